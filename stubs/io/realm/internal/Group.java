// Part of the stand-in for Realm 0.80 (io.realm.internal): one Realm file's tables, shared by every
// Realm instance opened on that file. Data lives in memory; each commit also writes the whole group
// to the file, and a later open in a fresh process reads it back.
package io.realm.internal;

import io.realm.exceptions.RealmMigrationNeededException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps every table as plain Java objects rather than in the Realm library's native storage
 * engine. One instance per absolute path sits in a static map, so all Realms opened on a path in
 * this process share the same rows directly. A lock taken in beginWrite and released by commit or
 * rollback lets only one thread write at a time.
 */
public final class Group {
    private static final String MAGIC = "realm-stand-in/1";
    private static final Map<String, Group> OPEN = new HashMap<String, Group>();

    final Object lock = new Object();
    private final File file;
    private final String path;
    final LinkedHashMap<String, Table> tables = new LinkedHashMap<String, Table>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private volatile Thread writer;
    /** Raised by each commit: query results built before it are evaluated again. */
    private volatile long commitVersion;
    /** Raised by each row removal: results drop their removed rows. */
    volatile long removals;
    private Map<Row, Object[]> snapshot;
    private Map<String, List<Row>> snapshotRows;

    private Group(File file) {
        this.file = file;
        this.path = file.getAbsolutePath();
    }

    /**
     * The group of a file: the one already open in this process, else read from the file, else
     * empty. A file deleted since it was opened starts empty again; a file that cannot be read is
     * a format this replacement does not know, reported as needing migration.
     */
    public static Group open(File file) {
        String path = file.getAbsolutePath();
        synchronized (OPEN) {
            Group group = OPEN.get(path);
            if (group != null && !file.exists()) {
                group = null;
            }
            if (group == null) {
                group = new Group(file);
                if (file.exists() && file.length() > 0) {
                    try {
                        group.load();
                    } catch (IOException | RuntimeException e) {
                        throw new RealmMigrationNeededException(path, "Unreadable Realm file " + path + ": " + e);
                    }
                }
                OPEN.put(path, group);
            }
            return group;
        }
    }

    public String getPath() {
        return path;
    }

    public boolean isEmpty() {
        synchronized (lock) {
            return tables.isEmpty();
        }
    }

    public boolean hasTable(String name) {
        synchronized (lock) {
            return tables.containsKey(name);
        }
    }

    /** The named table, created empty when absent. */
    public Table getTable(String name) {
        synchronized (lock) {
            Table table = tables.get(name);
            if (table == null) {
                table = new Table(this, name);
                tables.put(name, table);
            }
            return table;
        }
    }

    public long getCommitVersion() {
        return commitVersion;
    }

    public long getRemovals() {
        return removals;
    }

    void checkWrite() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Waits for any other thread's write transaction, then records the state to roll back to. */
    public void beginWrite() {
        writeLock.lock();
        synchronized (lock) {
            writer = Thread.currentThread();
            snapshot = new IdentityHashMap<Row, Object[]>();
            snapshotRows = new LinkedHashMap<String, List<Row>>();
            for (Table table : tables.values()) {
                for (Row row : table.rows) {
                    snapshot.put(row, copyValues(row.values));
                }
                snapshotRows.put(table.name, new ArrayList<Row>(table.rows));
            }
        }
    }

    public void commit() {
        synchronized (lock) {
            try {
                save();
            } catch (IOException e) {
                throw new io.realm.exceptions.RealmException("Could not write Realm file " + path, e);
            } finally {
                endWrite();
                commitVersion++;
            }
        }
    }

    /** Puts back every row, value and link as they were at beginWrite. */
    public void rollback() {
        synchronized (lock) {
            tables.keySet().retainAll(snapshotRows.keySet());
            for (Table table : tables.values()) {
                for (Row row : table.rows) {
                    row.attached = false;
                }
                table.rows.clear();
                for (Row row : snapshotRows.get(table.name)) {
                    row.values = snapshot.get(row);
                    row.attached = true;
                    table.rows.add(row);
                }
                table.reindex(0);
            }
            removals++;
            commitVersion++;
            endWrite();
        }
    }

    private void endWrite() {
        snapshot = null;
        snapshotRows = null;
        writer = null;
        writeLock.unlock();
    }

