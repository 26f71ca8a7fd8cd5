package cn.brilelix.partybuild.data.server;

import cn.brilelix.partybuild.data.contactor.Contactor;

import io.realm.Realm;

import java.util.List;

/**
 * Hands the 走访对象 chosen in the picker screen to the screen that asked for it: the picker stores
 * it, the asking screen reads it in onResume and deletes it. Each instance holds a Realm until
 * closeRealm.
 */
public class ContactorServer {

    private Realm mRealm;

    public ContactorServer() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Keeps the chosen one as the only stored row.
     */
    public void addContactorToRealm(final Contactor chosen) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Contactor.class);
                realm.copyToRealm(chosen);
            }
        });
    }

    /**
     * Detached copies of the stored rows (empty when none was chosen).
     */
    public List<Contactor> queryContactorsFromRealm() {
        return mRealm.copyFromRealm(mRealm.where(Contactor.class).findAll());
    }

    public void deleContactorFromRealm() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Contactor.class);
            }
        });
    }

    public void closeRealm() {
        mRealm.close();
    }
}
