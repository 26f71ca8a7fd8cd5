/*
 * Lists, for the year passed in as an extra, the enterprises the logged-in party member guided,
 * fetched page by page from the server. `setUpViews` sets the title and reads the member id from
 * the stored user before the superclass sets up the list. `loadData` runs in the background, sends
 * the id, year and page settings, and hands the response to `parseMessages` on the main thread.
 * `parseMessages` fills the list shared with the adapter and refreshes it. Tapping a row opens the
 * record detail for that enterprise. `onDestroy` closes the Realm and cancels pending loads.
 */
package cn.brilelix.partybuild.activity.instructor;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.instructor.InstrCompanyAdapter;
import cn.brilelix.partybuild.data.instructor.InstrCompany;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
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

//指导记录：所选年份各指导企业的指导次数，点击查看该企业的记录
@EActivity(R.layout.activity_xrecycleview)
public class InstructorRecordActivity extends XrecycleviewActivity {
    @Extra
    int year;
    List<InstrCompany> mInstrCompanyList = new ArrayList<>();
    UserServer mUserServer = new UserServer();
    private int partyMemberId;

    @Override
    protected void setUpViews() {
        // The title is the year number followed by the fixed suffix; the year comes from the extra
        // injected before this runs.
        setBarTitle(year + "年指导记录", Gravity.CENTER);
        // Must be set before `loadData` builds a request, because it is sent as `partyMemberId` on
        // every page.
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter shares `mInstrCompanyList`, so changing that list and then calling
        // `refreshView` updates the rows.
        return new InstrCompanyAdapter(this, mInstrCompanyList);
    }

    @Override
    @Background(id = "InstructorRecordActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("partyMemberId", partyMemberId);
        map.put("year", year);
        // The page index and size come from the page manager, so each call fetches the page it
        // currently points to.
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());
        String response = NetHelper.getByFieldMap(Constants.getPartyGuideObjectPage, getRetrofit(), map);
        // An `"interrupted"` response ends the load quietly, with no error shown and nothing
        // parsed.
        if ("interrupted".equals(response)) return;
        // A null or empty response counts as a failed load.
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
            // Status 0 is a failure whose `desc` is shown as a toast. `optInt` also gives 0 when
            // `status` is missing, so a reply without it takes the toast path, and any other value
            // is treated as success.
            if ("0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI(jsonObject.optString("desc"));
            } else {
                JSONObject data = jsonObject.optJSONObject("data");
                // The page count from the outer `data` object lets the page manager tell whether
                // more pages remain.
                mPageManager.setPageCount(data.optInt("pageCount"));
                // The inner `data` field holds a JSON array as text, which Gson turns into a list
                // of `InstrCompany`.
                List<InstrCompany> list = new Gson().fromJson(data.optString("data"), new TypeToken<List<InstrCompany>>() {
                }.getType());
                // Page index 0 means a first load or refresh, so old rows are cleared before
                // adding; later pages are appended to what is already shown.
                if (mPageManager.getPageIndex() == 0) mInstrCompanyList.clear();
                if (list != null) {
                    mInstrCompanyList.addAll(list);
                }
            }
        } catch (JSONException e) {
            // A JSON error reports a load failure and returns before `refreshView`; the toast path
            // above still falls through to `refreshView`.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        // The adapter passes the clicked row's item, which this screen's adapter holds as
        // `InstrCompany` objects.
        InstrCompany company = (InstrCompany) obj;
        Map<String, Object> extras = new HashMap<>();
        extras.put("guideObjectId", company.getId());
        extras.put("objectYearGuides", company.getObjectYearGuides());
        extras.put("accreditEnterpriseName", company.getAccreditEnterpriseName());
        // The detail screen gets the enterprise id, its yearly guide data and its name as extras.
        openActivity(InstructorRecordInfoActivity_.class, extras);
    }

    @Override
    protected void onDestroy() {
        mUserServer.closeRealm();
        // Passing true also interrupts a load that is already running, not only ones still queued
        // under this id.
        BackgroundExecutor.cancelAll("InstructorRecordActivity_loadData", true);
        super.onDestroy();
    }
}
