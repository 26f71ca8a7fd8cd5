/*
 * Lists the exams the user has already joined. The list comes page by page from the studyExam page
 * endpoint with status HasJoin, and TestingCentreAdapter shows it. loadData fetches a page in the
 * background, parseMessages turns the reply into TestingCentre rows, and refreshView redraws.
 * Tapping a row opens EducationTopActivity_ with that exam's id.
 */
package cn.brilelix.partybuild.activity.education;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.education.TestingCentreAdapter;
import cn.brilelix.partybuild.data.education.TestingCentre;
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

@EActivity(R.layout.activity_xrecycleview)
public class ExamHistoryActivity extends XrecycleviewActivity implements TestingCentreAdapter.HandleClickListener{

    /**
     * Adapter data; it is only cleared and appended to, never reassigned.
     */
    private List<TestingCentre> mTestingCentres = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("考试记录", Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new TestingCentreAdapter(
                this,
                mTestingCentres, this);
    }

    @Override
    @Background(id = "TestingCentreFragment_loadData")
    protected void loadData() {
        // Page size and index come from mPageManager, so the same call serves the first page and
        // each later one.
        String result = NetHelper.getNoFieldPages("http://partybuild.example/mobile/studyExam/getPage?status=HasJoin", getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        Log.e("result",result);
        // On the "interrupted" result it returns with no error view; a null or empty result goes
        // to loadError instead.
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
            // A non-zero status counts as success. optInt gives 0 for a missing or non-numeric
            // status, so such replies show desc as a toast. Example: status 1 becomes "1", not
            // "0", so the data block is read.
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
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }

        // On page index 0 the old rows are dropped first, and on later pages rows are appended.
        // This also runs after a status-0 reply, so such a reply on page 0 leaves the list empty.
        if (mPageManager.getPageIndex() == 0) {
            mTestingCentres.clear();
        }
        mTestingCentres.addAll(dataList);
        Loger.d(mTestingCentres);
        refreshView();
    }

    @Override
    public void onDestroy() {
        // Cancels any load still queued or running under the id loadData uses, interrupting it,
        // before teardown.
        BackgroundExecutor.cancelAll("TestingCentreFragment_loadData", true);
        super.onDestroy();
    }

    @Override
    public void onHandleClickListener(TestingCentre testingCentre) {
        openActivity(EducationTopActivity_.class, "examId", testingCentre.getId());
    }
}
