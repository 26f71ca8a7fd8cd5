/*
 * Shows a paged list of volunteer activities, fetched with a flag parameter that is "start" here
 * and replaced by subclasses. loadData runs off the main thread and requests the page given by
 * mPageManager. It hands the response to parseMessages on the main thread, which updates the page
 * count, fills mDataBeans for the adapter and calls refreshView. onDestroy cancels a pending load
 * by its task id.
 */
package cn.brilelix.partybuild.activity.voluntaryservice.action;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.VolunServiceChildAdapterNew;
import cn.brilelix.partybuild.data.voluntaryservice.VoluService;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发起的志愿活动（flag=start）；MyActionActivity 为我参加的（flag=join）
 */
@EActivity(R.layout.activity_xrecycleview)
public class MicroActionActivity extends XrecycleviewActivity {

    /**
     * Sent as the flag query parameter; subclasses reassign this and title in an instance
     * initializer.
     */
    String flag = "start";
    String title = "发起志愿活动";
    /**
     * Passed to the adapter, then only cleared and appended to, never reassigned.
     */
    List<VoluService.DataBean> mDataBeans = new MSaveList<>();

    @Override
    protected void setUpViews() {
        setBarTitle(title, Gravity.CENTER);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new VolunServiceChildAdapterNew(this, mDataBeans);
    }

    @Override
    @Background(id = "MicroActionActivity_loadData")
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", flag);
        params.put("pageIndex", mPageManager.getPageIndex());
        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/volActivity/getVolActivityPage", getRetrofit(), params);
        // An "interrupted" result ends the call silently, with no error state and no parsing.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<VoluService.DataBean> temp = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // A status of 0 counts as failure and only shows desc. A missing or non-numeric status
            // also counts, since optInt falls back to 0.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                JSONObject data = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(data.optInt("pageCount"));
                List<VoluService.DataBean> parsed = new Gson().fromJson(data.optString("data"), new TypeToken<List<VoluService.DataBean>>() {
                }.getType());
                // A null result from Gson is skipped, leaving temp empty.
                if (parsed != null) {
                    temp.addAll(parsed);
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Page 0 replaces the list and later pages append: 10 items at page 0 and then 10 at page
        // 1 leave 20. A failure status on page 0 still clears the list.
        if (mPageManager.getPageIndex() == 0) {
            mDataBeans.clear();
        }
        mDataBeans.addAll(temp);
        refreshView();
    }

    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("MicroActionActivity_loadData", true);
        super.onDestroy();
    }
}
