/*
 * Shows an exam's score ranking as a recycler list, with a header row for the member's own place,
 * name, organisation and score. loadData fetches the ranking for the exam id on a background
 * thread and hands the raw reply to parseMessages on the UI thread. parseMessages fills the header
 * views and refills allList, the list the adapter was built on, before asking for a redraw. The
 * header views are bound only in setViews, so parseMessages relies on setViews having run first.
 */
package cn.brilelix.partybuild.fragment.education;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.education.ExamTopListAdapter;
import cn.brilelix.partybuild.data.education.ExamTopItem;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.SpaceItemDecoration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：在线考试 -考试排名
 */
@EFragment(R.layout.xrecycleview)
public class ExamTopListFragment extends BaseRecycleFragment {

    /**
     * Shared with the adapter built in setBaAdapter. In the code here it is only cleared and
     * refilled, never reassigned, so the adapter keeps seeing the current rows.
     */
    private List<ExamTopItem> allList = new ArrayList<>();
    /**
     * Sent to the server as examId; filled from the fragment's arguments under the key id.
     */
    @FragmentArg
    String id;

    private TextView position, name, organ_name, score;

    @AfterViews
    void setViews() {
        setNoMoreFooter();
        xrecycleview.addItemDecoration(new SpaceItemDecoration(2));
        // Inflated against the list for its layout parameters but not attached (false), because
        // addHeaderView attaches it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_top_header, xrecycleview, false);
        position = header.findViewById(R.id.item_love_list_position);
        score = header.findViewById(R.id.item_love_list_count);
        name = header.findViewById(R.id.item_love_list_name);
        organ_name = header.findViewById(R.id.item_love_list_organ_name);
        xrecycleview.addHeaderView(header);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ExamTopListAdapter(getActivity(), allList);
    }

    /**
     * This task id must match the one cancelled in onDestroy, or the request keeps running after
     * the fragment is destroyed.
     */
    @Background(id = "LoveVolTimeFragment_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> fieldMap = new HashMap<String, Object>();
        fieldMap.put("examId", id);
        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/studyExam/getScoreSortList", ((BaseActivity) getActivity()).getRetrofit(), fieldMap);
        // A reply of interrupted ends the load quietly, with neither an error view nor a redraw.
        if ("interrupted".equals(servData)) {
            return;
        }
        // A null or empty reply counts as a failed load and shows the error state.
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<ExamTopItem> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(servData);
            // Any status other than 0 is treated as success; for example status 1 gives "1", which
            // differs from "0". Status 0 shows the server's desc text as a toast.
            if (!"0".equals(obj.optInt("status") + "")) {
                // getJSONObject throws when data is missing, and the catch turns that into
                // loadError. The later optJSONObject calls therefore always find data present.
                position.setText(obj.getJSONObject("data").optString("sort"));
                name.setText(obj.optJSONObject("data").optString("partyMemberName"));
                score.setText(obj.optJSONObject("data").optString("score") + "分");
                organ_name.setText(obj.optJSONObject("data").optString("partyOrganName"));
                // A score sent as JSON null reads back as the text null and would show as null分,
                // so it is replaced by 0分.
                if (obj.optJSONObject("data").optString("score") == null || obj.optJSONObject("data").optString("score").equals("null")) {
                    score.setText("0分");
                }
                String datas = obj.optJSONObject("data").optString("list");
                // When list is absent or null, no ranking rows are shown but the header keeps its
                // values.
                if (!TextUtils.isEmpty(datas) && !"null".equals(datas)) {
                    list.addAll((List<ExamTopItem>) new Gson().fromJson(datas,
                            new TypeToken<List<ExamTopItem>>() {
                            }.getType()));
                }
            } else {
                showToastInUI(getActivity(), obj.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            // Malformed JSON leaves the old rows in place, because the method returns before
            // allList is touched.
            loadError();
            return;
        }
        // This also runs after an error status, so the list is then emptied and redrawn.
        allList.clear();
        allList.addAll(list);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        Loger.d(object);
    }

    @Override
    public void onDestroy() {
        // Uses the same id that loadData runs under and interrupts a running request before the
        // base teardown.
        BackgroundExecutor.cancelAll("LoveVolTimeFragment_loadData", true);
        super.onDestroy();
    }
}
