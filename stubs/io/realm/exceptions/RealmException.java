// Stand-in for Realm 0.80's io.realm.exceptions.RealmException (Realm is not served and its native
// library cannot load on a desktop JVM): the general failure of the in-memory Realm replacement.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
