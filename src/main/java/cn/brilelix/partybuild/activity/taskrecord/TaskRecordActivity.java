/*
 * Shows the task-record index as a list of TaskRecordContainer items. Unlike the paged screens,
 * loadData makes one request with no paging parameters, off the UI thread. parseMessages then
 * replaces the whole of mContainers, the list shared with the adapter, and redraws. The title is
 * set in an @AfterViews method rather than by overriding setUpViews. Restarting the screen reloads
 * the list, and destroying it cancels the pending fetch by id.
 */
package cn.brilelix.partybuild.activity.taskrecord;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.taskrecord.TaskRecordAdapter;
import cn.brilelix.partybuild.data.taskrecord.TaskRecordContainer;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

//任务纪实：完成统计和我的任务
@EActivity(R.layout.activity_task_record)
public class TaskRecordActivity extends XrecycleviewActivity {
    @ViewById
    View blank;
    /**
     * The adapter holds this same instance, so it is cleared and refilled, never reassigned.
     */
    List<TaskRecordContainer> mContainers = new ArrayList<>();

    @AfterViews
    void setViews() {
        setBarTitle("任务纪实", Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new TaskRecordAdapter(this, mContainers);
    }

    @Override
    @Background(id = "TaskRecordActivity_loadData")
    protected void loadData() {
        // No page size or index is sent, so a single reply carries every container.
        String response = NetHelper.getNoField(Constants.getTaskRecordIndex, getRetrofit());
        // An "interrupted" reply is dropped: no error state and no redraw.
        if ("interrupted".equals(response)) return;
        if (TextUtils.isEmpty(response)) {
            loadError();
        } else {
            parseMessages(response);
        }
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // A missing or non-numeric status reads as 0, so only "desc" is toasted. The old list
            // stays and is redrawn.
            if ("0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI(jsonObject.optString("desc"));
            } else {
                // Here the list sits directly under "data". The paged screens read it one level
                // deeper.
                List<TaskRecordContainer> list = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<List<TaskRecordContainer>>() {
                }.getType());
                // The list is cleared on every successful reply because each reply is the complete
                // index, not one page of it.
                mContainers.clear();
                if (list != null) {
                    mContainers.addAll(list);
                }
            }
        } catch (JSONException e) {
            // On a parse error the error state replaces the redraw, because the return skips
            // refreshView.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        refreshView();
    }

    //上报任务后返回时刷新统计
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    @Override
    protected void onDestroy() {
        // Passing true interrupts a request that is still running when the screen is destroyed.
        BackgroundExecutor.cancelAll("TaskRecordActivity_loadData", true);
        super.onDestroy();
    }
}
