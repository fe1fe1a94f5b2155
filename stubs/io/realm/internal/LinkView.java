// Part of the stand-in for Realm 0.80 (io.realm.internal.LinkView): the link list of one row's
// LINK_LIST column, addressed by target row index. Changes need the write transaction.
package io.realm.internal;

import java.util.List;

/**
 * Resolves the owner row's Java list on every call instead of holding a native handle as the
 * library does, so each read or change works on that row's current list.
 */
public class LinkView {
    private final Row owner;
    private final int columnIndex;

    LinkView(Row owner, int columnIndex) {
        this.owner = owner;
        this.columnIndex = columnIndex;
    }

    private Table target() {
        return owner.table.column(columnIndex).target;
    }

    private List<Row> links() {
        return owner.links(columnIndex);
    }

    private List<Row> writableLinks() {
        owner.table.group.checkWrite();
        return owner.links(columnIndex);
    }

    public long size() {
        synchronized (owner.table.group.lock) {
            return links().size();
        }
    }

    public long getTargetRowIndex(long pos) {
        synchronized (owner.table.group.lock) {
            return links().get((int) pos).index;
        }
    }

    public void add(long targetRowIndex) {
        synchronized (owner.table.group.lock) {
            writableLinks().add(target().getRow(targetRowIndex));
        }
    }

    public void insert(long pos, long targetRowIndex) {
        synchronized (owner.table.group.lock) {
            writableLinks().add((int) pos, target().getRow(targetRowIndex));
        }
    }

    public void set(long pos, long targetRowIndex) {
        synchronized (owner.table.group.lock) {
            writableLinks().set((int) pos, target().getRow(targetRowIndex));
        }
    }

    public void remove(long pos) {
        synchronized (owner.table.group.lock) {
            writableLinks().remove((int) pos);
        }
    }

    public void clear() {
        synchronized (owner.table.group.lock) {
            writableLinks().clear();
        }
    }
}
