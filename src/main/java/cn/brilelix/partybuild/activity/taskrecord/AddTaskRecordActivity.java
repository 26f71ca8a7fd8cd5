/*
 * Lets the user submit a written record for a task; the task name and id arrive as intent extras.
 * submit checks the text, shows a progress dialog and starts save in the background, which posts
 * the task id and the content. On the main thread, parseSave or loadError then closes the dialog
 * and reports the outcome. The screen finishes on success.
 */
package cn.brilelix.partybuild.activity.taskrecord;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

//上报待办任务的纪实内容
@EActivity(R.layout.activity_add_task_record)
public class AddTaskRecordActivity extends ToolBarBaseActivity {
    @Extra
    String taskName;
    /**
     * Sent to the server as taskId; it stays 0 if the extra was not supplied.
     */
    @Extra
    long id;
    @ViewById(R.id.task_name)
    TextView taskNameView;
    @ViewById
    EditText content;

    @AfterViews
    void setViews() {
        setBarTitle("任务上报", Gravity.CENTER);
        taskNameView.setText(taskName);
    }

    @Click
    void submit() {
        // Input of only whitespace counts as empty; the same trimmed text is what gets sent.
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            showToastInUI("请填写任务纪实内容！");
            return;
        }
        showProgressDialog(R.string.please_wait, R.string.submiting);
        save(content.getText().toString().trim());
    }

    /**
     * The id must match the one cancelled in onDestroy.
     */
    @Background(id = "AddTaskRecordActivity_save")
    void save(String recordContent) {
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("taskId", id);
        fieldMap.put("content", recordContent);
        String result = NetHelper.postByFieldMap(Constants.saveTaskRecord, getRetrofit(), fieldMap);
        // A cancelled call returns "interrupted" and is dropped; an empty reply goes to loadError,
        // which also closes the dialog.
        if ("interrupted".equals(result)) return;
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        parseSave(result);
    }

    @UiThread
    void parseSave(String response) {
        dismissProgressDialog();
        try {
            JSONObject object = new JSONObject(response);
            // A status of 0, which is also what a missing status reads as, keeps the screen open
            // and shows the server's message.
            if ("0".equals(object.optInt("status") + "")) {
                showToastInUI(object.optString("desc"));
            } else {
                showToastInUI("提交成功！");
                finish();
            }
        } catch (JSONException e) {
            // Unparseable JSON shows a retry message; the dialog was already closed above.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("提交失败，请重试！");
        }
    }

    @Override
    protected void loadError() {
        // Closes the progress dialog before the base error handling, because on an empty response
        // save reaches here instead of parseSave.
        dismissProgressDialog();
        super.loadError();
    }

    @Override
    protected void onDestroy() {
        // Interrupts an unfinished save under the same id that the background task is started
        // with.
        BackgroundExecutor.cancelAll("AddTaskRecordActivity_save", true);
        super.onDestroy();
    }
}
