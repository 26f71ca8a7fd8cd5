/*
 * Stand-in for Realm 3.x (io.realm.Realm). Realm is served, but its native library loads only on
 * Android devices, so this is an in-memory store for the process that really keeps, queries and
 * deletes the objects the DAOs put in it. As in Realm, copyToRealm stores a copy and returns the
 * stored (managed) object; setters on a stored object change the store; copyFromRealm gives a
 * detached copy; writes need a write transaction (one at a time, as Realm's write lock), and
 * cancelTransaction rolls the store back. Primary keys are the @PrimaryKey field, read reflectively.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps every model object in one static map that all instances share, so the configuration picks
 * no separate store. A write transaction takes the process-wide lock and snapshots each list and
 * each object's fields for cancelTransaction to restore. Unlike Realm, an instance is not tied to
 * the thread that opened it.
 */
public class Realm implements Closeable {
    static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;
    // Stored objects of each model class, in insertion order.
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    // What cancelTransaction restores: the lists and a copy of each stored object's fields.
    private static Map<Class<?>, List<RealmObject>> rollbackLists;
    private static Map<RealmObject, RealmObject> rollbackFields;

    private final RealmConfiguration configuration;
    private boolean closed;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Unlike Realm, which hands out one cached, reference-counted instance per thread and
     * configuration, each call builds a new instance over the same shared store, and closing one
     * leaves the others open.
     */
    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return new Realm(defaultConfiguration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        inTransaction = true;
        synchronized (STORE) {
            rollbackLists = new HashMap<>();
            rollbackFields = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : STORE.entrySet()) {
                rollbackLists.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmObject row : entry.getValue()) {
                    rollbackFields.put(row, copy(row));
                }
            }
        }
    }

    public void commitTransaction() {
        endTransaction();
    }

    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        synchronized (STORE) {
            STORE.clear();
            STORE.putAll(rollbackLists);
            for (Map.Entry<RealmObject, RealmObject> entry : rollbackFields.entrySet()) {
                copyFields(entry.getValue(), entry.getKey());
            }
        }
        endTransaction();
    }

    private void endTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        rollbackLists = null;
        rollbackFields = null;
        inTransaction = false;
        WRITE_LOCK.unlock();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * The copy is shallow: fields that hold other model objects or lists are carried over as the
     * same references, whereas Realm also copies linked objects into the store. Setters on the
     * returned object are never checked against a write transaction here, while Realm throws
     * IllegalStateException for that.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWrite();
        return store(object, false);
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkWrite();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store(object, false));
        }
        return stored;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWrite();
        return store(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkWrite();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store(object, true));
        }
        return stored;
    }

    /**
     * Any object is copied here, whether stored or not, while Realm throws
     * IllegalArgumentException for an object that is not managed.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        return (E) copy(object);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) copy(object));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkWrite();
        synchronized (STORE) {
            STORE.remove(clazz);
        }
    }

    @Override
    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E store(E object, boolean update) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (STORE) {
            List<RealmObject> rows = STORE.get(object.getClass());
            if (rows == null) {
                rows = new ArrayList<>();
                STORE.put(object.getClass(), rows);
            }
            for (RealmObject row : rows) {
                if (row == object) {
                    return object;
                }
            }
            Field key = null;
            for (Field field : fields(object.getClass())) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
            if (update && key == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
            }
            if (key != null) {
                Object value = read(key, object);
                for (RealmObject row : rows) {
                    if (same(read(key, row), value)) {
                        if (!update) {
                            throw new RealmPrimaryKeyConstraintException("Value already exists: " + value);
                        }
                        copyFields(object, row);
                        return (E) row;
                    }
                }
            }
            E row = (E) copy(object);
            rows.add(row);
            return row;
        }
    }

    /** The stored objects of a class at this moment. */
    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (STORE) {
            List<RealmObject> rows = STORE.get(clazz);
            return rows == null ? new ArrayList<RealmObject>() : new ArrayList<>(rows);
        }
    }

    /** Removes a stored object; false when it is not (or no longer) stored. */
    static boolean deleteObject(RealmObject object) {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        synchronized (STORE) {
            List<RealmObject> rows = STORE.get(object.getClass());
            if (rows != null) {
                for (Iterator<RealmObject> it = rows.iterator(); it.hasNext(); ) {
                    if (it.next() == object) {
                        it.remove();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // The persisted fields: every non-static field of the model class and its superclasses.
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static RealmObject copy(RealmObject object) {
        try {
            Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            RealmObject copy = constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass() + " needs a constructor without arguments", e);
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
