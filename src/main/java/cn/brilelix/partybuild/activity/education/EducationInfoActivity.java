/*
 * Loads the education and training list page by page into the shared list screen. loadData runs on
 * a background thread, asks NetHelper.getNoFieldPages for the current page size and index, and
 * hands the raw text to parseMessages on the UI thread. parseMessages stores the server's page
 * count, replaces or extends mEducationInfos, then calls refreshView. An empty reply or a parse
 * error goes to loadError, which steps the index back for a failed later page.
 */
package cn.brilelix.partybuild.activity.education;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.education.EducationInfoAdapter;
import cn.brilelix.partybuild.data.education.EducationInfo;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教育培训列表
 */
@EActivity(R.layout.activity_xrecycleview)
public class EducationInfoActivity extends XrecycleviewActivity {

    /**
     * Filled in place across pages and passed to the adapter in setBaAdapter; it is cleared only
     * when page 0 arrives.
     */
    private List<EducationInfo> mEducationInfos = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("教育培训", Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new EducationInfoAdapter(this, mEducationInfos);
    }

    @Override
    @Background(id = "EducationInfoActivity_loadData")
    protected void loadData() {
        String result = NetHelper.getNoFieldPages("http://partybuild.example/mobile/educationInfo/getPage", getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        // An "interrupted" result ends quietly, leaving the views and page index as they are.
        if ("interrupted".equals(result)) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String servData) {
        List<EducationInfo> dataList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            // optInt yields 0 for an absent status, so such a reply takes the toast branch; it
            // still passes the page-0 clear and refreshView below, with no new items.
            if (!"0".equals("" + object.optInt("status"))) {
                JSONObject dataObj = object.optJSONObject("data");
                if (dataObj != null) {
                    mPageManager.setPageCount(dataObj.optInt("pageCount"));
                    // An absent data field gives an empty string, for which Gson returns null,
                    // hence the check below.
                    List<EducationInfo> data = new Gson().fromJson(dataObj.optString("data"), new TypeToken<List<EducationInfo>>() {
                    }.getType());
                    if (data != null) {
                        dataList.addAll(data);
                    }
                }
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        if (mPageManager.getPageIndex() == 0) {
            mEducationInfos.clear();
        }
        mEducationInfos.addAll(dataList);
        refreshView();
    }

    @Override
    public void onDestroy() {
        BackgroundExecutor.cancelAll("EducationInfoActivity_loadData", true);
        super.onDestroy();
    }
}
