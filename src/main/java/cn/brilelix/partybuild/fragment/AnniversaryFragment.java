/*
 * Shows the blessing list for one status in a recycler view. loadData requests the list off the
 * main thread, parseMessages turns the JSON reply into AnniversaryItem objects on the UI thread,
 * and the list behind the adapter is refilled before the view refreshes. The threading comes from
 * the @Background and @UiThread annotations, which the generated AnniversaryFragment_ subclass
 * carries out.
 */
package cn.brilelix.partybuild.fragment;

import org.androidannotations.annotations.UiThread;
import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.anniversary.AnniversaryAdapter;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.anniversary.AnniversaryItem;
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

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class AnniversaryFragment extends BaseRecycleFragment {
    /**
     * Filled from the fragment arguments by the generated subclass; it stays 0 when no "status"
     * argument is given, and it is sent as the request's status parameter.
     */
    @FragmentArg
    int status;
    /**
     * The same list instance is handed to the adapter, so it is refilled in place rather than
     * replaced.
     */
    private List<AnniversaryItem> list = new ArrayList<>();
    @Override
    protected void setUpViews() {
        super.setUpViews();
        xrecycleview.addItemDecoration(new SpaceItemDecoration(1));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new AnniversaryAdapter(getActivity(),list);
    }

    @Override
    @Background
    protected void loadData() {
        Map<String,Object> map=new HashMap<>();
        map.put("status",status);
        String data= NetHelper.getByFieldMap("http://party.example/mobile/blessing/getBlessingList",((BaseActivity)getActivity()).getRetrofit(),map);
        // An "interrupted" reply ends the load without showing an error, while an empty or null
        // reply goes to loadError.
        if ("interrupted".equals(data)){
            return;
        }
        if (TextUtils.isEmpty(data)){
            loadError();
            return;
        }
        parseMessages(data);
    }

    @UiThread
    void parseMessages(String data){
        List<AnniversaryItem> tempList=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(data);
            // optInt gives 0 when status is missing or not a number, so such replies take the
            // toast branch, just as a status of 0 does.
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                // optString returns an empty string rather than null for a missing data key, and
                // parsed may come back null, hence the check before addAll.
                String content= jsonObject.optString("data").trim();
                if (content!=null){
                    List<AnniversaryItem> parsed = new Gson().fromJson(
                            content,
                            new TypeToken<List<AnniversaryItem>>() {
                            }.getType()
                    );
                    if (parsed != null) {
                        tempList.addAll(parsed);
                    }
                }
            } else {
                showToastInUI(getActivity(),jsonObject.optString("desc"));
            }
        }catch (JSONException e){
            Loger.e("json parse error-->>"+e.getMessage());
        }
        // Runs after every handled outcome, including the toast and JSON error paths, so a failed
        // reply leaves the list empty and the view refreshes to that state.
        list.clear();
        list.addAll(tempList);
        refreshView();
    }

}
