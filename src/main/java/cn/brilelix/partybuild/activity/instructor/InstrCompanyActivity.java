/*
 * Lists the companies a party member guides in a given year and acts on the one tapped. The member
 * id comes from the user stored in Realm. loadData fetches the list on a background task and
 * passes the response to parseMessages on the main thread. parseMessages sorts the companies into
 * the adapter's backing list and refreshes. onDestroy closes the user Realm and cancels the fetch
 * by the same task id used on loadData.
 */
package cn.brilelix.partybuild.activity.instructor;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.instructor.InstrCompanyAdapter;
import cn.brilelix.partybuild.data.instructor.InstrCompany;
import cn.brilelix.partybuild.data.server.InstrCompanyServer;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.pinyinsort.InstrCompanyComparator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择指导企业。从党建指导页（flag 为 InstructorInfoFragment）进入时打开添加指导记录；
 * 否则把所选企业经 InstrCompanyServer 交给添加页。
 */
@EActivity(R.layout.activity_xrecycleview)
public class InstrCompanyActivity extends XrecycleviewActivity {
    @Extra
    String flag;
    /**
     * Sent as the query year and forwarded to the add screen. It stays 0 when the launch extra is
     * missing.
     */
    @Extra
    int year;
    /**
     * The adapter is built on this list, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<InstrCompany> mInstrCompanyList = new ArrayList<>();
    UserServer mUserServer = new UserServer();
    private int partyMemberId;

    @Override
    protected void setUpViews() {
        setBarTitle("选择指导企业", Gravity.CENTER);
        // loadData sends this id, so it is read from the stored user before the base setup runs.
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new InstrCompanyAdapter(this, mInstrCompanyList);
    }

    @Override
    @Background(id = "InstrCompanyActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("partyMemberId", partyMemberId);
        map.put("year", year);
        String response = NetHelper.getByFieldMap(Constants.getPartyGuideObjectList, getRetrofit(), map);
        // This marker from NetHelper ends the task silently, with no error shown.
        if ("interrupted".equals(response)) return;
        if (TextUtils.isEmpty(response)) {
            loadError();
        } else {
            parseMessages(response);
        }
    }

    @UiThread
    void parseMessages(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when "status" is missing or not a number. So a reply without a
            // status is handled like status 0: its desc is toasted and the list is left as it was.
            if ("0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI(jsonObject.optString("desc"));
            } else {
                List<InstrCompany> list = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<List<InstrCompany>>() {
                }.getType());
                mInstrCompanyList.clear();
                // A null data field leaves the list empty after the clear. Otherwise the entries
                // are sorted with InstrCompanyComparator before display.
                if (list != null) {
                    Collections.sort(list, new InstrCompanyComparator());
                    mInstrCompanyList.addAll(list);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            // On a parse failure the error view is shown and refreshView is skipped.
            loadError();
            return;
        }
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        InstrCompany company = (InstrCompany) obj;
        // Only the exact flag "InstructorInfoFragment" opens the add screen, with the year,
        // company name and company id. Any other value, or null, stores the company in Realm for
        // the add page to pick up.
        if ("InstructorInfoFragment".equals(flag)) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("year", year);
            extras.put("accreditEnterpriseName", company.getAccreditEnterpriseName());
            extras.put("guideObjectId", company.getId());
            openActivity(InstructorAddActivity_.class, extras);
        } else {
            InstrCompanyServer server = new InstrCompanyServer();
            server.addInstrCompanyToRealm(company);
            // The Realm opened by this server is closed right after the single write.
            server.closeRealm();
        }
        // Both branches close the picker.
        finish();
    }

    @Override
    protected void onDestroy() {
        mUserServer.closeRealm();
        // Cancels by the same id the background task was started with, interrupting it if it is
        // running, before the base teardown.
        BackgroundExecutor.cancelAll("InstrCompanyActivity_loadData", true);
        super.onDestroy();
    }
}
