/*
 * Pages organisation-life entries from the server into a recycler list and opens a web page for a
 * tapped entry. loadData builds query parameters from the page manager, the queryType argument and
 * the search filters, and runs off the UI thread. It hands the reply to parseMessages, which runs
 * on the UI thread, sets the page count, fills the shared mOrganLifes list and refreshes the view.
 * search resets to the first page before loading, so a new filter replaces the list instead of
 * extending it.
 */
package cn.brilelix.partybuild.fragment.organlife;

import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.organlife.OrganLifeAdapterNew;
import cn.brilelix.partybuild.data.organlife.OrganLifeNew;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.view.SpaceItemDecoration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class OrganLifeFragment extends BaseRecycleFragment {

    @FragmentArg
    String queryType;

    private String keyword;
    private String time;
    private String endTime;

    /**
     * The same list instance is given to the adapter in setBaAdapter, and parseMessages changes it
     * in place, so the adapter sees each update.
     */
    List<OrganLifeNew> mOrganLifes = new MSaveList();

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        OrganLifeNew on = (OrganLifeNew) o;

        Map paramsParty = new HashMap<>();
        paramsParty.put("_title", on.getTheme());
        paramsParty.put("_url", on.getViewUrl());
        // Only party-member users get the id parameter, and only for entries in Doing status;
        // every other case opens the page with just the title and URL.
        if (new UserServer().queryUserFromRealm().getUserType().equals("PartyMemberSystem")){
            if (on.getStatus().equals("Doing")){ //正在进行状态
                paramsParty.put("id", on.getId());
            }
        }
        openActivity(WebViewActivity_.class, getActivity(), paramsParty);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        xrecycleview.addItemDecoration(new SpaceItemDecoration(10));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new OrganLifeAdapterNew(getActivity(), mOrganLifes);
    }

    @Background(id = "OrganLifeFragment_loadData")
    protected void loadData() {
        Map paramsMap = new HashMap();
        paramsMap.put("pageIndex", mPageManager.getPageIndex());
        paramsMap.put("pageSize", mPageManager.getPageSize());
        // Each filter is sent only when non-null and non-empty, so a cleared search field drops
        // its key instead of sending an empty value.
        if (queryType != null && !queryType.equals("")){
            paramsMap.put("queryType", queryType);
        }
        if (keyword != null && !keyword.equals("")){
            paramsMap.put("keyWords", keyword);
        }
        if (time != null && !time.equals("")){
            paramsMap.put("startTime", time);
        }
        if (endTime != null && !endTime.equals("")){
            paramsMap.put("endTime", endTime);
        }
        String baseUrl= "http://partybuild.example/mobile/organLife/getOrganLifePage";
        String servData = NetHelper.getByFieldMap(baseUrl,
                ((BaseActivity) getActivity()).getRetrofit(), paramsMap);
        // An interrupted reply ends the load with no error call and no change to the list.
        if ("interrupted".equals(servData))return;
        // A null or empty reply counts as failure.
        if (TextUtils.isEmpty(servData)){
            loadError();
        }else{
            parseMessages(servData);
        }
    }

    @UiThread
    void parseMessages(String json) {
        List<OrganLifeNew> list = new ArrayList<OrganLifeNew>();
        try {
            JSONObject jsonResult = new JSONObject(json);
            // A nonzero status is success. A status of 0, or a missing status (which optInt reads
            // as 0), shows desc as a toast. For example, status 1 goes on to parse data.
            int result = jsonResult.optInt("status");
            if (!"0".equals(result + "")) {
                JSONObject data = jsonResult.optJSONObject("data");
                // data.pageCount feeds the page manager, and data.data holds the item array as a
                // string that Gson turns into OrganLifeNew objects.
                mPageManager.setPageCount(data.optInt("pageCount"));
                String jsonData = data.optString("data");
                Gson gson = new Gson();
                List<OrganLifeNew> parsed = gson.fromJson(jsonData,
                        new TypeToken<List<OrganLifeNew>>() {}.getType());
                // Gson gives null for an empty or missing array string, which leaves the parsed
                // list empty.
                if (parsed != null) {
                    list.addAll(parsed);
                }
            } else {
                String resultDesc = jsonResult.optString("desc");
                showToastInUI(getActivity(), resultDesc);
            }
        } catch (JSONException e) {
            // A malformed body is logged and passed to loadError, and the list and view are left
            // untouched.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Page 0 replaces the whole list and later pages append to it. On a failed status the parsed
        // list is empty, so such a first page leaves the list cleared.
        if (mPageManager.getPageIndex() == 0) {
            mOrganLifes.clear();
        }
        mOrganLifes.addAll(list);

        refreshView();
    }


    public void search( String keyword, String time, String endTime ){
        // Page 0 makes parseMessages clear the old results. The filters stay in fields, so later
        // page loads reuse them.
        mPageManager.setPageIndex(0);
        this.keyword = keyword;
        this.time = time;
        this.endTime = endTime;
        loadData();
    }
}
