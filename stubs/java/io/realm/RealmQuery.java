/*
 * Stand-in for Realm 3.x's RealmQuery (io.realm): equalTo conditions (all must hold) over the
 * objects kept by the in-memory io.realm.Realm, the field read reflectively by its Java name.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Each equalTo records a field and a value, and findAll keeps the stored rows where every pair
 * compares equal under Realm.same. Unlike Realm, a value of the wrong type, such as a String on an
 * int field, throws nothing and simply matches no row.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        Field field = Realm.field(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> rows = new ArrayList<>();
        for (RealmObject row : Realm.rows(clazz)) {
            boolean matches = true;
            for (int i = 0; i < fields.size() && matches; i++) {
                matches = Realm.same(Realm.read(fields.get(i), row), values.get(i));
            }
            if (matches) {
                rows.add(clazz.cast(row));
            }
        }
        return new RealmResults<>(realm, rows);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
