// Stand-in for Realm 0.80's io.realm.RealmObject: the base of the project's models. An object made
// with new holds its own fields; a generated proxy is bound to its Realm and table row.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Row row;
    protected Realm realm;

    /** Deletes the object's row (inside a write transaction); the object is then no longer valid. */
    public void removeFromRealm() {
        if (row == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.checkIfValid();
        row.getTable().remove(row.getIndex());
    }

    /** True for a managed object whose row still exists in an open Realm. */
    public boolean isValid() {
        return row != null && realm != null && !realm.isClosed() && row.isAttached();
    }
}
