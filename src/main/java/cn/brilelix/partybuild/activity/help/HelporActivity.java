/*
 * Loads one year's help objects in one request and shows them for picking. loadData builds the
 * request off the main thread, and parseMessages fills mHelpors on the main thread. A tap hands
 * the chosen item to HelporServer and closes the screen. onDestroy cancels the load by its task
 * id.
 */
package cn.brilelix.partybuild.activity.help;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.help.HelpAdapter;
import cn.brilelix.partybuild.data.help.Helpor;
import cn.brilelix.partybuild.data.server.HelporServer;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择帮扶对象：列出当年的全部帮扶对象（按首字母），点中的一个经 HelporServer 交给添加页后关闭。
 */
@EActivity(R.layout.activity_xrecycleview)
public class HelporActivity extends XrecycleviewActivity {

    @Extra int year;
    /**
     * Shared with the adapter. Every successful reply replaces its contents, because no page index
     * is sent.
     */
    List<Helpor> mHelpors = new MSaveList<>();

    @Override
    protected void setUpViews() {
        setBarTitle("选择帮扶对象", Gravity.CENTER);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HelpAdapter(this, mHelpors);
    }

    @Background(id = "HelporActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        // Asks for up to 1000 objects in a single reply, and sends no page index, so only one page
        // is requested.
        params.put("pageSize", 1000);
        String servData = NetHelper.getByFieldMap(Constants.getPatryHelpObjects, getRetrofit(), params);
        // An "interrupted" reply ends quietly, and an empty one goes to loadError.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject json = new JSONObject(servData);
            // A missing or non-numeric status reads as 0 and counts as a failure, so only desc is
            // shown.
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(json.optString("desc"));
            } else {
                List<Helpor> list = new Gson().fromJson(json.optJSONObject("data").optString("data"), new TypeToken<List<Helpor>>() {
                }.getType());
                mHelpors.clear();
                // Gson yields null for an empty inner data string, which leaves the list cleared.
                if (list != null) {
                    mHelpors.addAll(list);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        HelporServer helporServer = new HelporServer();
        // The store is closed after the item is added and before the screen finishes.
        helporServer.addHelporToRealm((Helpor) obj);
        helporServer.closeRealm();
        finish();
    }

    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("HelporActivity_loadData", true);
        super.onDestroy();
    }
}
