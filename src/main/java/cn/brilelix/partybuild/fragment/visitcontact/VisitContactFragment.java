/*
 * Shows one party member's visit statistics for a given year. setViews zeroes both circular
 * charts, reads the stored user for the member id and name, then starts loadData, which fetches
 * the visit base info for that member and year off the UI thread. The reply goes to parseMessages
 * on the UI thread, which fills the completion rate and both charts, or toasts the server's desc
 * when status is 0. The two click handlers open the add-record and record-list screens for the
 * same year, and onDestroy closes mUserServer and cancels the fetch by its task id.
 */
package cn.brilelix.partybuild.fragment.visitcontact;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.activity.visitcontact.ContactActivity_;
import cn.brilelix.partybuild.activity.visitcontact.RecordContactActivity_;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.CircularStatisticsView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 走访联系群众页面
 */
@EFragment(R.layout.fragment_visit_contact)
public class VisitContactFragment extends BaseFragment {
    public static final String TAG = VisitContactFragment.class.getName();
    /**
     * 年
     */
    @FragmentArg
    int year;
    /**
     * 分布图
     */
    @ViewById(R.id.circular_statistics)
    CircularStatisticsView mCircularStatisticsView;
    @ViewById(R.id.circular_statistics2)
    CircularStatisticsView mCircularStatisticsView2;
    @ViewById
    TextView member;
    @ViewById(R.id.finish_rate)
    TextView finishRate;

    /**
     * Opened here and closed in onDestroy, so it must not be queried once the fragment is
     * destroyed.
     */
    UserServer mUserServer = new UserServer();
    /**
     * 党员id
     */
    private int partyMemberId;

    @AfterViews
    void setViews() {
        // Charts start at zero so they show an empty state until a reply arrives, and keep it when
        // the load fails or parsing throws.
        mCircularStatisticsView.setVal(new CircularStatisticsView.Val(0, 0));
        mCircularStatisticsView2.setVal(new CircularStatisticsView.Val(0, 0));
        mCircularStatisticsView2.setLabel(new String[]{"实际走访", "应走访"});
        User user = mUserServer.queryUserFromRealm();
        // partyMemberId has to be set before loadData runs, because the background fetch sends it
        // as the memberId field.
        partyMemberId = user.getPartyMemberId();
        member.setText("党员" + user.getPersonName());
        loadData();
    }

    @Background(id = "VisitContactFragment_loadData")
    void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", partyMemberId);
        params.put("year", year);
        String json = NetHelper
                .getByFieldMap(
                        "http://partybuild.example/mobile/visit/getVisitBaseInfo",
                        ((BaseActivity) getActivity()).getRetrofit(),
                        params);
        // An "interrupted" reply ends the task with no error shown and nothing parsed; onDestroy
        // cancels this same task id with interruption.
        if ("interrupted".equals(json)) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            loadError();
        } else {
            parseMessages(json);
        }
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject jb = new JSONObject(servData);
            // optInt yields 0 for a missing or non-numeric status, so a reply with no status is
            // treated as a failure and only toasts desc.
            if ("0".equals("" + jb.optInt("status"))) {
                showToastInUI(getActivity(), jb.optString("desc"));
                return;
            }
            // A rate of 85 shows as 85%, while an empty rate or the text null (what optString
            // returns for a JSON null) shows 0%. The views are null-checked because onDestroyView
            // clears them and this code runs later on the UI thread.
            jb = jb.optJSONObject("data");
            /*填充分布图*/
            if (!TextUtils.isEmpty(jb.optString("rate")) && !"null".equals(jb.optString("rate"))) {
                if (finishRate != null) {
                    finishRate.setText(jb.optString("rate") + "%");
                }
            } else {
                if (finishRate != null) {
                    finishRate.setText("0%");
                }
            }
            // Missing counts read as 0 through optInt.
            int val = jb.optInt("finishedVisitObject");
            //　已完成
            int val2 = jb.optInt("unFinishedVisitObject");
            //　未完成
            int val3 = jb.optInt("shouldVisits");
            // 应走访
            int val4 = jb.optInt("visits");
            // 实际走访
            if (mCircularStatisticsView != null) {
                mCircularStatisticsView.setVal(new CircularStatisticsView.Val(val, val2));
            }
            if (mCircularStatisticsView2 != null) {
                // The third value scales actual visits over due visits to a full circle, guarded
                // for zero due visits: 3 of 12 gives 3 / 12 * 360 = 90, and 0 due gives 0.
                mCircularStatisticsView2.setVal(new CircularStatisticsView.Val(val4, val3, val3 == 0 ? 0 : (float) val4 / val3 * 360));
            }
        } catch (JSONException e) {
            // Parse errors are only logged; unlike an empty reply they do not call loadError, so
            // the charts stay at zero.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /***
     * 添加记录
     */
    @Click(R.id.add_record)
    void addRecord() {
        Map<String, Object> params = new HashMap<>();
        // The flag carries the simple name of this class, VisitContactFragment, next to the year.
        params.put("flag", VisitContactFragment.class.getSimpleName());
        params.put("year", year);
        openActivity(ContactActivity_.class, getActivity(), params);
    }

    /***
     * 查看记录
     */
    @Click(R.id.look_record)
    void lookRecord() {
        openActivity(RecordContactActivity_.class, getActivity(), "year", year);
    }

    @Override
    public void onDestroy() {
        mUserServer.closeRealm();
        // Passing true also interrupts a fetch that is already running, not just queued ones.
        BackgroundExecutor.cancelAll("VisitContactFragment_loadData", true);
        super.onDestroy();
    }
}
