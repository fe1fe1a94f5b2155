// Part of the stand-in for Realm 0.80 (io.realm.internal.Row): one table row whose typed cells the
// generated proxies read and write. The object stays with its row when other rows are removed;
// writes need the Realm's write transaction, and a removed row can no longer be used.
package io.realm.internal;

import java.util.Date;
import java.util.List;

public class Row {
    final Table table;
    Object[] values;
    int index;
    boolean attached = true;

    Row(Table table, Object[] values) {
        this.table = table;
        this.values = values;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        synchronized (table.group.lock) {
            return attached;
        }
    }

    private Object get(long columnIndex, ColumnType type) {
        synchronized (table.group.lock) {
            checkAttached();
            checkType(columnIndex, type);
            return values[(int) columnIndex];
        }
    }

    private void set(long columnIndex, ColumnType type, Object value) {
        synchronized (table.group.lock) {
            table.group.checkWrite();
            checkAttached();
            checkType(columnIndex, type);
            values[(int) columnIndex] = value;
        }
    }

    private void checkAttached() {
        if (!attached) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
    }

    private void checkType(long columnIndex, ColumnType type) {
        ColumnType actual = table.column(columnIndex).type;
        if (actual != type) {
            throw new IllegalArgumentException("Column '" + table.getColumnName(columnIndex) + "' is " + actual + ", not " + type);
        }
    }

    public long getLong(long columnIndex) {
        return (Long) get(columnIndex, ColumnType.INTEGER);
    }

    public void setLong(long columnIndex, long value) {
        set(columnIndex, ColumnType.INTEGER, value);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) get(columnIndex, ColumnType.BOOLEAN);
    }

    public void setBoolean(long columnIndex, boolean value) {
        set(columnIndex, ColumnType.BOOLEAN, value);
    }

    public double getDouble(long columnIndex) {
        return (Double) get(columnIndex, ColumnType.DOUBLE);
    }

    public void setDouble(long columnIndex, double value) {
        set(columnIndex, ColumnType.DOUBLE, value);
    }

    public String getString(long columnIndex) {
        return (String) get(columnIndex, ColumnType.STRING);
    }

    /** Null is refused, as Realm 0.80 stores no null strings (the proxies store "" instead). */
    public void setString(long columnIndex, String value) {
        if (value == null) {
            throw new IllegalArgumentException("Null String is not allowed in column '" + table.getColumnName(columnIndex) + "'");
        }
        set(columnIndex, ColumnType.STRING, value);
    }

    public Date getDate(long columnIndex) {
        return new Date(((Date) get(columnIndex, ColumnType.DATE)).getTime());
    }

    /** Null is refused (the proxies store new Date(0) instead). */
    public void setDate(long columnIndex, Date value) {
        if (value == null) {
            throw new IllegalArgumentException("Null Date is not allowed in column '" + table.getColumnName(columnIndex) + "'");
        }
        set(columnIndex, ColumnType.DATE, new Date(value.getTime()));
    }

    public boolean isNullLink(long columnIndex) {
        return get(columnIndex, ColumnType.LINK) == null;
    }

    /** The target row index of a link; -1 when null. */
    public long getLink(long columnIndex) {
        Row target = (Row) get(columnIndex, ColumnType.LINK);
        return target == null ? -1 : target.index;
    }

    public void setLink(long columnIndex, long targetRowIndex) {
        synchronized (table.group.lock) {
            Table target = table.column(columnIndex).target;
            set(columnIndex, ColumnType.LINK, target.getRow(targetRowIndex));
        }
    }

    public void nullifyLink(long columnIndex) {
        set(columnIndex, ColumnType.LINK, null);
    }

    public LinkView getLinkList(long columnIndex) {
        synchronized (table.group.lock) {
            checkType(columnIndex, ColumnType.LINK_LIST);
            return new LinkView(this, (int) columnIndex);
        }
    }

    @SuppressWarnings("unchecked")
    List<Row> links(int columnIndex) {
        checkAttached();
        return (List<Row>) values[columnIndex];
    }

    /**
     * The cell as stored, for queries: Long, Boolean, Double, String, Date, a Row (or null) for a
     * link, a copy of the rows of a link list.
     */
    public Object getCellValue(long columnIndex) {
        synchronized (table.group.lock) {
            checkAttached();
            Object value = values[(int) columnIndex];
            return value instanceof List ? new java.util.ArrayList<Object>((List<?>) value) : value;
        }
    }
}
