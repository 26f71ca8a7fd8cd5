package cn.brilelix.partybuild.data.server;

import cn.brilelix.partybuild.data.instructor.InstrCompany;

import io.realm.Realm;

import java.util.List;

/**
 * Hands the 指导企业 chosen in the picker screen to the screen that asked for it: the picker stores
 * it, the asking screen reads it in onResume and deletes it. Each instance holds a Realm until
 * closeRealm.
 */
public class InstrCompanyServer {

    private Realm mRealm;

    public InstrCompanyServer() {
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Keeps the chosen one as the only stored row.
     */
    public void addInstrCompanyToRealm(final InstrCompany chosen) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(InstrCompany.class);
                realm.copyToRealm(chosen);
            }
        });
    }

    /**
     * Detached copies of the stored rows (empty when none was chosen).
     */
    public List<InstrCompany> queryInstrCompanysFromRealm() {
        return mRealm.copyFromRealm(mRealm.where(InstrCompany.class).findAll());
    }

    public void deleInstrCompanyFromRealm() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(InstrCompany.class);
            }
        });
    }

    public void closeRealm() {
        mRealm.close();
    }
}
