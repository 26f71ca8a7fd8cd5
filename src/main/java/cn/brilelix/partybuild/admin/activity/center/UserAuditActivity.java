/*
 * Shows pending volunteer and wish reviews as two named groups in a paged list, and lets an admin
 * approve or reject each entry. loadData fetches a page on a background thread and passes the JSON
 * to parseMessages on the UI thread. parseMessages builds at most one group of each kind and
 * merges them into auditList, the same list the adapter from setBaAdapter displays. Tapping an
 * entry calls auditWish or auditVolu, whose dialog sends the decision in the background. A reply
 * with non-zero status then reloads the list.
 */
package cn.brilelix.partybuild.admin.activity.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.admin.adapter.user.UserAuditAdapter;
import cn.brilelix.partybuild.admin.data.AduitVolunteerItem;
import cn.brilelix.partybuild.admin.data.AduitWishItem;
import cn.brilelix.partybuild.admin.data.UserAuditItem;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_xrecycleview)
public class UserAuditActivity extends XrecycleviewActivity implements UserAuditAdapter.OnAuditWishListener,UserAuditAdapter.OnAuditVoluListener {


    /**
     * The adapter is given auditList itself, so whatever parseMessages puts in that list is what
     * it shows. Both review listeners point back at this activity.
     */
    @Override
    protected BaseAdapter setBaAdapter() {
        UserAuditAdapter adapter = new UserAuditAdapter(this,auditList);
        adapter.setOnAuditVoluListener(this);
        adapter.setOnAuditWishListener(this);
        return adapter;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("待审核",Gravity.CENTER);
        xrecycleview.addItemDecoration(new SpaceItemDecoration(10));
    }

    /**
     * Holds one UserAuditItem per group name. In this class it is changed only in parseMessages,
     * which runs on the UI thread.
     */
    private List<UserAuditItem> auditList = new ArrayList<>();


    /**
     * The id names this background task so the executor can group or cancel it by that name.
     */
    @Background(id = "OrganLifeFragment_loadData")
    @Override
    protected void loadData() {
        String servData = NetHelper.getNoFieldPages("http://server.example/mobile/partyMember/getPersonalCenter",getRetrofit(),mPageManager.getPageSize(),mPageManager.getPageIndex());
        // An "interrupted" reply ends the load quietly, with no error view, unlike an empty reply.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(final String servData) {
        List<UserAuditItem> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            // Status is compared as text. optInt gives 0 when the key is missing or not a number,
            // so such a reply takes the toast branch.
            String status = "" + object.optInt("status");
            // Any non-zero status counts as success here. Only 0 is treated as failure, and then
            // the server's desc text is shown.
            if (!"0".equals(status)) {//正常的
                JSONObject data = object.optJSONObject("data");
                Gson gson = new Gson();
                mPageManager.setPageCount(data.optInt("pageCount"));

                // A missing key gives an empty string, for which Gson returns null, so that group
                // is left out. An empty JSON array gives an empty list, so the group still appears
                // with count 0.
                List<AduitVolunteerItem> volunteerItemList = gson.fromJson(data.optString("volunteerList"), new TypeToken<List<AduitVolunteerItem>>() {}.getType());
                if(volunteerItemList!=null){
                    UserAuditItem item = new UserAuditItem();
                    item.setChilds(volunteerItemList);
                    item.setName("待审核志愿者");
                    // The count covers this page only. The merge below recounts it against the
                    // whole group.
                    item.setCount(volunteerItemList.size());
                    list.add(item);
                }

                List<AduitWishItem> aduitWishItemList = gson.fromJson(data.optString("microWishList"), new TypeToken<List<AduitWishItem>>() {}.getType());
                if(aduitWishItemList!=null){
                    UserAuditItem item = new UserAuditItem();
                    item.setChilds(aduitWishItemList);
                    item.setName("待审核心愿");
                    item.setCount(aduitWishItemList.size());
                    list.add(item);
                }
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            // On a parse failure the error view is shown and auditList is left as it was.
            loadError();
            return;
        }
        // Page 0 replaces the rows and later pages add to their groups. After a failed status an
        // empty batch is still applied, so page 0 ends up empty.
        if (mPageManager.getPageIndex() == 0) {
            auditList.clear();
        }
        for (UserAuditItem item : list) {
            UserAuditItem group = null;
            // Groups match by name, and if several match, the last one wins. Example: the
            // volunteer group holds 10 children and page 1 brings 3, so the group ends with 13
            // children and count 13.
            for (UserAuditItem old : auditList) if (old.getName().equals(item.getName())) group = old;
            if (group == null) auditList.add(item);
            else { group.getChilds().addAll(item.getChilds()); group.setCount(group.getChilds().size()); }
        }
        refreshView();
    }

    @Override
    public void auditWish(final AduitWishItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("确认审核")
                .setPositiveButton("通过",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aduitWish(item,1);
                    }
                })
                .setNegativeButton("不通过",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aduitWish(item,2);
                    }
                });
        builder.create().show();
    }

    @Override
    public void auditVolu(final AduitVolunteerItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("确认审核")
                .setPositiveButton("通过",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aduitVol(item,1);
                    }
                })
                .setNegativeButton("不通过",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aduitVol(item,2);
                    }
                });
        builder.create().show();
    }

    @Background//审核心愿
    protected void aduitWish(AduitWishItem item, int i){
        // The request carries the decision from the dialog (1 or 2) and the wish id.
        Map<String,Object> map = new HashMap<>();
        map.put("isApprove", i);
        map.put("wishId", item.getId());
        String servData = NetHelper.getByFieldMap("http://server.example/mobile/microWish/approveMicroWish",getRetrofit(),map);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)){
            // An empty reply shows the same error view as a failed page load.
            loadError();
            return;
        }
        parseAduitMessages(servData);
    }

    @Background//审核志愿者
    protected void aduitVol(AduitVolunteerItem item, int i){
        Map<String,Object> map = new HashMap<>();
        map.put("isApprove",i);
        // Same request shape as aduitWish, keyed by volId and sent to the volunteer endpoint.
        map.put("volId", item.getId());
        String servData = NetHelper.getByFieldMap("http://server.example/mobile/volunteer/approveMobileVol",getRetrofit(),map);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)){
            loadError();
            return;
        }
        parseAduitMessages(servData);
    }

    @UiThread
    void parseAduitMessages(String servData) {
        try {
            JSONObject object = new JSONObject(servData);
            String status = "" + object.optInt("status");
            // A non-zero status means the decision was accepted, and reload refetches the list
            // from the server.
            if (!"0".equals(status)) {
                reload();
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, with no error view and no reload.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
