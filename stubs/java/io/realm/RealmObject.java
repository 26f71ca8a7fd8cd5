/*
 * Stand-in for Realm's RealmObject (io.realm). Realm is served, but its native library loads only on
 * Android devices; this in-memory stand-in keeps the same shape: a model class extends it and the
 * store in io.realm.Realm keeps the objects.
 */
package io.realm;

public abstract class RealmObject {

    /** Removes this stored object from the store; only inside a write transaction. */
    public final void deleteFromRealm() {
        if (!Realm.deleteObject(this)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
    }
}
