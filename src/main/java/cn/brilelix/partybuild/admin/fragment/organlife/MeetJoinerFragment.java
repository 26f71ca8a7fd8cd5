/*
 * Screen for picking meeting participants. It loads party members page by page on a background
 * thread, shows them with check boxes and keeps the picked ones in a separate list. loadData sends
 * paging values and the optional type filter, and parseMessages fills or extends mJoiners on the
 * UI thread and refreshes the list. Tapping a row toggles it in mSelJoiners, matched by name, and
 * the adapter redraws every check from that list. sure hands a copy of the selection to the
 * registered listener, then triggers the activity's back action.
 */
package cn.brilelix.partybuild.admin.fragment.organlife;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.admin.data.MeetingJoiner;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择参会人员：列出可参会的党员，勾选后点确定把所选人员交回给会议页面。
 */
@EFragment(R.layout.fragment_meet_joiner)
public class MeetJoinerFragment extends BaseRecycleFragment {
    public static final String TAG = MeetJoinerFragment.class.getName();

    /**
     * Optional filter read from the fragment arguments. It is sent as the type query value only
     * when non-empty.
     */
    @FragmentArg
    String type;

    /**
     * Members shown in the list. The adapter from setBaAdapter is built on this same list object,
     * so changes to it appear after refreshView.
     */
    List<MeetingJoiner> mJoiners = new MSaveList<>();
    private List<MeetingJoiner> mSelJoiners = new ArrayList<>();
    private SleJoinerListener mSleJoinerListener;

    public interface SleJoinerListener {
        void OnSleJoinerListener(List<MeetingJoiner> list);
    }

    public void setSleJoinerListener(SleJoinerListener sleJoinerListener) {
        mSleJoinerListener = sleJoinerListener;
    }

    /**
     * Preloads the selection so matching rows start checked. The elements are copied in; the
     * caller's list object is not kept.
     */
    public void setSelMeetingJoiner(List<MeetingJoiner> list) {
        mSelJoiners.clear();
        mSelJoiners.addAll(list);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new JoinerAdapter(getActivity(), mJoiners);
    }

    @Background(id = "MeetJoinerFragment_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());
        if (!TextUtils.isEmpty(type)) map.put("type", type);
        String result = NetHelper.getByFieldMap("http://partybuild.example/mobile/organLife/getPartyMemberList",
                ((BaseActivity) getActivity()).getRetrofit(), map);
        // A result of "interrupted" ends the call quietly, while an empty result counts as a load
        // failure.
        if ("interrupted".equals(result)) return;
        if (TextUtils.isEmpty(result)) loadError();
        else parseMessages(result);
    }

    @UiThread
    void parseMessages(String json) {
        List<MeetingJoiner> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 when status is missing, so a missing status is handled like status 0.
            // The desc text is shown and the parsed list stays empty.
            if ("0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            } else {
                JSONObject data = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(data.optInt("pageCount"));
                List<MeetingJoiner> parsed = new Gson().fromJson(data.optString("data"),
                        new TypeToken<List<MeetingJoiner>>() {}.getType());
                if (parsed != null) {
                    list.addAll(parsed);
                }
            }
        } catch (JSONException e) {
            // A parse error reports loadError and returns before mJoiners is touched, so the rows
            // already shown stay.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Page index 0 replaces the list and later pages append. Example: page 0 with 20 members
        // gives 20 rows, and page 1 with 5 more gives 25. A failure status on page 0 clears the
        // rows, because the list to add is empty.
        if (mPageManager.getPageIndex() == 0) mJoiners.clear();
        mJoiners.addAll(list);
        refreshView();
    }

    /**
     * 人员以姓名区分，点一行切换其选中状态。
     */
    @Override
    public void onAdapterItemClickListen(Object obj) {
        // selected matches by name, so the stored object may differ from the tapped one. Removing
        // that stored object is what unchecks the row.
        MeetingJoiner joiner = selected((MeetingJoiner) obj);
        if (joiner != null) mSelJoiners.remove(joiner);
        else mSelJoiners.add((MeetingJoiner) obj);
        mBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first selected joiner whose name equals the given one's, or null.
     * TextUtils.equals treats two null names as equal, so members with the same name share one
     * checked state.
     */
    private MeetingJoiner selected(MeetingJoiner joiner) {
        for (MeetingJoiner j : mSelJoiners) {
            if (TextUtils.equals(j.getName(), joiner.getName())) return j;
        }
        return null;
    }

    /**
     * 交回所选人员，再按返回键关闭本页（宿主的 onBackPressed 同时隐藏容器）。
     */
    @Click
    void sure() {
        // The listener gets a fresh ArrayList, so later toggles here do not change what it
        // received. With no listener set, only the back action runs.
        if (mSleJoinerListener != null) mSleJoinerListener.OnSleJoinerListener(new ArrayList<>(mSelJoiners));
        getActivity().onBackPressed();
    }

    class JoinerAdapter extends BaseAdapter<MeetingJoiner> {

        JoinerAdapter(Context context, List<MeetingJoiner> list) {
            super(context, list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new JoinerHolder(inflateViewLayout(parent, R.layout.item_meet_joiner));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            JoinerHolder joinerHolder = (JoinerHolder) holder;
            joinerHolder.name.setText(mList.get(position).getName());
            // The check box reflects the selection list rather than any field of the item, so it
            // stays correct when rows are recycled.
            joinerHolder.check.setChecked(selected(mList.get(position)) != null);
        }
    }

    class JoinerHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckBox check;

        JoinerHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_joiner_name);
            check = itemView.findViewById(R.id.item_joiner_check);
        }
    }
}
