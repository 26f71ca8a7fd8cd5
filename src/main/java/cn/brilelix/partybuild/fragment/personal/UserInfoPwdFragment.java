/*
 * Collects the old password and a new one typed twice, checks them on the UI thread, and posts
 * them with the user id on a background task. parseMessages dismisses the dialog and either shows
 * the server's message or closes the screen; onDestroy cancels the task by the same id string
 * updatePwd runs under.
 */
package cn.brilelix.partybuild.fragment.personal;

import android.text.TextUtils;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码：原密码 + 两次新密码，提交到用户信息修改接口
 */
@EFragment(R.layout.fragment_user_info_pwd)
public class UserInfoPwdFragment extends BaseFragment {
    public static final String TAG = UserInfoPwdFragment.class.getName();

    /**
     * 用户uid；不传时服务端修改当前登录用户
     */
    @FragmentArg
    String id;
    @ViewById
    EditText oldPwd, newPwd, confirmPwd;

    @Click
    void submit() {
        // Both fields are trimmed, so whitespace-only input counts as empty and surrounding spaces
        // are never sent.
        String oldPassword = oldPwd.getText().toString().trim();
        String password = newPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password)) {
            showToastInUI(getActivity(), "请输入密码");
        } else if (!password.equals(confirmPwd.getText().toString().trim())) {
            showToastInUI(getActivity(), "两次输入的新密码不一致");
        } else {
            showProgressDialog(getActivity(), R.string.please_wait, R.string.submiting);
            updatePwd(oldPassword, password);
        }
    }

    @Background(id = "UserInfoPwdFragment_updatePwd")
    void updatePwd(String oldPassword, String password) {
        Map<String, Object> map = new HashMap<>();
        // id may be null when no argument was passed; the HashMap keeps the null entry.
        map.put("id", id);
        map.put("oldPassword", oldPassword);
        map.put("password", password);
        String str = NetHelper.postByFieldMap(Constants.updateUser, ((BaseActivity) getActivity()).getRetrofit(), map);
        // A reply of exactly "interrupted" is not parsed.
        if (!"interrupted".equals(str)) {
            parseMessages(str);
        }
    }

    @UiThread
    void parseMessages(String str) {
        dismissProgressDialog(getActivity());
        try {
            JSONObject jsonObject = new JSONObject(str);
            // optInt yields 0 for a missing or non-numeric status, so such replies take the
            // failure branch and show desc; any other status counts as success.
            if ("0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            } else {
                showToastInUI(getActivity(), "密码修改成功");
                getActivity().onBackPressed();
            }
        } catch (JSONException e) {
            showToastInUI(getActivity(), R.string.server_error);
        }
    }

    @Override
    public void onDestroy() {
        // The id must match the one on updatePwd; true also interrupts a request that is already
        // running.
        BackgroundExecutor.cancelAll("UserInfoPwdFragment_updatePwd", true);
        super.onDestroy();
    }
}
