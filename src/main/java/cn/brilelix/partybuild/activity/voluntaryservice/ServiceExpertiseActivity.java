/*
 * Multi-select list of service expertise options. loadData fetches the options in the background,
 * and parseMessages turns each one into an Entry in mEntries and refreshes the list. Tapping a row
 * flips that entry's checked flag. The confirm menu item returns every checked entry under "data"
 * with RESULT_OK and closes the screen.
 */
package cn.brilelix.partybuild.activity.voluntaryservice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.ServiceExpertiseAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.ServiceExpertise;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择服务专长（可多选），确定后把选中的条目以 "data" 返回
 */
@EActivity(R.layout.activity_xrecycleview)
@OptionsMenu(R.menu.service_expertise_menu)
public class ServiceExpertiseActivity extends XrecycleviewActivity {

    /**
     * The list handed to the adapter in setBaAdapter. parseMessages clears and refills it in place
     * rather than assigning a new list.
     */
    List<ServiceExpertiseAdapter.Entry> mEntries = new MSaveList<>();

    @Override
    protected void setUpViews() {
        // The title is set before the base setup runs.
        setBarTitle("服务专长", Gravity.CENTER);
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ServiceExpertiseAdapter(this, mEntries);
    }

    @Override
    @Background(id = "ServiceExpertiseActivity_loadData")
    protected void loadData() {
        String servData = NetHelper.getNoField("http://partybuild.example/mobile/volunteer/getServiceCode", getRetrofit());
        // An "interrupted" result returns quietly. An empty result goes to loadError.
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
            JSONObject jsonObject = new JSONObject(servData);
            // A non-zero status means success here, and the data array replaces the current
            // entries. Status 0 keeps the old entries and shows the desc text.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                List<ServiceExpertise> expertises = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<List<ServiceExpertise>>() {
                }.getType());
                mEntries.clear();
                // A null list from Gson leaves mEntries empty after the clear.
                if (expertises != null) {
                    for (ServiceExpertise expertise : expertises) {
                        mEntries.add(new ServiceExpertiseAdapter.Entry(expertise));
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            // On bad JSON, loadError runs and the return skips refreshView.
            loadError();
            return;
        }
        // Reached on both status branches, so the list is refreshed even when only a toast was
        // shown.
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        ServiceExpertiseAdapter.Entry entry = (ServiceExpertiseAdapter.Entry) o;
        // The checked state lives on the Entry itself. Flipping it and notifying the adapter
        // redraws the row with the new state.
        entry.checked = !entry.checked;
        mBaseAdapter.notifyDataSetChanged();
    }

    @OptionsItem(R.id.service_expertise_confirm)
    void confirm() {
        ArrayList<ServiceExpertiseAdapter.Entry> results = new ArrayList<>();
        for (ServiceExpertiseAdapter.Entry entry : mEntries) {
            // Keeps the list order. If nothing is checked, an empty list is still returned with
            // RESULT_OK.
            if (entry.checked) results.add(entry);
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("data", results));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending fetch by the same id as the @Background on loadData before the
        // activity is destroyed.
        BackgroundExecutor.cancelAll("ServiceExpertiseActivity_loadData", true);
        super.onDestroy();
    }
}
