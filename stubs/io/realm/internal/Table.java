// Part of the stand-in for Realm 0.80 (io.realm.internal.Table): one class's table of typed columns
// and rows, in memory, as the generated proxies create (initTable), check (validateTable) and use it.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds columns and rows as Java lists rather than in the Realm library's native tables. Each Row
 * carries its own index, renumbered after each removal. Links are Row references, which remove
 * clears from every table of the group.
 */
public class Table {
    /** No primary key; distinct from -1, which getColumnIndex answers for a missing column. */
    public static final long NO_PRIMARY_KEY = -2;

    static final class Column {
        final String name;
        final ColumnType type;
        Table target;

        Column(String name, ColumnType type, Table target) {
            this.name = name;
            this.type = type;
            this.target = target;
        }
    }

    final Group group;
    final String name;
    final List<Column> columns = new ArrayList<Column>();
    final ArrayList<Row> rows = new ArrayList<Row>();
    long primaryKey = NO_PRIMARY_KEY;

    Table(Group group, String name) {
        this.group = group;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String name) {
        if (type == ColumnType.LINK || type == ColumnType.LINK_LIST) {
            throw new IllegalArgumentException("Use addColumnLink for link column '" + name + "'");
        }
        return addColumn(new Column(name, type, null));
    }

    public long addColumnLink(ColumnType type, String name, Table target) {
        if (type != ColumnType.LINK && type != ColumnType.LINK_LIST) {
            throw new IllegalArgumentException("Column '" + name + "' is no link column");
        }
        return addColumn(new Column(name, type, target));
    }

    private long addColumn(Column column) {
        synchronized (group.lock) {
            if (getColumnIndex(column.name) != -1) {
                throw new IllegalArgumentException("Column '" + column.name + "' already exists in " + name);
            }
            columns.add(column);
            int index = columns.size() - 1;
            for (Row row : rows) {
                Object[] values = java.util.Arrays.copyOf(row.values, columns.size());
                values[index] = defaultValue(column);
                row.values = values;
            }
            return index;
        }
    }

    static Object defaultValue(Column column) {
        switch (column.type) {
            case BOOLEAN: return Boolean.FALSE;
            case INTEGER: return 0L;
            case DOUBLE: return 0.0d;
            case STRING: return "";
            case DATE: return new Date(0);
            case LINK_LIST: return new ArrayList<Row>();
            default: return null;
        }
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return column(columnIndex).name;
    }

    public ColumnType getColumnType(long columnIndex) {
        return column(columnIndex).type;
    }

    /** The link target of a link column, else null. */
    public Table getLinkTarget(long columnIndex) {
        return column(columnIndex).target;
    }

    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    Column column(long columnIndex) {
        if (columnIndex < 0 || columnIndex >= columns.size()) {
            throw new ArrayIndexOutOfBoundsException("No column " + columnIndex + " in " + name);
        }
        return columns.get((int) columnIndex);
    }

    /** The key must be an integer or string column; its values are unique (createObject checks). */
    public void setPrimaryKey(String columnName) {
        long index = getColumnIndex(columnName);
        if (index == -1) {
            throw new IllegalArgumentException("Field '" + columnName + "' does not exist in " + name);
        }
        ColumnType type = column(index).type;
        if (type != ColumnType.INTEGER && type != ColumnType.STRING) {
            throw new IllegalArgumentException("Field '" + columnName + "' cannot be a primary key");
        }
        primaryKey = index;
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public boolean hasPrimaryKey() {
        return primaryKey >= 0;
    }

    public long size() {
        synchronized (group.lock) {
            return rows.size();
        }
    }

    public Row getRow(long rowIndex) {
        synchronized (group.lock) {
            if (rowIndex < 0 || rowIndex >= rows.size()) {
                throw new ArrayIndexOutOfBoundsException("No row " + rowIndex + " in " + name);
            }
            return rows.get((int) rowIndex);
        }
    }

    /** Rows in table order. */
    public List<Row> getRows() {
        synchronized (group.lock) {
            return new ArrayList<Row>(rows);
        }
    }

    public long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, ColumnType.INTEGER, value);
    }

    public long findFirstString(long columnIndex, String value) {
        return findFirst(columnIndex, ColumnType.STRING, value);
    }

    private long findFirst(long columnIndex, ColumnType type, Object value) {
        synchronized (group.lock) {
            if (column(columnIndex).type != type) {
                throw new IllegalArgumentException("Column " + getColumnName(columnIndex) + " is not of type " + type);
            }
            for (Row row : rows) {
                if (row.values[(int) columnIndex].equals(value)) {
                    return row.index;
                }
            }
            return -1;
        }
    }

    /** Appends a row of default values (write transaction only) and returns its index. */
    public long addEmptyRow() {
        synchronized (group.lock) {
            group.checkWrite();
            return newRow().index;
        }
    }

    Row newRow() {
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = defaultValue(columns.get(i));
        }
        Row row = new Row(this, values);
        row.index = rows.size();
        rows.add(row);
        return row;
    }

    /**
     * Removes a row (write transaction only). Later rows move up by one; links to the row become
     * null and link lists drop it.
     */
    public void remove(long rowIndex) {
        synchronized (group.lock) {
            group.checkWrite();
            Row removed = getRow(rowIndex);
            rows.remove((int) rowIndex);
            reindex((int) rowIndex);
            removed.attached = false;
            for (Table table : group.tables.values()) {
                for (int c = 0; c < table.columns.size(); c++) {
                    Column column = table.columns.get(c);
                    if (column.target != this) {
                        continue;
                    }
                    for (Row row : table.rows) {
                        if (column.type == ColumnType.LINK) {
                            if (row.values[c] == removed) {
                                row.values[c] = null;
                            }
                        } else {
                            ((List<?>) row.values[c]).removeIf(link -> link == removed);
                        }
                    }
                }
            }
            group.removals++;
        }
    }

    void reindex(int from) {
        for (int i = from; i < rows.size(); i++) {
            rows.get(i).index = i;
        }
    }

    public Group getGroup() {
        return group;
    }
}
