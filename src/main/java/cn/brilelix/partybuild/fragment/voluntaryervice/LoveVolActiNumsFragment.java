/*
 * Lists volunteer activity counts fetched from the _url argument. loadData fetches off the UI
 * thread and, on a non-empty reply, hands it to parseMessages and then refreshView, both of which
 * run on the UI thread. parseMessages rebuilds two lists that setBaAdapter gives to the adapter:
 * mTopThree holds the first three items, and mLoveVolActiNumss holds a marker row followed by the
 * rest. A status of 0 shows the server's desc and leaves both lists empty.
 */
package cn.brilelix.partybuild.fragment.voluntaryervice;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.love.LoveVolActiNumsAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.LoveVolActiNums;
import cn.brilelix.partybuild.data.voluntaryservice.LoveVolTime;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * XXXX条志愿活动数据列表
 */
@EFragment(R.layout.xrecycleview)
public class LoveVolActiNumsFragment extends BaseRecycleFragment {
    @FragmentArg
    String _url;
    /**
     * Both lists are given to the adapter in setBaAdapter and are only cleared and refilled, never
     * reassigned.
     */
    private List<LoveVolActiNums> mTopThree = new ArrayList<>();
    private List<LoveVolActiNums> mLoveVolActiNumss = new ArrayList<>();

    @AfterViews
    void setViews() {
        setNoMoreFooter();
        // 1 = vertical orientation
        MyDividerItemDecoration decoration = new MyDividerItemDecoration(getActivity(), 1)
                .setSpace(2)
                .setStepPosition(0, 1)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEaeaea));
        xrecycleview.addItemDecoration(decoration);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new LoveVolActiNumsAdapter(getActivity(), mLoveVolActiNumss, mTopThree);
    }

    @Background(id = "LoveVolActiNumsFragment_loadData")
    @Override
    protected void loadData() {
        // The whole endpoint comes from _url; no query fields are sent.
        String json = NetHelper.getNoField(_url, ((BaseActivity) getActivity()).getRetrofit());
        if ("interrupted".equals(json)) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            loadError();
        } else {
            parseMessages(json);
            // refreshView is posted after parseMessages from this same task, so it runs once the
            // lists are rebuilt.
            refreshView();
        }
    }

    @UiThread
    void parseMessages(String json) {
        // Items are gathered in a local list first, so a JSON error returns before the shown lists
        // are touched.
        List<LoveVolActiNums> mLoveVolActiNums = new ArrayList<>();
        try {
            JSONObject jb = new JSONObject(json);
            if ("0".equals("" + jb.optInt("status"))) {
                showToastInUI(getActivity(), jb.optString("desc"));
            } else {
                jb = jb.optJSONObject("data");
                String volTime = jb.optString("volTime");
                Gson gson = new Gson();
                // optString returns an empty string rather than null when volTime is missing; Gson
                // turns that into null, which the parsed check skips.
                if (volTime != null) {
                    List<LoveVolActiNums> parsed = gson.fromJson(volTime, new TypeToken<List<LoveVolActiNums>>() {
                    }.getType());
                    if (parsed != null) {
                        mLoveVolActiNums.addAll(parsed);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Both lists are cleared even after a failed status, so data from an earlier load is never
        // shown.
        mLoveVolActiNumss.clear();
        if (!mLoveVolActiNums.isEmpty()) {
            // The marker row leads the list only when at least one item arrived.
            mLoveVolActiNumss.add(new LoveVolActiNums(LoveVolTime.TOP_THREE_ID));
        }

        mTopThree.clear();
        // Index 1 goes to the front of mTopThree: for items A, B, C, D, E, mTopThree becomes B, A,
        // C and the list becomes marker, D, E.
        for (int i = 0; i < mLoveVolActiNums.size(); i++) {
            if (i < 3) {
                if (i == 1) {
                    mTopThree.add(0, mLoveVolActiNums.get(i));
                } else {
                    mTopThree.add(mLoveVolActiNums.get(i));
                }
            } else {
                mLoveVolActiNumss.add(mLoveVolActiNums.get(i));
            }
        }
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        Loger.d(obj);
    }

    @Override
    public void onDestroy() {
        // Cancels with interruption so a running fetch stops when the fragment is destroyed.
        BackgroundExecutor.cancelAll("LoveVolActiNumsFragment_loadData", true);
        super.onDestroy();
    }
}
