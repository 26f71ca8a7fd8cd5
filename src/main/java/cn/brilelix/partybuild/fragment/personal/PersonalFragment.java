/*
 * Shows the signed-in member's profile and three activity counters, and lets the member open
 * related screens or log out. setViews fills the header from the stored user, saves the member id
 * and then starts loadData. loadData runs in the background, sends the current year and member id
 * to the statistics endpoint, and passes the reply to parseMessages on the UI thread. Logout
 * follows the same pattern: logout shows a dialog, logoff calls the server in the background, and
 * handleData either shows the server's message or deletes the stored user and opens the login
 * screen. The background tasks are started under string ids, and onDestroy cancels them by those
 * ids.
 */
package cn.brilelix.partybuild.fragment.personal;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.activity.login.LoginActivity_;
import cn.brilelix.partybuild.activity.personal.ArchivesActivity_;
import cn.brilelix.partybuild.activity.personal.SettingActivity_;
import cn.brilelix.partybuild.activity.visitcontact.RecordContactActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.wish.MyWishActivity_;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_personal)
public class PersonalFragment extends BaseFragment {
    public static final String TAG = PersonalFragment.class.getName();
    @ViewById
    TextView title;
    @ViewById(R.id.head_pic)
    SimpleDraweeView headPic;
    @ViewById
    TextView name;
    @ViewById(R.id.organ_name)
    TextView organName;
    @ViewById(R.id.fin_wish_count)
    TextView finWishCount;
    @ViewById(R.id.visiting_objects_count)
    TextView visitingObjectsCount;
    @ViewById(R.id.reply_letter_count)
    TextView replyLetterCount;
    /**
     * Shared by three steps: setViews reads the stored user through it, handleData deletes that
     * user after a successful logout, and onDestroy closes it.
     */
    UserServer mUserServer = new UserServer();
    /**
     * Set in setViews before loadData is called, because loadData reads it on a background thread
     * and sends it as memberId.
     */
    private int memberId;


    @AfterViews
    void setViews() {
        title.setText("个人中心");
        User user = mUserServer.queryUserFromRealm();
        memberId = user.getPartyMemberId();
        // The photo is set only for a non-empty URL, so the layout's default image stays when
        // there is none.
        if (!TextUtils.isEmpty(user.getImgUrl())) {
            headPic.setImageURI(Uri.parse(user.getImgUrl()));
        }
        name.setText(user.getPersonName());
        organName.setText(user.getOrganName());
        loadData();
    }


    @Background(id = "PersonalFragment_loadData")
    void loadData() {
        Map<String, Object> map = new HashMap<>();
        // Uses the device calendar, so the counters cover the current calendar year.
        map.put("year", Calendar.getInstance().get(Calendar.YEAR));
        map.put("memberId", memberId);
        String str = NetHelper.getByFieldMap("http://service.example/mobile/uc/getDealStatis", ((BaseActivity) getActivity()).getRetrofit(), map);
        // An "interrupted" result leaves the UI untouched. This is what lets a task cancelled in
        // onDestroy end quietly.
        if ("interrupted".equals(str)) {
            return;
        }
        // An empty reply goes to the base class's loadError, and the counters stay hidden.
        if (TextUtils.isEmpty(str)) {
            loadError();
            return;
        }
        parseMessages(str);
    }


    @UiThread
    void parseMessages(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // optInt returns 0 when status is missing or not a number, so such replies take the
            // failure branch. A status of 1 becomes "1" and reaches the else branch.
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            } else {
                JSONObject json2 = jsonObject.optJSONObject("data");
                int wish = json2.optInt("wish");
                int visit = json2.optInt("visit");
                int mail = json2.optInt("mail");
                // The null checks cover replies that arrive after onDestroyView has cleared the
                // view fields.
                if (finWishCount != null) {
                    // Counts are capped for display: 7 shows "7", 99 shows "99", and 100 or more
                    // shows "99+".
                    if (wish < 100) {
                        finWishCount.setText(wish + "");
                    } else {
                        finWishCount.setText("99+");
                    }
                }
                if (visitingObjectsCount != null) {
                    if (visit < 100) {
                        visitingObjectsCount.setText(visit + "");
                    } else {
                        visitingObjectsCount.setText("99+");
                    }
                }
                if (replyLetterCount != null) {
                    if (mail < 100) {
                        replyLetterCount.setText(mail + "");
                    } else {
                        replyLetterCount.setText("99+");
                    }
                }

                // The counters are made visible only after a successful reply.
                showView(finWishCount, View.VISIBLE);
                showView(visitingObjectsCount, View.VISIBLE);
                showView(replyLetterCount, View.VISIBLE);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Click(resName = "fin_wish")
    void finWish() {
        // The "flag" extra with value "personal" tells the target screen which entry point opened
        // it.
        openActivity(MyWishActivity_.class, getActivity(), "flag", "personal");
    }

    @Click(resName = "visiting_objects")
    void visitingObjects() {
        openActivity(RecordContactActivity_.class, getActivity(), "flag", "personal");
    }

    @Click(resName = "reply_letter")
    void replyLetter() {
        // Only shows a notice that the feature is still pending; no screen is opened.
        showToastInUI(getActivity(), "待开发……");
    }

    @Click(resName = {"head_pic", "archives"})
    void archives() {
        openActivity(ArchivesActivity_.class, getActivity());
    }

    @Click
    void examination() {
        Map<String, Object> map = new HashMap<>();
        // The underscore-prefixed keys are the extras WebViewActivity_ receives: the page title,
        // whether to show it, and the page to load.
        map.put("_title", "体检");
        map.put("_isShowTitle", true);
        map.put("_url", "http://service.example//mobile/partyMemberSa/detail");
        openActivity(WebViewActivity_.class, getActivity(), map);
    }

    @Click
    void setting() {
        openActivity(SettingActivity_.class, getActivity());
    }

    @Click
    void logout() {
        // The dialog is shown before the background call starts, and each outcome of logoff
        // dismisses it: an empty reply, or any reply passed to handleData.
        showProgressDialog(getActivity(), R.string.please_wait, R.string.logoffing);
        logoff();
    }

    @Override
    public void onDestroy() {
        // These ids must match the ids in the @Background annotations, or the tasks will not be
        // cancelled. Cancelling with true also interrupts a task that is already running.
        BackgroundExecutor.cancelAll("PersonalFragment_logoff", true);
        BackgroundExecutor.cancelAll("PersonalFragment_loadData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    @Background(id = "PersonalFragment_logoff")
    void logoff() {
        String str = NetHelper.getNoField("http://service.example/mobile/uc/logOut", ((BaseActivity) getActivity()).getRetrofit());
        if ("interrupted".equals(str)) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            // An empty reply closes the dialog and shows a server-error toast without changing the
            // stored user.
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }
        handleData(str);
    }


    @UiThread
    void handleData(String str) {
        Loger.d(str);
        // The dialog is dismissed before the isDestroy check, so it is closed even when the rest
        // of the handling is skipped.
        dismissProgressDialog(getActivity());
        if (isDestroy) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            } else {
                // The stored user is deleted before the login screen opens. Finishing the host
                // activity means pressing Back does not return to the signed-in screens.
                mUserServer.deleUserFromRealm();
                openActivity(LoginActivity_.class, getActivity());
                getActivity().finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }


}
