// Stand-in for Realm 0.80's io.realm.RealmList: a list of model objects. Made with new it is a plain
// list; a proxy hands out one bound to its row's link list, whose changes are stored (write
// transaction only) and which holds managed objects of the same Realm only.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private final List<E> unmanaged;
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList() {
        unmanaged = new ArrayList<E>();
        clazz = null;
        view = null;
        realm = null;
    }

    RealmList(Class<E> clazz, LinkView view, Realm realm) {
        this.unmanaged = null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    private boolean managed() {
        return view != null;
    }

    private long rowIndexOf(E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        if (object.row == null || object.realm == null || !object.realm.getPath().equals(realm.getPath())) {
            throw new IllegalArgumentException("Only objects managed by this Realm can be added to a managed RealmList");
        }
        return object.row.getIndex();
    }

    @Override
    public E get(int location) {
        if (!managed()) {
            return unmanaged.get(location);
        }
        realm.checkIfValid();
        return realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        if (!managed()) {
            return unmanaged.size();
        }
        realm.checkIfValid();
        return (int) view.size();
    }

    @Override
    public void add(int location, E object) {
        if (!managed()) {
            unmanaged.add(location, object);
            return;
        }
        realm.checkIfValid();
        if (location == size()) {
            view.add(rowIndexOf(object));
        } else {
            view.insert(location, rowIndexOf(object));
        }
    }

    @Override
    public E set(int location, E object) {
        if (!managed()) {
            return unmanaged.set(location, object);
        }
        E old = get(location);
        view.set(location, rowIndexOf(object));
        return old;
    }

    /** Takes the object out of the list; the object itself stays in the Realm. */
    @Override
    public E remove(int location) {
        if (!managed()) {
            return unmanaged.remove(location);
        }
        E old = get(location);
        view.remove(location);
        return old;
    }

    @Override
    public void clear() {
        if (!managed()) {
            unmanaged.clear();
            return;
        }
        realm.checkIfValid();
        view.clear();
    }
}
