/*
 * Shows one year's guidance progress for the logged-in party member: a yearly finish rate,
 * guided-versus-required counts for the month and the year, and a text of the requirements.
 * setViews reads the member id from the stored user, sets the label for the year and calls
 * loadData. loadData queries the server with the member id and year in the background and hands
 * the response to parseMessages or loadError. changeYear switches the year and reloads, and two
 * click handlers open record screens for the same year.
 */
package cn.brilelix.partybuild.fragment.instructor;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.activity.instructor.InstrCompanyActivity_;
import cn.brilelix.partybuild.activity.instructor.InstructorRecordActivity_;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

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

@EFragment(R.layout.fragment_instructor_info_new)
public class InstructorInfoFragment extends BaseFragment {
    public static final String TAG = InstructorInfoFragment.class.getName();
    @ViewById
    TextView member;
    @ViewById
    TextView desc;
    @ViewById(R.id.finish_rate_label)
    TextView top_label;
    @ViewById(R.id.month_top_rate)
    TextView month_top_rate;
    @ViewById(R.id.year_top_rate)
    TextView year_top_rate;
    @ViewById(R.id.month_bottom_num)
    TextView month_num;
    @ViewById(R.id.month_bottom_should_num)
    TextView month_should_num;
    @ViewById(R.id.year_bottom_num)
    TextView year_num;
    @ViewById(R.id.year_bottom_should_num)
    TextView year_should_num;
    /**
     * Holds a Realm handle that onDestroy closes, so it must not be used after that point.
     */
    UserServer mUserServer = new UserServer();
    /**
     * Set once in setViews and sent with every request; changeYear reuses it.
     */
    private int partyMemberId;
    @FragmentArg
    int year;

    @AfterViews
    void setViews() {
        // Requires a stored user, because the query result is dereferenced directly.
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        top_label.setText(year + "年党建指导完成率");

        loadData();
    }

    @Background(id = "InstructorInfoFragment_loadData")
    void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("partyMemberId", partyMemberId);
        map.put("year", year);
        // The host activity must be a BaseActivity to supply the Retrofit instance; any other host
        // fails with a ClassCastException.
        String servData = NetHelper.getByFieldMap("http://api.example/mobile/partyGuide/getPartyGuidePage", ((BaseActivity) getActivity()).getRetrofit(), map);
        // The literal interrupted ends the load quietly with no error view, whereas an empty reply
        // goes to loadError.
        if ("interrupted".equals(servData)) {
            return;
        } else if (TextUtils.isEmpty(servData)) {
            loadError();
        } else {
            parseMessages(servData);
        }
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // Any status other than 0 is treated as success. A status of 0, or a missing status,
            // which optInt reads as 0, shows the server's desc as a toast.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                JSONObject jsonData = jsonObject.optJSONObject("data");
                // optInt yields 0 for absent fields, so missing counts display as 0/0.
                int weekEffectGuides = jsonData.optInt("weekEffectGuides");
                int monthShouldGuides = jsonData.optInt("monthShouldGuides");
                int yearEffectGuides = jsonData.optInt("yearEffectGuides");
                int yearShouldGuides = jsonData.optInt("yearShouldGuides");
                // A missing, empty or literal null rate shows 0%; otherwise, for example, a
                // yearFinishRate of 85.5 shows 85.5%.
                if (!TextUtils.isEmpty(jsonData.optString("yearFinishRate")) && !"null".equals(jsonData.optString("yearFinishRate"))) {
                    if (member != null) {
                        member.setText(jsonData.optString("yearFinishRate") + "%");
                    }
                } else {
                    if (member != null) {
                        member.setText("0%");
                    }
                }
                // Only month_top_rate is checked; the other five count views are assumed to be
                // bound whenever it is.
                if (month_top_rate != null) {
                    // The month line pairs weekEffectGuides with monthShouldGuides, so 3 and 4
                    // show 3/4.
                    month_top_rate.setText(weekEffectGuides + "/" + monthShouldGuides);
                    month_num.setText("已指导" + weekEffectGuides);
                    month_should_num.setText("应指导" + monthShouldGuides);
                    year_top_rate.setText(yearEffectGuides + "/" + yearShouldGuides);
                    year_num.setText("已指导" + yearEffectGuides);
                    year_should_num.setText("应指导" + yearShouldGuides);
                }
                // Requirement text built from four counts, first for full-time and then for
                // part-time instructors.
                String descString = "1.专职党建指导员要求指导" + jsonData.optInt("zzGuideEnterpriseNum") + "家企业（社会组织），每月至少指导" + jsonData.optInt("zzWeekGuideTimes")
                        + "次\n2.兼职党建指导员要求指导" + jsonData.optInt("jzGuideEnterpriseNum") + "家企业（社会组织），每月至少指导" + jsonData.optInt("jzWeekGuideTimes") +
                        "次";
                if (desc != null) {
                    desc.setText(descString);
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }


        } catch (JSONException e) {
            // A malformed reply is only logged, and the views keep their previous text.
            Loger.e("json parse error-->>" + e.getMessage());
        }

    }

    @Click(R.id.add_record)
    void addRecord() {
        Map<String, Object> extras = new HashMap<>();
        // Marks the caller with this class's simple name and passes the selected year along.
        extras.put("flag", InstructorInfoFragment.class.getSimpleName());
        extras.put("year", year);
        openActivity(InstrCompanyActivity_.class, getActivity(), extras);
    }

    @Click(R.id.look_record)
    void lookRecord() {
        openActivity(InstructorRecordActivity_.class, getActivity(), "year", Integer.valueOf(year));
    }

    @Override
    public void onDestroy() {
        mUserServer.closeRealm();
        // Cancelling with true allows an in-flight request to be interrupted as the fragment is
        // destroyed.
        BackgroundExecutor.cancelAll("InstructorInfoFragment_loadData", true);
        super.onDestroy();
    }

    //修改年份并同步刷新数据
    public void changeYear(String date) {
        // Non-numeric input throws NumberFormatException, and this must be called while the view
        // exists, since top_label is dereferenced.
        year = Integer.parseInt(date);
        top_label.setText(year + "年党建指导完成率");
        loadData();
    }
}
