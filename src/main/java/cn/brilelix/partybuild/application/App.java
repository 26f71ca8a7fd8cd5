/*
 * Application object that starts Fresco, then Realm, then the QbSdk X5 environment when the
 * process starts. It also offers a helper that shows a short toast from either text or a string
 * resource id.
 */
package cn.brilelix.partybuild.application;

import android.support.multidex.MultiDexApplication;

import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.ToastUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.smtt.sdk.QbSdk;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.UiThread;

@EApplication
public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        initFresco();
        initRealm();
        initTbs();
    }

    private void initFresco() {
        Fresco.initialize(this);
    }

    @UiThread
    public void showToastInUI(Object o) {
        // A String is shown as it is. An Integer is treated as a string resource id, shown, and
        // also logged as its text. Any other type is ignored.
        if (o instanceof String) {
            ToastUtils.showShort(this, (String) o);
        } else if (o instanceof Integer) {
            Integer id = (Integer) o;
            ToastUtils.showShort(this, id);
            Loger.d(getString(id));
        }
    }

    private void initTbs(){
        QbSdk.PreInitCallback myCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0){
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Loger.d("QbSdk"," onViewInitFinished is "+arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // The callback only logs whether X5 loading succeeded; onCoreInitFinished does nothing.
        QbSdk.initX5Environment(this.getApplicationContext(), myCallback);
    }

    private void initRealm(){
        Realm.init(this);
        // With schemaVersion 1 and deleteRealmIfMigrationNeeded, a stored schema that no longer
        // matches the model classes is deleted and recreated instead of migrated, so stored User
        // data is lost.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(configuration);
    }
}
