// Stand-in for Realm 0.80's io.realm.Realm (not served; its native library cannot load on a desktop
// JVM): an in-memory object store per file name under the context's files folder, with write
// transactions, queries and the schema check. The project's generated proxies and
// io.realm.DefaultRealmModuleMediator do the per-class work.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.Group;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.Closeable;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class Realm implements Closeable {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static final ThreadLocal<Map<String, Realm>> INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<String, Realm>();
        }
    };
    private static RealmProxyMediator mediator;

    private final Group group;
    private final Thread thread;
    private int referenceCount;
    private boolean closed;
    private boolean inTransaction;

    private Realm(Group group) {
        this.group = group;
        this.thread = Thread.currentThread();
    }

    public static Realm getInstance(Context context) {
        return getInstance(context, DEFAULT_REALM_NAME);
    }

    /**
     * The Realm of file {@code fileName} in the context's files folder. On one thread the same
     * instance is handed out until closed as often as it was got. A new file gets a table per
     * model class; a stored schema that does not match them throws RealmMigrationNeededException.
     */
    public static Realm getInstance(Context context, String fileName) {
        if (context == null) {
            throw new IllegalArgumentException("A non-null Context must be provided");
        }
        File file = new File(context.getFilesDir(), fileName);
        String path = file.getAbsolutePath();
        Map<String, Realm> instances = INSTANCES.get();
        Realm realm = instances.get(path);
        if (realm == null) {
            realm = new Realm(Group.open(file));
            realm.initSchema();
            instances.put(path, realm);
        }
        realm.referenceCount++;
        return realm;
    }

    static synchronized RealmProxyMediator mediator() {
        if (mediator == null) {
            try {
                mediator = (RealmProxyMediator) Class.forName("io.realm.DefaultRealmModuleMediator").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not find the generated io.realm.DefaultRealmModuleMediator", e);
            }
        }
        return mediator;
    }

    private void initSchema() {
        ImplicitTransaction transaction = new ImplicitTransaction(group);
        // Only a new file takes the write lock, to make its tables; a stored one is only validated
        // (a write opened and rolled back would copy every row and refresh every live result).
        // Threads opening the file together wait here until its tables are made.
        synchronized (group) {
            if (!group.isEmpty()) {
                validateSchema(transaction);
                return;
            }
            group.beginWrite();
            try {
                for (Class<? extends RealmObject> clazz : mediator().getModelClasses()) {
                    mediator().createTable(clazz, transaction);
                }
                validateSchema(transaction);
            } catch (RuntimeException e) {
                group.rollback();
                throw e;
            }
            group.commit();
        }
    }

    private void validateSchema(ImplicitTransaction transaction) {
        for (Class<? extends RealmObject> clazz : mediator().getModelClasses()) {
            try {
                mediator().validateTable(clazz, transaction);
            } catch (IllegalStateException e) {
                throw new RealmMigrationNeededException(getPath(), e.getMessage());
            }
        }
    }

    public String getPath() {
        return group.getPath();
    }

    boolean isClosed() {
        return closed;
    }

    /** Fails when this Realm is closed or used from a thread other than the one that opened it. */
    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    /** Starts a write transaction, waiting while another thread writes to the same file. */
    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        group.beginWrite();
        inTransaction = true;
    }

    /** Makes the changes visible to every Realm of the file and writes them to it. */
    public void commitTransaction() {
        checkIfValid();
        checkInTransaction();
        inTransaction = false;
        group.commit();
    }

    /** Undoes every change of the write transaction. */
    public void cancelTransaction() {
        checkIfValid();
        checkInTransaction();
        inTransaction = false;
        group.rollback();
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No write transaction is in progress. Call beginTransaction() first.");
        }
    }

    /** Closes the instance once it was closed as often as it was got; an open write is cancelled. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instances can only be closed on the thread they were created.");
        }
        if (--referenceCount > 0) {
            return;
        }
        if (inTransaction) {
            inTransaction = false;
            group.rollback();
        }
        closed = true;
        INSTANCES.get().remove(getPath());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /** A new object with default values (write transaction only). */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        Table table = getTable(clazz);
        return get(clazz, table.addEmptyRow());
    }

    /** A new object whose primary key is {@code primaryKeyValue}; the key must not exist yet. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        Table table = getTable(clazz);
        if (!table.hasPrimaryKey()) {
            throw new IllegalStateException(clazz.getSimpleName() + " has no primary key");
        }
        long key = table.getPrimaryKey();
        boolean exists = primaryKeyValue instanceof String
                ? table.findFirstString(key, (String) primaryKeyValue) != -1
                : table.findFirstLong(key, ((Number) primaryKeyValue).longValue()) != -1;
        if (exists) {
            throw new RealmException("Primary key value already exists: " + primaryKeyValue);
        }
        long index = table.addEmptyRow();
        Row row = table.getRow(index);
        if (primaryKeyValue instanceof String) {
            row.setString(key, (String) primaryKeyValue);
        } else {
            row.setLong(key, ((Number) primaryKeyValue).longValue());
        }
        return get(clazz, index);
    }

    /**
     * Stores a managed copy of an object made with new, with the objects it links to (write
     * transaction only); the object passed in stays unmanaged.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return mediator().copyOrUpdate(this, object, false, new HashMap<RealmObject, RealmObject>());
    }

    /** The table of a model class (or of its proxy class). */
    public Table getTable(Class<? extends RealmObject> clazz) {
        return group.getTable("class_" + modelClass(clazz).getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> Class<E> modelClass(Class<E> clazz) {
        Class<?> c = clazz;
        while (c.getName().startsWith("io.realm.") && c.getName().endsWith("RealmProxy")) {
            c = c.getSuperclass();
        }
        return (Class<E>) c;
    }

    /** The managed object of row {@code rowIndex} of the class's table. */
    public <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        return bind(clazz, getTable(clazz).getRow(rowIndex));
    }

    <E extends RealmObject> E bind(Class<E> clazz, Row row) {
        E object = mediator().newInstance(modelClass(clazz));
        object.realm = this;
        object.row = row;
        return object;
    }

    Group getGroup() {
        return group;
    }
}
