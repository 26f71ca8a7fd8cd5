/*
 * Full-screen splash screen. Once views are bound, setupAnimation fades in a view, and when the
 * fade ends the activity finishes and opens the login screen. checkUpdate fetches a version file
 * on a background task, and parseData compares it on the UI thread with the installed version
 * code. A newer server version opens an update dialog, and every other outcome goes to login.
 * onDestroy cancels the background check by the same task id.
 */
package cn.brilelix.partybuild.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseThemeActivity;
import cn.brilelix.partybuild.activity.login.LoginActivity_;
import cn.brilelix.partybuild.commoninterface.AnimationListenerImpl;
import cn.brilelix.partybuild.data.UpdateBean;
import cn.brilelix.partybuild.fragment.UpdateFragment;
import cn.brilelix.partybuild.fragment.UpdateFragment_;
import cn.brilelix.partybuild.libs.update.VersionCodeHelper;
import cn.brilelix.partybuild.net.util.NetHelper;

import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.api.BackgroundExecutor;

@Fullscreen
@EActivity(R.layout.activity_welcome)
public class OldWelcomeActivity extends BaseThemeActivity {

    @AnimationRes(R.anim.alpha_in)
    Animation alphaIn;

    @ViewById
    View view;

    @AfterViews
    void setupAnimation() {

        // The listener is attached before start, so the end callback that performs the navigation
        // is not missed.
        alphaIn.setAnimationListener(new AnimationListenerImpl() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Finishing before starting login keeps this screen off the back stack.
                finish();
                Intent intent = new Intent();
                intent.setClass(OldWelcomeActivity.this, LoginActivity_.class);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
        alphaIn.start();
        view.setAnimation(alphaIn);

    }

    /**
     * This id must match the one cancelled in onDestroy.
     */
    @Background(id = "OldWelcomeActivity_checkUpdate")
    void checkUpdate() {

        String mUrl = "http://partybuild.example/app/apk/version.txt";
        String data = NetHelper.getNoField(mUrl, mRetrofit);

        if ("interrupted".equals(data)) {
            return;
        }

        // With nothing to compare against, the screen goes straight to login.
        if (TextUtils.isEmpty(data)) {
            switchToLoginActivity();
        } else {
            parseData(data);
        }
    }

    /**
     * Runs on the UI thread because it may show a dialog fragment or start an activity.
     */
    @UiThread
    void parseData(String data) {

        Gson gson = new Gson();

        try {
            // A null bean, malformed JSON or a non-numeric version throws, and the catch below
            // sends the user to login.
            UpdateBean bean = gson.fromJson(data, UpdateBean.class);

            int currentVersionCode = VersionCodeHelper.getInstance().getCurrentVersionCode(this);


            // Example: with 20710 installed, a server version of "20800" opens the update dialog,
            // while "20710" or lower goes to login.
            if (currentVersionCode >= Integer.parseInt(bean.getVersion())) {//平台版本号不高于客户端 （无需更新）
                switchToLoginActivity();
            } else {
                // If the activity is already destroyed, no dialog fragment is shown and the screen
                // falls back to login.
                if (isDestroy) {
                    switchToLoginActivity();
                    return;
                }
                UpdateFragment updateFragment = new UpdateFragment_();
                // Only a cancelled update leads to login here; other update outcomes are left to
                // UpdateFragment.
                updateFragment.setUpdateListener(new UpdateFragment.UpdateListener() {
                    @Override
                    public void onCancelUpdateListener() {
                        switchToLoginActivity();
                    }
                });
                Bundle bundle = new Bundle();
                // The bean is passed as a Parcelable under the key "updateBean", which
                // UpdateFragment must read.
                bundle.putParcelable("updateBean", bean);
                updateFragment.setArguments(bundle);
                updateFragment.show(getSupportFragmentManager(), UpdateFragment.TAG);

            }

        } catch (Exception e) {
            switchToLoginActivity();
        }

    }

    private void switchToLoginActivity() {
        openActivity(LoginActivity_.class);
        // The transition is applied right after the launch so the fade applies to this switch, and
        // finish removes the splash from the back stack.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passing true interrupts a check that is already running as well as one still queued.
        BackgroundExecutor.cancelAll("OldWelcomeActivity_checkUpdate", true);
        super.onDestroy();
    }
}
