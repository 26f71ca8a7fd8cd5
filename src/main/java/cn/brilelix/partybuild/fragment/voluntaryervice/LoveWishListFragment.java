/*
 * Shows a ranking list fetched from the _url argument, with a header row filled from the reply's
 * curData. setViews inflates the header, keeps its three text views and adds it to the list.
 * loadData fetches on a background thread and hands a usable reply to parseMessages, which is
 * annotated to run on the UI thread. parseMessages fills the header through updateHeader, replaces
 * allList with data.wishNumsListishList and refreshes the list; any exception there triggers
 * loadError instead. The background task id is "LoveVolTimeFragment_loadData", which onDestroy
 * cancels.
 */
package cn.brilelix.partybuild.fragment.voluntaryervice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.love.LoveWishListAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.LoveWishClaim;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.SpaceItemDecoration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONObject;

/**
 * 爱心排行榜
 */
@EFragment(R.layout.xrecycleview)
public class LoveWishListFragment extends BaseRecycleFragment {

    /**
     * fragment url
     */
    @FragmentArg
    String _url;

    /**
     * These point into header and are written by updateHeader; they are only valid after setViews
     * has run.
     */
    private TextView position, name, score; //头部数据

    private View header;

    /**
     * Same list instance the adapter was given; parseMessages clears and refills it in place.
     */
    private List<LoveWishClaim> allList = new ArrayList<>();

    @AfterViews
    void setViews() {
        setNoMoreFooter();
        xrecycleview.addItemDecoration(new SpaceItemDecoration(2));
        // xrecycleview is passed as parent only for layout parameters; attachToRoot is false
        // because addHeaderView adds the view.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_love_top_header, xrecycleview, false);
        position = header.findViewById(R.id.item_love_list_position);
        score = header.findViewById(R.id.item_love_list_count);
        name = header.findViewById(R.id.item_love_list_name);
        xrecycleview.addHeaderView(header);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter receives allList by reference, so later changes to it show after
        // refreshView.
        return new LoveWishListAdapter(getActivity(), allList);
    }

    @Override
    @Background(id = "LoveVolTimeFragment_loadData")
    protected void loadData() {
        // The hosting activity must be a BaseActivity, whose Retrofit instance runs the
        // synchronous request.
        String result = NetHelper.getNoField(_url, ((BaseActivity) getActivity()).getRetrofit());
        if ("interrupted".equals(result))
            return;
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }

        // No refreshView here, because parseMessages refreshes after replacing the list.
        parseMessages(result);

    }

    @UiThread
    void parseMessages(String result) {
        List<LoveWishClaim> temp = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 when status is absent, which is handled like a failure and shows
            // desc.
            String status = jsonObject.optInt("status") + "";
            if (!"0".equals(status)) {
                // A missing data object makes optJSONObject return null, so this call throws and
                // the catch below turns it into loadError.
                String serData = jsonObject.optJSONObject("data").optString("wishNumsListishList");
                String myData = jsonObject.optJSONObject("data").optString("curData");
                Gson gson = new Gson();
                // optString returns "" rather than null for a missing key; Gson then yields null,
                // which updateHeader ignores.
                if (myData != null) {
                    updateHeader(gson.fromJson(myData, LoveWishClaim.class));
                }
                if (serData != null) {
                    temp.addAll((Collection<? extends LoveWishClaim>) gson.fromJson(serData, new TypeToken<List<LoveWishClaim>>() {
                    }.getType()));
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (Exception jsonEx) {
            Loger.e("json parse error-->>" + jsonEx.getMessage());
            loadError();
            return;
        }
        // The list is replaced even after status 0, which clears what was shown.
        allList.clear();
        allList.addAll(temp);
        refreshView();
    }

    private void updateHeader(LoveWishClaim vip) {
        if (vip != null) {
            position.setText(vip.getRank() + "");
            name.setText(vip.getName());
            // Example: rank 3 with nums 12 shows "3" and "12个".
            score.setText(vip.getNums() + "个");
        }
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        Loger.d(item);
    }

    @Override
    public void onDestroy() {
        // Cancels with interruption, using the same id as the @Background annotation on loadData.
        BackgroundExecutor.cancelAll("LoveVolTimeFragment_loadData", true);
        super.onDestroy();
    }
}
