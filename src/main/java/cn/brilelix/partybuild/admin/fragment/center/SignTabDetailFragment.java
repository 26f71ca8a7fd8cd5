/*
 * Loads a paged list of SignPersonItem entries for caseId and shows it in a recycler view.
 * loadData builds the request from the page manager, the optional signStatus and keyword filters
 * and caseId, then hands the response to parseMessages, which fills mSignPersons and calls
 * refreshView. search restarts at page 0 with a new keyword.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.admin.adapter.user.SignTabListAdapter;
import cn.brilelix.partybuild.admin.data.SignPersonItem;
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
public class SignTabDetailFragment extends BaseRecycleFragment {
    /**
     * Backing list shared with the adapter built in setBaAdapter. parseMessages changes it in
     * place instead of replacing it, so the adapter keeps seeing the current contents.
     */
    List<SignPersonItem> mSignPersons = new MSaveList<>();
    private String keyword;
    /**
     * Filled from fragment arguments; null or empty means no signStatus filter is sent.
     */
    @FragmentArg
    String signStatus;
    @FragmentArg
    int caseId;

    @Override
    public void onAdapterItemClickListen(Object data) {
        super.onAdapterItemClickListen(data);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        xrecycleview.addItemDecoration(new SpaceItemDecoration(10));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new SignTabListAdapter(getActivity(),mSignPersons);
    }

    @Background(id = "OrganLifeFragment_loadData")
    @Override
    protected void loadData() {
        // Null or empty filters are left out of the map. caseId is always sent, and is 0 when the
        // argument was absent.
        Map<String,Object> map = new HashMap<>();
        map.put("pageIndex",mPageManager.getPageIndex());
        map.put("pageSize",mPageManager.getPageSize());
        if(signStatus!=null&&!signStatus.equals("")){
            map.put("signStatus",signStatus);
        }
        if(keyword!=null&&!keyword.equals("")){
            map.put("keyWords",keyword);
        }
        map.put("caseId", caseId);
        String user = NetHelper.getByFieldMap("http://partybuild.example/mobile/organLife/getOrganLifeReceiverList",((BaseActivity) getActivity()).getRetrofit(),map);
        // The literal interrupted ends the load with no error shown; a null or empty response goes
        // to loadError instead.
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
        List<SignPersonItem> mes = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 for a missing or non-numeric status, so such responses count as
            // failures: the desc text is shown as a toast and mes stays empty.
            if("0".equals(""+jsonObject.optInt("status"))){
                showToastInUI(getActivity(),jsonObject.optString("desc"));
            }else{
                JSONObject data = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(data.optInt("pageCount"));
                String dataStr = data.optString("data");
                Gson gson = new Gson();
                List<SignPersonItem> parsed = gson.fromJson(dataStr,new TypeToken<List<SignPersonItem>>(){}.getType());
                // A null parse result, for example when the inner data text is empty, is skipped
                // rather than added.
                if(parsed!=null){
                    mes.addAll(parsed);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>"+e.getMessage());
            loadError();
            return;
        }
        // Page 0 replaces the list and later pages append. A failed first page
        // therefore still empties it.
        if(mPageManager.getPageIndex()==0){
            mSignPersons.clear();
        }
        mSignPersons.addAll(mes);
        refreshView();
    }

    public void search(String keyword){
        // Resetting to page 0 makes parseMessages clear the list before adding results. keyword is
        // set before loadData so the request carries it.
        mPageManager.setPageIndex(0);
        this.keyword = keyword;
        loadData();
    }
}
