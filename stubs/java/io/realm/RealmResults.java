/*
 * Stand-in for Realm 3.x's RealmResults (io.realm): the stored objects a query found (a read-only
 * List of the managed objects, taken when the query ran) that can delete them from the in-memory
 * io.realm.Realm.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        realm.checkWrite();
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            Realm.deleteObject(row);
        }
        rows.clear();
        return true;
    }
}
