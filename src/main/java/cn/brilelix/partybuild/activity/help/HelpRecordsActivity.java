/*
 * Shows one help object's records for one year, fetched page by page. loadData runs off the main
 * thread and builds its query from the three extras and the current page index. It hands the reply
 * to parseMessages, which runs on the main thread and fills mHelpRecords, the list handed to the
 * adapter. A delete goes from the confirm dialog to delRecord in the background, then on to
 * parseDel on the main thread. The list reloads whenever the screen restarts, and onDestroy
 * cancels both background tasks by their ids.
 */
package cn.brilelix.partybuild.activity.help;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.help.HelpRecordsAdapter;
import cn.brilelix.partybuild.data.help.HelpRecord;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
 * 一个帮扶对象某年的帮扶记录：点记录修改，点删除确认后删除。
 */
@EActivity(R.layout.activity_xrecycleview)
public class HelpRecordsActivity extends XrecycleviewActivity implements HelpRecordsAdapter.DelClickListener {

    /**
     * Read from the launching intent, used in the title and passed on to the edit screen.
     */
    @Extra String helpObjectName;
    /**
     * Together with year, this selects the records the server returns; it is also passed on to the
     * edit screen.
     */
    @Extra int partyHelpId;
    @Extra int year;
    /**
     * Shared with the adapter, so changes show after refreshView. Page 0 replaces its contents and
     * later pages append to them.
     */
    List<HelpRecord> mHelpRecords = new MSaveList<>();

    @Override
    protected void setUpViews() {
        setBarTitle(helpObjectName + "的帮扶记录", Gravity.CENTER);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HelpRecordsAdapter(this, mHelpRecords, this);
    }

    // 从修改页回来时重新加载
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    @Background(id = "HelpRecordsActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("partyHelpId", partyHelpId);
        params.put("year", year);
        params.put("pageIndex", mPageManager.getPageIndex());
        String servData = NetHelper.getByFieldMap(Constants.getHelpRecordPage, getRetrofit(), params);
        // A reply of exactly "interrupted" ends the load quietly, with no error shown, while an
        // empty reply goes to loadError.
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
            // optInt gives 0 for a missing or non-numeric status, so such a reply counts as a
            // failure and only its desc is shown. For example, status 1 becomes "1" and takes the
            // success branch.
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(json.optString("desc"));
            } else {
                JSONObject data = json.optJSONObject("data");
                // Stores the reply's page count in mPageManager for the paging that follows.
                mPageManager.setPageCount(data.optInt("pageCount"));
                List<HelpRecord> list = new Gson().fromJson(data.optString("data"), new TypeToken<List<HelpRecord>>() {
                }.getType());
                // Page 0 is a fresh load, so old rows are dropped; later pages append. For
                // example, two pages of 10 give 20 rows.
                if (mPageManager.getPageIndex() == 0)
                    mHelpRecords.clear();
                // Gson yields null when the inner data string is empty, and then nothing is added.
                if (list != null) {
                    mHelpRecords.addAll(list);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Reached after success and after a server-reported failure, but not after a JSON error,
        // which has already gone to loadError.
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        // These keys match the extra names UpdateHelpActivity_ reads, so the edit screen gets the
        // record id, its owner id and the name.
        Map<String, Object> params = new HashMap<>();
        params.put("helpObjectName", helpObjectName);
        params.put("helpRecordId", ((HelpRecord) obj).getId());
        params.put("partyHelpId", partyHelpId);
        openActivity(UpdateHelpActivity_.class, params);
    }

    @Override
    public void onDelClickListener(final HelpRecord record) {
        // Only the positive button deletes. The negative button has no listener and just closes
        // the dialog.
        new AlertDialog.Builder(this).setMessage("确定删除这条帮扶记录吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delRecord(record.getId());
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Background(id = "HelpRecordsActivity_delRecord")
    void delRecord(int helpRecordId) {
        Map<String, Object> params = new HashMap<>();
        params.put("helpRecordId", helpRecordId);
        String servData = NetHelper.getByFieldMap(Constants.delHelpRecord, getRetrofit(), params);
        // Handles the reply like loadData, except that an empty reply shows the server error
        // string instead of calling loadError.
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
            // The server's desc is shown whatever the status. The list reloads only when status is
            // non-zero, so a failed delete leaves the rows as they are.
            showToastInUI(json.optString("desc"));
            if (!"0".equals("" + json.optInt("status")))
                reload();
        } catch (JSONException e) {
            // A malformed reply is only logged, and the list is not touched.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // These ids must match the ones in the @Background annotations. Passing true lets a task
        // that is already running be interrupted.
        BackgroundExecutor.cancelAll("HelpRecordsActivity_loadData", true);
        BackgroundExecutor.cancelAll("HelpRecordsActivity_delRecord", true);
        super.onDestroy();
    }
}
