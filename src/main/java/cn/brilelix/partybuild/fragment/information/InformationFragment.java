/*
 * Builds the news screen by fetching the list of categories from the server and showing one tab
 * per category. Each tab is an InformationListFragment_ given that category's URL in its _url
 * argument. setUpViews styles the tab bar, starts loadData on a background thread and builds tabs
 * from whatever the types list holds at that moment. loadData then posts parseMenus and
 * refreshView to the main thread one after the other, so the list is refilled before the tabs are
 * rebuilt from it. onDestroy cancels the load by its id.
 */
package cn.brilelix.partybuild.fragment.information;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.data.information.InfoType;
import cn.brilelix.partybuild.fragment.base.BaseTabFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_information)
public class InformationFragment extends BaseTabFragment {
    public static final String TAG = "InformationFragment";

    /**
     * Any non-empty value hides the toolbar.
     */
    @FragmentArg
    String flag;
    @ViewById
    LinearLayout toolbar;
    @ViewById
    TextView title;
    @ViewById
    View segmentation;

    /**
     * Categories shared between parseMenus, which refills the list, and setTabFragment and
     * refreshView, which read it.
     */
    List<InfoType> types = new MSaveList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        title.setText("资讯");
        if (!TextUtils.isEmpty(flag)) {
            toolbar.setVisibility(View.GONE);
        }
        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.setSelectedTabIndicatorHeight(2);
        segmentation.setVisibility(View.VISIBLE);
        segmentation.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorE0));
        // Only starts the request; the tabs built at the end of this method use the list as it
        // stands now.
        loadData();

        // The tab layout's first child holds the tabs, so the dividers and vertical padding are
        // set on it.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setPadding(0, 10, 0, 10);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_divider_vertical));
        setTabFragment();
    }

    @Background(id = "InformationFragment_loadData")
    void loadData() {
        String serv = NetHelper.getNoField("http://app.example/mobile/cms/getNavigationByColumn?pid=9828717", ((BaseActivity) getActivity()).getRetrofit());
        // A reply of "interrupted" ends the task quietly with no error shown.
        if ("interrupted".equals(serv)) return;
        if (TextUtils.isEmpty(serv)) {
            loadError();
            return;
        }
        parseMenus(serv);
        refreshView();
    }

    @UiThread
    void parseMenus(String servData) {
        List<InfoType> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(servData);
            int status = json.optInt("status");
            // Any non-zero status counts as success; status 0 shows the desc text.
            if (!"0".equals(status + "")) {
                String data = json.optString("data");
                Gson gson = new Gson();
                Type type = new TypeToken<List<InfoType>>() {
                }.getType();
                List<InfoType> parsed = gson.fromJson(data, type);
                if (parsed != null) {
                    list.addAll(parsed);
                }
            } else {
                showToastInUI(getActivity(), json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The list is replaced even when the reply failed or could not be parsed, leaving it
        // empty.
        types.clear();
        types.addAll(list);
    }

    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            // Clears the old tabs only when there are new ones, so with an empty list the existing
            // tabs stay.
            if (types.size() > 0)
                mTabPageAdapter.clear();
            for (InfoType type : types) {
                InformationListFragment fragment = new InformationListFragment_();
                Bundle bundle = new Bundle();
                bundle.putString("_url", type.getUrl());
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, type.getTitle());
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    @UiThread
    protected void refreshView() {
        // The view may be gone by now. setUpViews loads the menus again when it is rebuilt.
        if (tabLayout == null) return;
        // Up to four tabs share the width in fixed mode. With five or more, the mode is left
        // unchanged.
        if (types.size() <= 4) {
            Loger.d(types.size() + "");
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        setTabFragment();
    }

    @Override
    public void onDestroy() {
        // The true flag interrupts a request already running as well as dropping queued ones.
        BackgroundExecutor.cancelAll("InformationFragment_loadData", true);
        super.onDestroy();
    }
}
