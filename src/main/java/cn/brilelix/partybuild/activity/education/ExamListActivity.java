/*
 * Lists the exams the user has not yet joined, in a two-column grid, paging through the studyExam
 * page endpoint with status NoJoin. Fetching, parsing and the page-0 reset work as in the history
 * screen. A tap on an exam either opens a web page for it or shows a toast, depending on the
 * exam's status.
 */
package cn.brilelix.partybuild.activity.education;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.education.my.EducationChild3Adapter;
import cn.brilelix.partybuild.data.education.TestingCentre;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.ToastUtils;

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

@EActivity(R.layout.activity_xrecycleview)
public class ExamListActivity extends XrecycleviewActivity {

    /**
     * Row data for EducationChild3Adapter; it is only cleared and appended to in place.
     */
    private List<TestingCentre> mTestingCentres = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("参加考试", Gravity.CENTER);
        // Replaces the list's layout manager with a two-column grid; this runs after
        // super.setUpViews, so the grid is the manager in effect.
        xrecycleview.setLayoutManager(new GridLayoutManager(ExamListActivity.this, 2));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new EducationChild3Adapter(
                this,
                mTestingCentres);
    }

    @Override
    @Background(id = "TestingCentreFragment_loadData")
    protected void loadData() {
        // Sends page size and index from mPageManager along with the NoJoin query.
        String result = NetHelper.getNoFieldPages("http://partybuild.example/mobile/studyExam/getPage?status=NoJoin", getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        Log.e("result",result);
        // The "interrupted" result ends the load with no error view, while null or empty text goes
        // to loadError.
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
        List<TestingCentre> dataList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            // Only a status of 0, which is also what optInt returns when status is missing, shows
            // desc as a toast; any other status reads the data block.
            if (!"0".equals("" + object.optInt("status"))) {
                JSONObject dataObj = object.optJSONObject("data");
                if (dataObj != null) {
                    mPageManager.setPageCount(dataObj.optInt("pageCount"));
                    String data = dataObj.optString("data");
                    List<TestingCentre> data1 = new Gson().fromJson(data, new TypeToken<List<TestingCentre>>() {
                    }.getType());
                    if (data1 != null && data1.size() > 0) {
                        dataList.addAll(data1);
                    }
                }
            } else {
                // The else branch adds no rows, so on page 0 the list below is cleared and stays
                // empty.
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            // On malformed JSON it logs and shows the error state, and it returns before the list
            // is touched.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }

        // Page 0 replaces the rows, and any later page appends to them.
        if (mPageManager.getPageIndex() == 0) {
            mTestingCentres.clear();
        }
        mTestingCentres.addAll(dataList);
        Loger.d(mTestingCentres);
        refreshView();
    }

    @Override
    public void onDestroy() {
        // Cancels, with interruption, any running or pending load with the id loadData uses.
        BackgroundExecutor.cancelAll("TestingCentreFragment_loadData", true);
        super.onDestroy();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        // The item must be a TestingCentre; any other object makes the cast below throw
        // ClassCastException.
        super.onAdapterItemClickListen(object);
        Map<String, Object> map = new HashMap<>();
        TestingCentre testingCentre = (TestingCentre) object;
        // Every branch that opens WebViewActivity_ passes the exam name as "_title", its URL as
        // "_url" and the same "_date" value.
        map.put("_title", testingCentre.getName());
        // 状态1、2打开结果页，0打开考试页，其余提示
        if (1 == testingCentre.getStatus() || 2 == testingCentre.getStatus()) {
            // Example: status 2 satisfies the first test, so the web view opens resultUrl rather
            // than examUrl.
            map.put("_url", testingCentre.getResultUrl());
            map.put("_date", "CancelFavourit");
            openActivity(WebViewActivity_.class, map);
        } else if (testingCentre.getStatus() == 0) {
            map.put("_url", testingCentre.getExamUrl());
            map.put("_date", "CancelFavourit");
            openActivity(WebViewActivity_.class, map);
        } else if (-1 == testingCentre.getStatus()) {
            // Statuses -1 and 3 have their own toasts; every status not listed falls to the
            // generic message.
            ToastUtils.showShort(ExamListActivity.this, "还未到考试日期");
        } else if (3 == testingCentre.getStatus()) {
            ToastUtils.showShort(ExamListActivity.this, "未按规定日期考试，已超时！");
        } else {
            ToastUtils.showShort(ExamListActivity.this, "该考试科目状态异常");
        }
    }
}
