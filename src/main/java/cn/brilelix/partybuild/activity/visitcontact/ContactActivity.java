/*
 * Lists the visit objects for one year and reacts to a tap. loadData asks for up to 1000 entries
 * in one request off the UI thread. parseMessages refills mContactors on the UI thread, and the
 * adapter redraws from that list. A tap either opens AddContactActivity_ with the object's name,
 * id and year, or stores the object through ContactorServer, depending on whether flag is empty;
 * both branches then finish the screen.
 */
package cn.brilelix.partybuild.activity.visitcontact;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.visitcontact.ContactAdapter;
import cn.brilelix.partybuild.data.contactor.Contactor;
import cn.brilelix.partybuild.data.server.ContactorServer;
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
 * 选择走访对象（按首字母）。从走访联系页来（带 flag）时接着打开添加走访记录页；
 * 从添加页来时经 ContactorServer 把选中的对象交回添加页。
 */
@EActivity(R.layout.activity_xrecycleview)
public class ContactActivity extends XrecycleviewActivity {

    /**
     * Only whether flag is null or empty is checked here. Its actual text does not change the
     * behaviour.
     */
    @Extra String flag;
    /**
     * Sent as the "year" query parameter and forwarded to the add screen under the same key.
     */
    @Extra int year;
    /**
     * The adapter holds this instance, so it is cleared and refilled in place.
     */
    List<Contactor> mContactors = new MSaveList<>();

    @Override
    protected void setUpViews() {
        setBarTitle("选择走访对象", Gravity.CENTER);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ContactAdapter(this, mContactors);
    }

    @Background(id = "ContactActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        // Only one page is requested, so at most 1000 objects can appear, with no paging beyond
        // that.
        params.put("pageSize", 1000);
        String servData = NetHelper.getByFieldMap(Constants.getPatryVisitObjects, getRetrofit(), params);
        // An "interrupted" reply ends the load with no error state and no redraw.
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
            // A missing or non-numeric status reads as 0, so only "desc" is toasted and the old
            // list is redrawn.
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(json.optString("desc"));
            } else {
                // The list sits under data.data, one level deeper than on the task-record screen.
                List<Contactor> list = new Gson().fromJson(json.optJSONObject("data").optString("data"), new TypeToken<List<Contactor>>() {
                }.getType());
                // Each successful reply replaces the whole list, because it always holds the full
                // first page.
                mContactors.clear();
                if (list != null) {
                    mContactors.addAll(list);
                }
            }
        } catch (JSONException e) {
            // A parse error shows the error state, and the return skips the redraw.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        Contactor contactor = (Contactor) obj;
        if (!TextUtils.isEmpty(flag)) {
            Map<String, Object> params = new HashMap<>();
            // These keys match the extra keys AddContactActivity_ reads. As a result, its name,
            // visit id and year fields are filled from this tap.
            params.put("visitObjectName", contactor.getVisitObjectName());
            params.put("partyVisitId", contactor.getId());
            params.put("year", year);
            openActivity(AddContactActivity_.class, params);
        } else {
            ContactorServer contactorServer = new ContactorServer();
            // The ContactorServer instance lives only for this tap, so its Realm is closed right
            // after the write.
            contactorServer.addContactorToRealm(contactor);
            contactorServer.closeRealm();
        }
        // Both branches finish this screen, so leaving the add screen goes back past this list.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passing true interrupts a list request that is still running when the screen is
        // destroyed.
        BackgroundExecutor.cancelAll("ContactActivity_loadData", true);
        super.onDestroy();
    }
}
