/*
 * Lists one year's help objects page by page, filtered by a name keyword and a completion state.
 * Both filters live in fields that loadData sends along with the page index. search and state
 * change those fields and call reload. parseMessages runs on the main thread, stores the page
 * count and fills mHelpors. Tapping an object opens its records, and onDestroy cancels the load
 * task.
 */
package cn.brilelix.partybuild.activity.help;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.help.RecordHelpAdapter;
import cn.brilelix.partybuild.data.help.Helpor;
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
 * 帮扶对象：某年（未给年份时为今年）的帮扶对象及完成情况，可按姓名搜索、按状态筛选；
 * 点对象查看其帮扶记录，点加号添加记录。
 */
@EActivity(R.layout.activity_record_contact)
public class RecordHelpActivity extends XrecycleviewActivity {

    @ViewById TextView state;
    @ViewById EditText keyword;
    @ViewById(R.id.content_root) FrameLayout contentRoot;
    /**
     * 0 when no extra is given; setUpViews then replaces it with the current year.
     */
    @Extra int year;
    @Extra String flag;
    List<Helpor> mHelpors = new MSaveList<>();
    /**
     * states and stateValues are parallel arrays: the label at index i goes with the value at i.
     * For example, "已完成" at index 1 sends isCompleted "1".
     */
    private String[] states = {"全部", "已完成", "未完成"};
    private String[] stateValues = {"", "1", "0"};
    /**
     * Empty means no completion filter, matching the "全部" entry.
     */
    private String isCompleted = "";
    /**
     * Set only by search, from the trimmed keyword. Empty asks for every name.
     */
    private String helpObjectName = "";

    @Override
    protected void setUpViews() {
        // Runs before the title is set, so both the title and later requests use a real year.
        if (year == 0)
            year = Calendar.getInstance().get(Calendar.YEAR);
        setBarTitle(year + "年帮扶对象", Gravity.CENTER);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new RecordHelpAdapter(this, mHelpors);
    }

    @Click
    void search() {
        // Trimming means a keyword made only of spaces searches as empty.
        helpObjectName = keyword.getText().toString().trim();
        reload();
    }

    @Click
    void state() {
        new AlertDialog.Builder(this).setItems(states, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row, so it indexes both arrays the same way.
                state.setText(states[which]);
                isCompleted = stateValues[which];
                reload();
            }
        }).show();
    }

    // 从添加、查看记录页回来时帮扶次数可能已变
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    @Background(id = "RecordHelpActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("helpObjectName", helpObjectName);
        params.put("isCompleted", isCompleted);
        params.put("pageIndex", mPageManager.getPageIndex());
        String servData = NetHelper.getByFieldMap(Constants.getPatryHelpObjects, getRetrofit(), params);
        // An "interrupted" reply ends quietly, and an empty one goes to loadError.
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
            // A missing or non-numeric status reads as 0 and counts as a failure, so only desc is
            // shown.
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(json.optString("desc"));
            } else {
                JSONObject data = json.optJSONObject("data");
                mPageManager.setPageCount(data.optInt("pageCount"));
                List<Helpor> list = new Gson().fromJson(data.optString("data"), new TypeToken<List<Helpor>>() {
                }.getType());
                // Page 0 is a fresh load after a filter change or restart, so old rows are
                // dropped; later pages append.
                if (mPageManager.getPageIndex() == 0)
                    mHelpors.clear();
                // Gson yields null when the inner data string is empty, and then nothing is added.
                if (list != null) {
                    mHelpors.addAll(list);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        Helpor helpor = (Helpor) obj;
        Map<String, Object> params = new HashMap<>();
        // These keys match the extra names HelpRecordsActivity_ reads. The object's id becomes
        // partyHelpId.
        params.put("helpObjectName", helpor.getHelpObjectName());
        params.put("partyHelpId", helpor.getId());
        params.put("year", year);
        openActivity(HelpRecordsActivity_.class, params);
    }

    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("RecordHelpActivity_loadData", true);
        super.onDestroy();
    }
}
