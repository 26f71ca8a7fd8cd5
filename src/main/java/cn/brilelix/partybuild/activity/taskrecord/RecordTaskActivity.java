/*
 * Shows the user's tasks as a paged list. loadData fetches one page off the UI thread,
 * parseMessages turns the JSON reply into Task objects on the UI thread, and refreshView redraws
 * the list. The adapter keeps a reference to mTasks, so pages are added to that list or it is
 * cleared, but it is never replaced. The list reloads when the screen restarts, and onDestroy
 * cancels a pending fetch by its background id.
 */
package cn.brilelix.partybuild.activity.taskrecord;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.taskrecord.RecordTaskAdapter;
import cn.brilelix.partybuild.data.taskrecord.Task;
import cn.brilelix.partybuild.net.Constants;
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

//我的全部任务
@EActivity(R.layout.activity_xrecycleview)
public class RecordTaskActivity extends XrecycleviewActivity {
    /**
     * The adapter holds this same instance, so change its contents in place and never reassign it.
     */
    List<Task> mTasks = new ArrayList<>();

    @Override
    protected void setUpViews() {
        setBarTitle("我的任务", Gravity.CENTER);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new RecordTaskAdapter(this, mTasks);
    }

    @Override
    @Background(id = "RecordTaskActivity_loadData")
    protected void loadData() {
        // mPageManager supplies the page size and index, so each call fetches only the page the
        // manager currently points at.
        String response = NetHelper.getNoFieldPages(Constants.getHandlePage, getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        // An "interrupted" reply is dropped silently: no error view and no redraw.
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
            // optInt yields 0 when "status" is missing or not numeric, so such replies count as
            // failures too. Only "desc" is toasted, and the list is still redrawn below.
            if ("0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI(jsonObject.optString("desc"));
            } else {
                JSONObject data = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(data.optInt("pageCount"));
                List<Task> list = new Gson().fromJson(data.optString("data"), new TypeToken<List<Task>>() {
                }.getType());
                // Only page index 0 clears the list; later pages append. For example, index 2 adds
                // its tasks after those from pages 0 and 1.
                if (mPageManager.getPageIndex() == 0) mTasks.clear();
                if (list != null) {
                    mTasks.addAll(list);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON shows the error state instead, and the early return skips
            // refreshView.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        refreshView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the list again each time the activity comes back from the stopped state.
        reload();
    }

    @Override
    protected void onDestroy() {
        // Passing true also interrupts a fetch that is already running, so its result is not
        // handed to a destroyed activity.
        BackgroundExecutor.cancelAll("RecordTaskActivity_loadData", true);
        super.onDestroy();
    }
}
