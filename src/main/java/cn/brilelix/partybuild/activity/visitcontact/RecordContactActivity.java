/*
 * Shows one year's visit records in a paged list, filtered by the visited person's name and by
 * finished state, and lets the user open a record for editing or delete it. loadData sends year,
 * name, finished flag and page index on a background thread. It then hands the response to
 * parseMessages on the main thread, which stores the page count and either replaces or extends the
 * shared list before calling refreshView. search, the state dialog and onRestart change the filter
 * fields and then call reload. Deleting asks for confirmation, runs delRecord in the background
 * and lets parseDel report and reload.
 */
package cn.brilelix.partybuild.activity.visitcontact;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.visitcontact.VisitRecordsAdapter;
import cn.brilelix.partybuild.data.contactor.VisitRecord;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 走访记录：某年（未给年份时为今年）走访过的对象及每次走访，可按对象姓名搜索、按办结状态筛选；
 * 点记录修改，点删除确认后删除。
 */
@EActivity(R.layout.activity_record_contact)
public class RecordContactActivity extends XrecycleviewActivity implements VisitRecordsAdapter.DelClickListener {

    @ViewById TextView state;
    @ViewById EditText keyword;
    /**
     * 0 means no year was passed; setUpViews replaces it with the current year.
     */
    @Extra int year;
    /**
     * The adapter receives this same list, so clearing or adding here changes what it shows once
     * refreshView runs.
     */
    List<VisitRecord> mVisitRecords = new MSaveList<>();
    /**
     * Parallel arrays: the dialog index picks both the label and the value sent as isFinished. For
     * example, index 2 shows "未办结" and sends "0", while index 0 sends "" to ask for every state.
     */
    private String[] states = {"全部", "已办结", "未办结"};
    private String[] stateValues = {"", "1", "0"};
    private String isFinished = "";
    private String visitObjectName = "";

    @Override
    protected void setUpViews() {
        // For example, a missing extra leaves 0, so the title and query use the current calendar
        // year.
        if (year == 0)
            year = Calendar.getInstance().get(Calendar.YEAR);
        setBarTitle(year + "年走访记录", Gravity.CENTER);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter gets the shared record list and this activity as its delete listener.
        return new VisitRecordsAdapter(this, mVisitRecords, this);
    }

    @Click
    void search() {
        // The text is trimmed, so a box holding only spaces sends an empty name.
        visitObjectName = keyword.getText().toString().trim();
        reload();
    }

    @Click
    void state() {
        new AlertDialog.Builder(this).setItems(states, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                state.setText(states[which]);
                // The label and the filter value are updated together before reload, so the next
                // query uses the new state.
                isFinished = stateValues[which];
                reload();
            }
        }).show();
    }

    // 从修改页回来时重新加载
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    @Background(id = "RecordContactActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("visitObjectName", visitObjectName);
        params.put("isFinished", isFinished);
        // The same page index later decides in parseMessages whether the list is replaced or
        // extended.
        params.put("pageIndex", mPageManager.getPageIndex());
        String servData = NetHelper.getByFieldMap(Constants.getVisitRecordPage, getRetrofit(), params);
        // The literal "interrupted" result ends the load with no error view; an empty result shows
        // the load error instead.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject json = new JSONObject(servData);
            // status is read as an int and compared as text. A missing status reads as 0 and is
            // handled like a failure, showing only desc.
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(json.optString("desc"));
            } else {
                JSONObject data = json.optJSONObject("data");
                mPageManager.setPageCount(data.optInt("pageCount"));
                // An absent inner "data" makes optString return "", which Gson turns into null,
                // hence the null check below.
                List<VisitRecord> list = new Gson().fromJson(data.optString("data"), new TypeToken<List<VisitRecord>>() {
                }.getType());
                // Page 0 starts a fresh list, while later pages append. For example, index 0
                // replaces ten rows with the new ten, and index 1 adds its rows after them.
                if (mPageManager.getPageIndex() == 0)
                    mVisitRecords.clear();
                if (list != null) {
                    mVisitRecords.addAll(list);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            // Returning here skips refreshView, so after a parse error only loadError updates the
            // screen.
            return;
        }
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        VisitRecord record = (VisitRecord) obj;
        Map<String, Object> params = new HashMap<>();
        params.put("partyVisitId", record.getPartyVisitId());
        params.put("visitRecordId", record.getId());
        params.put("visitObjectName", record.getVisitObjectName());
        // These keys match the extra names that UpdateContactActivity_ reads.
        openActivity(UpdateContactActivity_.class, params);
    }

    @Override
    public void onDelClickListener(final VisitRecord record) {
        new AlertDialog.Builder(this).setMessage("确定删除这条走访记录吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delRecord(record.getId());
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Background(id = "RecordContactActivity_delRecord")
    void delRecord(int visitRecordId) {
        Map<String, Object> params = new HashMap<>();
        params.put("visitRecordId", visitRecordId);
        String servData = NetHelper.getByFieldMap(Constants.delVisitRecord, getRetrofit(), params);
        // As in loadData, "interrupted" ends silently, and an empty reply only shows the
        // server-error toast.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            showToastInUI(R.string.server_error);
            return;
        }
        parseDel(servData);
    }

    @UiThread
    void parseDel(String servData) {
        try {
            JSONObject json = new JSONObject(servData);
            // desc is shown whatever the status; the list reloads only when status is not 0.
            showToastInUI(json.optString("desc"));
            if (!"0".equals("" + json.optInt("status")))
                reload();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The ids match the @Background ids above, and true interrupts tasks that are already
        // running.
        BackgroundExecutor.cancelAll("RecordContactActivity_loadData", true);
        BackgroundExecutor.cancelAll("RecordContactActivity_delRecord", true);
        super.onDestroy();
    }
}
