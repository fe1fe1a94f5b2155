// Stand-in for Realm 0.80's io.realm.RealmResults: the managed objects a query found. The list runs
// the query again after every commit to the file; objects removed meanwhile drop out at once.
// Removing an element deletes its object from the Realm (write transaction only).
package io.realm;

import io.realm.internal.Group;
import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery<E> query;
    private final long[] sortColumns;
    private final boolean[] sortAscending;
    private List<Row> rows;
    private long commitVersion;
    private long removals;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery<E> query, long[] sortColumns, boolean[] sortAscending) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
        this.sortColumns = sortColumns;
        this.sortAscending = sortAscending;
        run();
    }

    private void run() {
        Group group = realm.getGroup();
        commitVersion = group.getCommitVersion();
        removals = group.getRemovals();
        rows = RealmQuery.sort(query.evaluate(), sortColumns, sortAscending);
    }

    private List<Row> rows() {
        realm.checkIfValid();
        Group group = realm.getGroup();
        if (group.getCommitVersion() != commitVersion) {
            run();
        } else if (group.getRemovals() != removals) {
            removals = group.getRemovals();
            List<Row> kept = new ArrayList<Row>();
            for (Row row : rows) {
                if (row.isAttached()) {
                    kept.add(row);
                }
            }
            rows = kept;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return realm.bind(clazz, rows().get(location));
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Deletes the object at {@code location} from the Realm and returns it (no longer valid). */
    @Override
    public E remove(int location) {
        E object = get(location);
        object.removeFromRealm();
        return object;
    }

    /** A query over these results only. */
    public RealmQuery<E> where() {
        return new RealmQuery<E>(realm, clazz, new ArrayList<Row>(rows()));
    }
}
