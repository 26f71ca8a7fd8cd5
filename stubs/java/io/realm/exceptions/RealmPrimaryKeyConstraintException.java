/*
 * Stand-in for Realm's RealmPrimaryKeyConstraintException (io.realm.exceptions): thrown by the
 * in-memory io.realm.Realm when copyToRealm meets a primary key that is already stored.
 */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
