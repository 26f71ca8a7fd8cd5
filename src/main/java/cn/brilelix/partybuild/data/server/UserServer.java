package cn.brilelix.partybuild.data.server;

import cn.brilelix.partybuild.data.User;

import io.realm.Realm;

/**
 * The logged-in user kept in Realm (one row). Each instance holds a Realm until closeRealm.
 */
public class UserServer {

    private Realm mRealm;

    public UserServer() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Keeps user as the only stored user (at login).
     */
    public void addUserToRealm(final User user) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(User.class);
                realm.copyToRealm(user);
            }
        });
    }

    /**
     * A detached copy of the stored user (still readable after logout), or null when nobody is
     * logged in.
     */
    public User queryUserFromRealm() {
        User user = mRealm.where(User.class).findFirst();
        return user == null ? null : mRealm.copyFromRealm(user);
    }

    public void deleUserFromRealm() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(User.class);
            }
        });
    }

    public void closeRealm() {
        mRealm.close();
    }
}
