package cn.brilelix.partybuild.data.server;

import cn.brilelix.partybuild.data.help.Helpor;

import io.realm.Realm;

import java.util.List;

/**
 * Hands the 帮扶对象 chosen in the picker screen to the screen that asked for it: the picker stores
 * it, the asking screen reads it in onResume and deletes it. Each instance holds a Realm until
 * closeRealm.
 */
public class HelporServer {

    private Realm mRealm;

    public HelporServer() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Keeps the chosen one as the only stored row.
     */
    public void addHelporToRealm(final Helpor chosen) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Helpor.class);
                realm.copyToRealm(chosen);
            }
        });
    }

    /**
     * Detached copies of the stored rows (empty when none was chosen).
     */
    public List<Helpor> queryHelporsFromRealm() {
        return mRealm.copyFromRealm(mRealm.where(Helpor.class).findAll());
    }

    public void deleHelporFromRealm() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Helpor.class);
            }
        });
    }

    public void closeRealm() {
        mRealm.close();
    }
}
