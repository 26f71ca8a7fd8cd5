/*
 * Lists volunteer hours fetched from the _url argument, with a header row showing the current
 * user's rank, name and hours. setViews inflates that header into the recycler, loadData fetches
 * off the UI thread, and parseMessages on the UI thread fills the header from data.curData,
 * replaces allList from data.volTime and refreshes. A status of 0 toasts the server's desc and
 * then empties the list; any exception while parsing calls loadError and keeps the old list.
 */
package cn.brilelix.partybuild.fragment.voluntaryervice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.love.LoveTimeListAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.LoveVolTime;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.SpaceItemDecoration;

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
import org.json.JSONObject;

/***
 * XXXX条志愿时数据列表
 */
@EFragment(R.layout.xrecycleview)
public class LoveVolTimeFragment extends BaseRecycleFragment {

    @FragmentArg
    String _url;
    /**
     * Handed to the adapter in setBaAdapter and only cleared and refilled, never reassigned.
     */
    private List<LoveVolTime> allList = new ArrayList<>();
    /*我的排名 「志愿时」布局 START */
    private View header;
    private TextView position;
    private TextView score;
    private TextView name;
    /*我的排名 「志愿时」布局 END */

    @AfterViews
    void setViews() {
        setNoMoreFooter();
        xrecycleview.addItemDecoration(new SpaceItemDecoration(2));
        // Inflated against the recycler without attaching, so it takes its layout params from it;
        // addHeaderView then places it above the items.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_love_top_header, xrecycleview, false);
        // The three header views are kept so updateHeader can refill them on every load.
        position = header.findViewById(R.id.item_love_list_position);
        score = header.findViewById(R.id.item_love_list_count);
        name = header.findViewById(R.id.item_love_list_name);
        xrecycleview.addHeaderView(header);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new LoveTimeListAdapter(getActivity(), allList);
    }

    @Background(id = "LoveVolTimeFragment_loadData")
    @Override
    protected void loadData() {
        String json = NetHelper.getNoField(_url, ((BaseActivity) getActivity()).getRetrofit());
        if ("interrupted".equals(json)) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            loadError();
        } else {
            parseMessages(json);
        }
    }

    @UiThread
    void parseMessages(String json) {
        List<LoveVolTime> mLoveVolTimes = new ArrayList<>();
        try {
            JSONObject jb = new JSONObject(json);
            if ("0".equals("" + jb.optInt("status"))) {
                showToastInUI(getActivity(), jb.optString("desc"));
            } else {
                // A missing data object throws a NullPointerException here, which the broad catch
                // turns into loadError.
                String volTime = jb.optJSONObject("data").optString("volTime");
                String curData = jb.optJSONObject("data").optString("curData");
                Gson gson = new Gson();
                // optString never returns null here; an empty curData parses to null, which
                // updateHeader ignores.
                if (curData != null) {
                    LoveVolTime loveVolTime = gson.fromJson(curData, LoveVolTime.class);
                    updateHeader(loveVolTime);
                }

                // An empty volTime parses to null and addAll(null) throws, so a reply without
                // volTime ends in loadError rather than an empty list.
                if (volTime != null) {
                    mLoveVolTimes.addAll(gson.fromJson(volTime, new TypeToken<List<LoveVolTime>>() {
                    }.getType()));
                }
            }
        } catch (Exception e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // allList changes only after parsing has succeeded.
        allList.clear();
        allList.addAll(mLoveVolTimes);
        // Called directly because this method already runs on the UI thread.
        refreshView();
    }

    // 更新顶部排名UI
    private void updateHeader(LoveVolTime loveVolTime) {
        if (loveVolTime != null) {
            // Prefixing an empty string turns the rank into text; hours get the 小时 suffix, so 12
            // shows as 12小时.
            position.setText("" + loveVolTime.getRank());
            name.setText(loveVolTime.getVolName());
            score.setText(loveVolTime.getVolTime() + "小时");
        }
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        Loger.d(obj);
    }

    @Override
    public void onDestroy() {
        // Stops a running fetch with this task id when the fragment is destroyed.
        BackgroundExecutor.cancelAll("LoveVolTimeFragment_loadData", true);
        super.onDestroy();
    }
}
