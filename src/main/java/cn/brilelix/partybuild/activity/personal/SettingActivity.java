/*
 * Shows the settings screen. Once views are bound it fills in the cache-size and version labels.
 * Taps open the password fragment, clear the cache, open other screens or check for an update. The
 * update check runs off the main thread in checkUpdate, which passes the fetched text to parseData
 * on the UI thread; onDestroy cancels that task by the same id. The UserServer created in setViews
 * supplies the user for changePwd and is closed in onDestroy.
 */
package cn.brilelix.partybuild.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.activity.login.CreateGestureLockActivity_;
import cn.brilelix.partybuild.data.UpdateBean;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.UpdateFragment;
import cn.brilelix.partybuild.fragment.UpdateFragment_;
import cn.brilelix.partybuild.fragment.personal.UserInfoPwdFragment;
import cn.brilelix.partybuild.fragment.personal.UserInfoPwdFragment_;
import cn.brilelix.partybuild.libs.update.VersionCodeHelper;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.DataCleanManager;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/***
 * @desc      设置页面
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends ToolBarBaseActivity{

    @ViewById
    TextView cacheSize,version;
    /**
     * Read once in setViews from the UserServer; changePwd reads its uid, so it relies on setViews
     * having run first.
     */
    private User user;
    private UserServer userServer;

    @AfterViews
    void setViews(){
        setBarTitle("设置",Gravity.CENTER);
        userServer = new UserServer();
        user = userServer.queryUserFromRealm();
        // Shows the size of getCacheDir() as DataCleanManager formats it; cleanCache recomputes
        // the label the same way after clearing.
        cacheSize.setText(DataCleanManager.getSize(getCacheDir()));
        version.setText(VersionCodeHelper.getInstance().getCurrentVersionName(this));
    }

    @Click(R.id.change_pwd)
    void changePwd(){
        //修改密码
        UserInfoPwdFragment userInfoPwdFragment =new UserInfoPwdFragment_();
        Bundle bundle=new Bundle();
        // The password fragment gets the user id through this "id" argument.
        bundle.putString("id",user.getUid());
        userInfoPwdFragment.setArguments(bundle);
        showFragmentCanBackStack(R.id.container,userInfoPwdFragment,UserInfoPwdFragment.TAG);
    }

    @Click(R.id.cleanCache)
    void cleanCache(){
        DataCleanManager.cleanInternalCache(this);
        // Measured again after cleaning, so the label shows whatever remains in the cache
        // directory.
        cacheSize.setText(DataCleanManager.getSize(getCacheDir()));
    }

    @Click(R.id.login_method)
    void loginMethod(){
        openActivity(CreateGestureLockActivity_.class);
    }

    @Click(R.id.check_update)
    void versUpdate(View v){
        // The dialog stays up until checkUpdate reports an empty result or parseData runs; both of
        // those dismiss it.
        showProgressDialog(R.string.please_wait,R.string.check_update);
        checkUpdate();
    }

    @Background(id = "SettingActivity_checkUpdate")
    void checkUpdate(){
        String data = NetHelper.getNoField("https://update-server.example/app/apk/version.txt",getRetrofit());
        // An "interrupted" result ends the task here with no toast. An empty or null result is
        // reported as a version-check error.
        if("interrupted".equals(data)){
            return;
        }
        if(TextUtils.isEmpty(data)){
            dismissProgressDialog();
            showToastInUI(R.string.check_version_error);
            return;
        }
        parseData(data);
    }

    @UiThread
    void parseData(String servData){
        dismissProgressDialog();
        try {
            UpdateBean updateBean = new Gson().fromJson(servData,UpdateBean.class);
            // Compares the installed version code with the server's version string parsed as an
            // int. For example, installed 12 against server "13" goes on to the update dialog,
            // while installed 13 against "13" only shows the up-to-date toast. A non-numeric
            // version or malformed JSON throws into the catch below, which only logs.
            if(VersionCodeHelper.getInstance().getCurrentVersionCode(this) >= Integer.parseInt(updateBean.getVersion())) {
                showToastInUI(R.string.is_new_version);
                return;
            }
            // Checks isDestroy before building the dialog, because this result arrives after an
            // asynchronous fetch.
            if(isDestroy){
                return;
            }
            UpdateFragment updateFragment = new UpdateFragment_();
            Bundle bundle = new Bundle();
            bundle.putParcelable("updateBean",updateBean);
            updateFragment.setArguments(bundle);
            updateFragment.show(getSupportFragmentManager(), UpdateFragment.TAG);
        }catch (Exception e){
            Loger.e("open UpdateFragment failed--->> "+e);
        }
    }

    @Click(R.id.about_us)
    void aboutUs(){
        openActivity(AboutActivity_.class);
    }

    @Override
    public void onDestroy(){
        // Cancels the update check by the same id it was started under, where true lets a running
        // task be interrupted. Only then is the Realm connection closed and the superclass torn
        // down.
        BackgroundExecutor.cancelAll("SettingActivity_checkUpdate", true);
        userServer.closeRealm();
        super.onDestroy();
    }
}
