/*
 * Signs a user in. The click handler checks both fields, shows a progress dialog and starts
 * loginPost on a background thread. loginPost posts the credentials and hands the raw response to
 * handleData on the main thread. handleData closes the dialog, then either shows the server's
 * message or stores the returned User in Realm and switches to the main screen. The background
 * task carries an id so that onDestroy can cancel it.
 */
package cn.brilelix.partybuild.activity.login;

import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.MainActivity_;
import cn.brilelix.partybuild.activity.base.BaseThemeActivity;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.FocusEditView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：用户名和密码提交到 loginPost，成功后保存用户（会话 cookie 由 BaseActivity 的拦截器保存），进入主页
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseThemeActivity {

    /**
     * Both fields are bound by id when the layout is set, which happens before the login button
     * can be clicked.
     */
    @ViewById
    FocusEditView loginName, password;

    @Click(R.id.login)
    void login() {
        if (TextUtils.isEmpty(loginName.getText()) || TextUtils.isEmpty(password.getText())) {
            showToastInUI(R.string.login_empty);
            return;
        }
        showProgressDialog(R.string.please_wait, R.string.logining);
        loginPost(loginName.getText(), password.getText());
    }

    /**
     * The id must match the one cancelled in onDestroy, or leaving the screen would not stop an
     * in-flight request.
     */
    @Background(id = "LoginActivity_login")
    void loginPost(String name, String pass) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", name);
        params.put("password", pass);
        String data = NetHelper.postByFieldMap(Constants.login, mRetrofit, params);
        // A cancelled request returns the text "interrupted"; it is dropped here so nothing
        // touches the UI afterwards.
        if ("interrupted".equals(data)) {
            return;
        }
        handleData(data);
    }

    @UiThread
    void handleData(String data) {
        dismissProgressDialog();
        if (isDestroy) {
            return;
        }
        // An empty response, for example from a failed request, shows a generic server error.
        if (TextUtils.isEmpty(data)) {
            showToastInUI(R.string.server_error);
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            // A status of 0 means failure, and so does a missing status because optInt defaults to
            // 0; the server's desc text is shown.
            if (json.optInt("status") == 0) {
                showToastInUI(json.optString("desc"));
                return;
            }
            // optString returns the nested object as text, or an empty string when it is absent,
            // in which case Gson yields null.
            User user = new Gson().fromJson(json.optString("data"), User.class);
            if (user == null) {
                showToastInUI(R.string.server_error);
                return;
            }
            UserServer userServer = new UserServer();
            userServer.addUserToRealm(user);
            userServer.closeRealm();
            // finish removes the login screen, so pressing back does not return to it.
            openActivity(MainActivity_.class);
            finish();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupts a running login before teardown; handleData also checks isDestroy for a
        // response that is already queued.
        BackgroundExecutor.cancelAll("LoginActivity_login", true);
        super.onDestroy();
    }
}