    @SuppressWarnings("unchecked")
    private static Object[] copyValues(Object[] values) {
        Object[] copy = values.clone();
        for (int i = 0; i < copy.length; i++) {
            if (copy[i] instanceof ArrayList) {
                copy[i] = new ArrayList<Row>((ArrayList<Row>) copy[i]);
            }
        }
        return copy;
    }

    // File form: magic, then per table its name, primary key and columns, then per table its rows
    // (links are written as row positions of the target table).
    @SuppressWarnings("unchecked")
    private void save() throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The whole group is rewritten on each commit in this class's own format, not the Realm
        // file format. A file written by the Realm library itself therefore fails the magic check
        // in load and is reported as needing migration.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeUTF(MAGIC);
            out.writeInt(tables.size());
            for (Table table : tables.values()) {
                out.writeUTF(table.name);
                out.writeLong(table.primaryKey);
                out.writeInt(table.columns.size());
                for (Table.Column column : table.columns) {
                    out.writeUTF(column.name);
                    out.writeUTF(column.type.name());
                    out.writeUTF(column.target == null ? "" : column.target.name);
                }
            }
            for (Table table : tables.values()) {
                out.writeInt(table.rows.size());
                for (Row row : table.rows) {
                    for (int c = 0; c < table.columns.size(); c++) {
                        Object value = row.values[c];
                        switch (table.columns.get(c).type) {
                            case BOOLEAN: out.writeBoolean((Boolean) value); break;
                            case INTEGER: out.writeLong((Long) value); break;
                            case DOUBLE: out.writeDouble((Double) value); break;
                            case STRING: writeString(out, (String) value); break;
                            case DATE: out.writeLong(((Date) value).getTime()); break;
                            case LINK: out.writeInt(value == null ? -1 : ((Row) value).index); break;
                            case LINK_LIST:
                                List<Row> links = (List<Row>) value;
                                out.writeInt(links.size());
                                for (Row link : links) {
                                    out.writeInt(link.index);
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    private void load() throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (!MAGIC.equals(in.readUTF())) {
                throw new IOException("not a Realm file of this replacement");
            }
            int tableCount = in.readInt();
            List<String> targets = new ArrayList<String>();
            for (int t = 0; t < tableCount; t++) {
                Table table = getTable(in.readUTF());
                long primaryKey = in.readLong();
                int columnCount = in.readInt();
                for (int c = 0; c < columnCount; c++) {
                    String name = in.readUTF();
                    ColumnType type = ColumnType.valueOf(in.readUTF());
                    String target = in.readUTF();
                    table.columns.add(new Table.Column(name, type, null));
                    targets.add(target);
                }
                table.primaryKey = primaryKey;
            }
            int k = 0;
            for (Table table : tables.values()) {
                for (Table.Column column : table.columns) {
                    String target = targets.get(k++);
                    column.target = target.isEmpty() ? null : getTable(target);
                }
            }
            for (Table table : tables.values()) {
                int rowCount = in.readInt();
                for (int r = 0; r < rowCount; r++) {
                    Row row = table.newRow();
                    for (int c = 0; c < table.columns.size(); c++) {
                        switch (table.columns.get(c).type) {
                            case BOOLEAN: row.values[c] = in.readBoolean(); break;
                            case INTEGER: row.values[c] = in.readLong(); break;
                            case DOUBLE: row.values[c] = in.readDouble(); break;
                            case STRING: row.values[c] = readString(in); break;
                            case DATE: row.values[c] = new Date(in.readLong()); break;
                            case LINK: row.values[c] = in.readInt(); break;
                            case LINK_LIST:
                                int[] links = new int[in.readInt()];
                                for (int i = 0; i < links.length; i++) {
                                    links[i] = in.readInt();
                                }
                                row.values[c] = links;
                                break;
                        }
                    }
                }
            }
            // Positions become row references once every table is read.
            for (Table table : tables.values()) {
                for (Row row : table.rows) {
                    for (int c = 0; c < table.columns.size(); c++) {
                        Table.Column column = table.columns.get(c);
                        if (column.type == ColumnType.LINK) {
                            int index = (Integer) row.values[c];
                            row.values[c] = index < 0 ? null : column.target.rows.get(index);
                        } else if (column.type == ColumnType.LINK_LIST) {
                            ArrayList<Row> links = new ArrayList<Row>();
                            for (int index : (int[]) row.values[c]) {
                                links.add(column.target.rows.get(index));
                            }
                            row.values[c] = links;
                        }
                    }
                }
            }
        }
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
