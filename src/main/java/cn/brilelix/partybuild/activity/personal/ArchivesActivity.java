/*
 * Shows the signed-in member's profile as a list of label and value rows. setUpViews reads the
 * member id from the stored user and turns off pull-to-refresh and load-more, so the list is
 * filled once. loadData fetches the profile in the background. parseMessages then rebuilds the
 * list on the main thread from the fixed label and key tables, and refreshView redraws it.
 */
package cn.brilelix.partybuild.activity.personal;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.user.UserInfoAdapter;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.data.user.UserInfoItem;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的档案：党员基本信息逐行显示
 */
@EActivity(R.layout.activity_xrecycleview)
public class ArchivesActivity extends XrecycleviewActivity {

    /**
     * Paired by index with KEYS: label i shows the value of field KEYS[i]. Both hold ten entries
     * and the loop runs to NAMES.length, so the two arrays must stay the same size.
     */
    private static final String[] NAMES = {"姓名", "性别", "民族", "出生日期", "身份证号", "学历", "职业", "联系电话", "所在组织", "入党时间"};
    private static final String[] KEYS = {"name", "sex", "nationText", "birthday", "idCard", "educationText", "occupationText", "phone", "organName", "joinTime"};

    private List<UserInfoItem> list = new ArrayList<>();
    private int partyMemberId;

    @Override
    protected void setUpViews() {
        // The member id is copied out and the Realm closed before the base set-up runs.
        UserServer userServer = new UserServer();
        partyMemberId = userServer.queryUserFromRealm().getPartyMemberId();
        userServer.closeRealm();
        super.setUpViews();
        setBarTitle("我的档案", Gravity.CENTER);
        xrecycleview.setPullRefreshEnabled(false);
        xrecycleview.setLoadingMoreEnabled(false);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new UserInfoAdapter(this, list);
    }

    @Override
    @Background
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("partyMemberId", partyMemberId);
        String datas = NetHelper.getByFieldMap(Constants.getUserInfo, getRetrofit(), map);
        // A cancelled request returns "interrupted" and is dropped; an empty reply shows the load
        // error instead.
        if ("interrupted".equals(datas)) return;
        if (TextUtils.isEmpty(datas)) {
            loadError();
        } else {
            // parseMessages and refreshView are both posted to the main thread in this order, so
            // the list is filled before it is redrawn.
            parseMessages(datas);
            refreshView();
        }
    }

    @UiThread
    void parseMessages(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // Compares the status as text; a missing status reads as 0 and counts as failure,
            // showing the server's desc.
            if ("0".equals("" + obj.optInt("status"))) {
                showToastInUI(obj.optString("desc"));
                return;
            }
            JSONObject data = obj.optJSONObject("data");
            // Sex is rewritten in place: 1 becomes 女, and any other value, including a missing one
            // read as 0, becomes 男.
            data.put("sex", 1 == data.optInt("sex") ? "女" : "男");
            JSONArray rows = new JSONArray();
            for (int i = 0; i < NAMES.length; i++) {
                // Each row is a name/value pair; for example, the first row has the name 姓名 and
                // the value of the data's name field. A missing key yields an empty value.
                rows.put(new JSONObject().put("name", NAMES[i]).put("value", data.optString(KEYS[i])));
            }
            // The rows go through Gson so they map onto UserInfoItem's fields. The list is cleared
            // and refilled in place because the adapter was given this same list instance.
            List<UserInfoItem> items = new Gson().fromJson(rows.toString(), new TypeToken<List<UserInfoItem>>() {
            }.getType());
            list.clear();
            list.addAll(items);
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
