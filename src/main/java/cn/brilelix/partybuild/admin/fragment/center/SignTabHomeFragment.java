/*
 * Shows a paged list of SignTabItem entries, optionally narrowed by queryType, keyword and a start
 * and end time. loadData sends the current page and the non-empty filters, parseMessages merges
 * the reply into mSignTabs and refreshes the view, and search resets paging with new filters. An
 * item click opens WebViewActivity_ with the item's theme as title and its view URL.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.admin.adapter.user.SignTabAdapter;
import cn.brilelix.partybuild.admin.data.SignTabItem;
import cn.brilelix.partybuild.data.organlife.OrganLifeNew;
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
public class SignTabHomeFragment extends BaseRecycleFragment {
    /**
     * Shared with the adapter from setBaAdapter; in this class it is only cleared and appended to,
     * never replaced.
     */
    List<SignTabItem> mSignTabs = new MSaveList<>();
    @FragmentArg
    String queryType;
    /**
     * Set only by search and read by loadData. They are null until the first search, which leaves
     * those filters out.
     */
    private String keyword,time,endTime;

    @Override
    public void onAdapterItemClickListen(Object data) {
        super.onAdapterItemClickListen(data);
        // The theme and view URL travel to WebViewActivity_ under the _title and _url keys.
        OrganLifeNew oln = (OrganLifeNew) data;
        Map<String,Object> map = new HashMap<>();
        map.put("_title",oln.getTheme());
        map.put("_url",oln.getViewUrl());
        openActivity(WebViewActivity_.class,getActivity(),map);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        xrecycleview.addItemDecoration(new SpaceItemDecoration(10));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new SignTabAdapter(getActivity(),mSignTabs);
    }

    @Background(id = "OrganLifeFragment_loadData")
    @Override
    protected void loadData() {
        Map<String,Object> map = new HashMap<>();
        map.put("pageIndex",mPageManager.getPageIndex());
        map.put("pageSize",mPageManager.getPageSize());
        // Each filter is sent only when it is non-null and non-empty. For example, search("abc",
        // "", null) adds only keyWords=abc beside paging and any queryType.
        if(queryType!=null&&!queryType.equals("")){
            map.put("queryType",queryType);
        }
        if(keyword!=null&&!keyword.equals("")){
            map.put("keyWords",keyword);
        }
        if(time!=null&&!time.equals("")){
            map.put("startTime",time);
        }
        if(endTime!=null&&!endTime.equals("")){
            map.put("endTime",endTime);
        }
        String user = NetHelper.getByFieldMap("http://partybuild.example/mobile/organLife/getOrganLifePage",((BaseActivity) getActivity()).getRetrofit(),map);
        // interrupted stops quietly, null or empty goes to loadError, and any other text is
        // parsed.
        if("interrupted".equals(user))
            return ;
        if(TextUtils.isEmpty(user)){
            loadError();
        }else{
            parseMessages(user);
        }
    }

    @UiThread
    void parseMessages(String servData) {
        List<SignTabItem> mes = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // A missing status reads as 0 and is treated like an explicit failure.
            if("0".equals(""+jsonObject.optInt("status"))){
                showToastInUI(getActivity(),jsonObject.optString("desc"));
            }else{
                JSONObject data = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(data.optInt("pageCount"));
                String dataStr = data.optString("data");
                Gson gson = new Gson();
                List<SignTabItem> parsed = gson.fromJson(dataStr,new TypeToken<List<SignTabItem>>(){}.getType());
                if(parsed!=null){
                    mes.addAll(parsed);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>"+e.getMessage());
            loadError();
            return;
        }
        // Page 0 replaces the list and later pages append, which fits search, since it always
        // restarts at 0.
        if(mPageManager.getPageIndex()==0){
            mSignTabs.clear();
        }
        mSignTabs.addAll(mes);
        refreshView();
    }

    public void search(String keyword,String time,String endTime){
        // The page is reset first, then all three filters are overwritten, so passing null clears
        // a previous filter.
        mPageManager.setPageIndex(0);
        this.keyword = keyword;
        this.time = time;
        this.endTime =endTime;
        loadData();
    }
}
