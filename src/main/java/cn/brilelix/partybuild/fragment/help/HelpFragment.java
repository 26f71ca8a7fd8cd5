/*
 * Shows one year's pairing-help statistics for the party member stored in Realm. setViews reads
 * the user through UserServer and keeps its partyMemberId, then calls loadData. loadData fetches
 * base info for that member and year on a background thread. parseMessages writes the completion
 * rate and two circular charts on the UI thread. Two buttons open the add and record screens with
 * the same year. onDestroy closes the Realm and cancels the fetch by its task id.
 */
package cn.brilelix.partybuild.fragment.help;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.activity.help.AddHelpActivity_;
import cn.brilelix.partybuild.activity.help.RecordHelpActivity_;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.net.Constants;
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
 * 一年的结对帮扶：帮扶对象完成率、已完成/未完成对象、实际/应帮扶次数；添加记录、查看帮扶对象
 */
@EFragment(R.layout.fragment_visit_contact)
public class HelpFragment extends BaseFragment {
    /**
     * Injected from the fragment arguments. If the caller passes none, year keeps its default of
     * 0.
     */
    @FragmentArg
    int year;
    @ViewById(R.id.circular_statistics)
    CircularStatisticsView mCircularStatisticsView;
    @ViewById(R.id.circular_statistics2)
    CircularStatisticsView mCircularStatisticsView2;
    @ViewById
    TextView member;
    @ViewById(R.id.finish_rate)
    TextView finishRate;

    UserServer mUserServer = new UserServer();
    private int partyMemberId;

    @AfterViews
    void setViews() {
        mCircularStatisticsView2.setLabel(new String[]{"实际帮扶", "应帮扶"});
        User user = mUserServer.queryUserFromRealm();
        // Must be set before loadData, which sends partyMemberId as memberId.
        partyMemberId = user.getPartyMemberId();
        member.setText("党员" + user.getPersonName());
        loadData();
    }

    @Background(id = "HelpFragment_loadData")
    void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", partyMemberId);
        params.put("year", year);
        // The host activity must be a BaseActivity, because its Retrofit instance performs the
        // request.
        String json = NetHelper.getByFieldMap(Constants.getHelpBaseInfo, ((BaseActivity) getActivity()).getRetrofit(), params);
        // A reply equal to "interrupted" ends the load with neither an error nor a parse.
        if ("interrupted".equals(json)) {
            return;
        }
        // A null or empty reply goes to loadError. Anything else is parsed.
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
            // optInt returns 0 for a missing or non-numeric status, so such replies take this
            // failure path and show desc as a toast.
            if ("0".equals("" + jb.optInt("status"))) {
                showToastInUI(getActivity(), jb.optString("desc"));
                return;
            }
            // 视图已销毁时不再填充
            if (finishRate == null) return;
            jb = jb.optJSONObject("data");
            finishRate.setText(jb.optString("rate") + "%");
            mCircularStatisticsView.setVal(new CircularStatisticsView.Val(jb.optInt("finishedHelpObject"), jb.optInt("unFinishedHelpObject")));
            int helps = jb.optInt("helps");
            int shouldHelps = jb.optInt("shouldHelps");
            // The third value is helps as a fraction of a full 360 turn: 3 of 4 gives 0.75 × 360 =
            // 270. When shouldHelps is 0, the float division would give NaN or infinity, so 0 is
            // used instead.
            mCircularStatisticsView2.setVal(new CircularStatisticsView.Val(helps, shouldHelps, shouldHelps == 0 ? 0 : (float) helps / shouldHelps * 360));
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Click(R.id.add_record)
    void addRecord() {
        // Passes the same year to the next screen under the "year" extra.
        openActivity(AddHelpActivity_.class, getActivity(), "year", year);
    }

    @Click(R.id.look_record)
    void lookRecord() {
        openActivity(RecordHelpActivity_.class, getActivity(), "year", year);
    }

    @Override
    public void onDestroy() {
        // Closes the Realm used by UserServer. The pending load is then cancelled by the id given
        // in @Background, and true lets a running task be interrupted.
        mUserServer.closeRealm();
        BackgroundExecutor.cancelAll("HelpFragment_loadData", true);
        super.onDestroy();
    }
}
