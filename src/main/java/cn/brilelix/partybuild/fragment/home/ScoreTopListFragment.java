/*
 * Fetches a ranking list on a background task and shows it below a header row with position, name
 * and points taken from the same reply. setViews builds that header once the views are bound.
 * loadData fetches the reply, and parseMessages fills the header, replaces allList, which the
 * adapter shares, and calls refreshView. Failed or empty replies go to loadError, and onDestroy
 * cancels the fetch by its id.
 */
package cn.brilelix.partybuild.fragment.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.home.SignTopListAdapter;
import cn.brilelix.partybuild.data.home.SignSort;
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
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class ScoreTopListFragment extends BaseRecycleFragment {
    /**
     * Passed to SignTopListAdapter, so it is only changed on the UI thread in parseMessages.
     */
    private List<SignSort> allList = new ArrayList<>();

    /**
     * Header views; they stay null until setViews has inflated the header.
     */
    private TextView position;
    private TextView score;
    private TextView name;
    private TextView organ_name;

    @AfterViews
    void setViews() {
        setNoMoreFooter();
        xrecycleview.addItemDecoration(new SpaceItemDecoration(2));
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_top_header, xrecycleview, false);
        position = headerView.findViewById(R.id.item_love_list_position);
        score = headerView.findViewById(R.id.item_love_list_count);
        name = headerView.findViewById(R.id.item_love_list_name);
        organ_name = headerView.findViewById(R.id.item_love_list_organ_name);
        // The organisation line of the header is hidden on this screen.
        organ_name.setVisibility(View.GONE);
        xrecycleview.addHeaderView(headerView);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new SignTopListAdapter(getActivity(), allList);
    }


    @Override
    @Background(id = "SignSortFragment_loadData")
    protected void loadData() {
        // The reply "interrupted" returns quietly; an empty reply goes to loadError.
        String result = NetHelper.getNoField("http://app.example/mobile/sign/getSignSortList", ((BaseActivity) getActivity()).getRetrofit());
        if ("interrupted".equals(result)) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            loadError();
        } else {
            parseMessages(result);
        }
    }

    /**
     * Any exception, including the null pointer from a reply without a data object, goes to
     * loadError and leaves allList as it was. A status of 0 shows the desc text as a toast, then
     * clears the list and refreshes.
     */
    @UiThread
    void parseMessages(String servData) {
        List<SignSort> sorts = new ArrayList<>();
        JSONObject status = null;
        try {
            status = new JSONObject(servData);
            if ("0".equals(status.optInt("status") + "")) {
                showToastInUI(getActivity(), status.optString("desc"));
            } else {
                String list = status.optJSONObject("data").optString("list");
                Gson gson = new Gson();
                position.setText(status.optJSONObject("data").optInt("sort") + "");
                name.setText(status.optJSONObject("data").optString("userName"));
                // Points get a fixed suffix character, so a point value of 120 shows as 120
                // followed by that character.
                score.setText(status.optJSONObject("data").optInt("point") + "分");
                if (list != null) {
                    java.lang.reflect.Type type = new TypeToken<List<SignSort>>() {
                    }.getType();
                    List<SignSort> result = gson.fromJson(list, type);
                    sorts.addAll(result);
                }
            }

        } catch (Exception e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Unlike loadData in HomeFragment, this method triggers the redraw itself once the list is
        // replaced.
        allList.clear();
        allList.addAll(sorts);
        refreshView();
    }


    @Override
    public void onAdapterItemClickListen(Object data) {
        super.onAdapterItemClickListen(data);
        Loger.d(data);
    }

    @Override
    public void onDestroy() {
        // Cancels the fetch before super.onDestroy, with interruption allowed.
        BackgroundExecutor.cancelAll("SignSortFragment_loadData",true);
        super.onDestroy();
    }
}
