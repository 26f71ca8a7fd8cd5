/*
 * Shows a paged list of organization life records from the server, filtered by a type chosen from
 * a popup and by a date chosen in a dialog. loadData builds the query from the page manager, the
 * chosen type code and date, and the stored user and party member ids. It then hands the response
 * to parseMessages on the UI thread, which fills mOrganLifes and refreshes the view. Each filter
 * change sets its field and calls reload, so the next load uses it. The response also carries a
 * header title and a base url, which is reused when an item opens in a web view.
 */
package cn.brilelix.partybuild.activity.organlife;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.organlife.OrganLifeAdapter;
import cn.brilelix.partybuild.adapter.organlife.OrganLifeConditionAdapter;
import cn.brilelix.partybuild.data.organlife.OrganLife;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_organ_life)
public class OrganLifeActivity extends XrecycleviewActivity {

    @ViewById(R.id.time)
    TextView tvTime;
    @ViewById(R.id.type)
    TextView tvType;
    @ViewById(R.id.top_title)
    TextView tvTopTitle;

    @Extra
    String _title;

    /**
     * The adapter built in setBaAdapter holds this same list, so it is changed in place (cleared
     * and appended) and never reassigned.
     */
    List<OrganLife> mOrganLifes = new MSaveList<>();
    OrganLifeAdapter mOrganLifeAdapter;
    UserServer mUserServer = new UserServer();
    /**
     * Read once from the stored user in setUpViews and sent with every page request.
     */
    int userId, partyMemberId;

    /**
     * Both are overwritten by each successful response. topUrl is the base of every item detail
     * link, so a click before any load builds its url from null.
     */
    String topTitle, topUrl;
    ViewPopupWindow mPop;
    /**
     * Maps the labels shown in the popup to the codes sent as the type parameter. The popup lists
     * keySet(), so the order shown follows HashMap iteration, not the order of the put calls.
     */
    Map<String, String> types = new HashMap<>();

    /**
     * type holds a code from types, or null for no type filter. time holds the string returned by
     * the date dialog, or the placeholder "时间", or null before any pick.
     */
    String type, time;

    @Override
    protected void setUpViews() {
        // The ids and the type map are filled before super.setUpViews() so they are ready for
        // anything the base class starts from there.
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle(_title, Gravity.CENTER);

        types.put("三会一课", "SHYK");
        types.put("组织生活会", "ZZSH");
        types.put("民主生活会", "MZSH");
        types.put("民主评议党员", "MZPYDY");
        types.put("党员活动日", "DYHDR");
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        mOrganLifeAdapter = new OrganLifeAdapter(this, mOrganLifes);
        return mOrganLifeAdapter;
    }

    /**
     * Runs on a background thread under an id that onDestroy uses to cancel it. An "interrupted"
     * result means the call was cut off, so it returns without touching the UI.
     */
    @Background(id = "OrganLifeActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());
        // Both filters are optional. An empty type means all types. time is left out when it is
        // empty or equals the placeholder, so resetting the date drops the filter.
        if (!TextUtils.isEmpty(type)){
            params.put("type", type);
        }
        if(!TextUtils.isEmpty(time) && !"时间".equals(time)){
            params.put("time", time);
        }
        params.put("userId", userId);
        params.put("partyMemberId", partyMemberId);

        String serv = NetHelper.getByFieldMap("http://partybuild.example/mobile/organLife/getOrganLifePage", getRetrofit(), params);
        if ("interrupted".equals(serv)) return;

        // An empty response counts as a failure and goes to the base error handling.
        if (TextUtils.isEmpty(serv)) {
            loadError();
            return;
        }

        parseMessages(serv);
    }

    /**
     * Hops to the UI thread because it changes the adapter's list and the views.
     */
    @UiThread
    void parseMessages(String response) {
        List<OrganLife> messages = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            // Any status other than 0 counts as success. optInt gives 0 when status is missing or
            // not numeric, so that case also shows the desc toast.
            if (!"0".equals(object.optInt("status") + "")) {
                JSONObject data = object.optJSONObject("data");
                topTitle = data.optString("title");
                topUrl = data.optString("url");
                JSONObject page = data.optJSONObject("page");
                mPageManager.setPageCount(page.optInt("pageCount"));
                String content = page.optString("data");
                // Gson returns null for empty content, and the null check then leaves messages
                // empty.
                List<OrganLife> parsed = new Gson().fromJson(content, new TypeToken<List<OrganLife>>() {
                }.getType());
                if (parsed != null) {
                    messages.addAll(parsed);
                }
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            // On malformed JSON the list is left unchanged and the method returns before
            // refreshView.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Page index 0 is a fresh load and replaces the list. Later pages append. If the status
        // is an error, messages stays empty: page 0 then clears the list and later pages add nothing.
        if (mPageManager.getPageIndex() == 0) mOrganLifes.clear();
        mOrganLifes.addAll(messages);

        refreshView();
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        // Runs on every refresh so the header follows the latest response; before the first
        // response it sets null.
        tvTopTitle.setText(topTitle);
    }

    @Override
    public void onAdapterItemClickListen(Object clickItem) {
        super.onAdapterItemClickListen(clickItem);
        // Opens the detail page with the item's theme as title and topUrl plus its id, e.g. topUrl
        // ".../detail" and id 7 give ".../detail?id=7".
        OrganLife organLife = (OrganLife) clickItem;
        Map<String, Object> params = new HashMap<>();
        params.put("_title", organLife.getTheme());
        params.put("_url", topUrl + "?id=" + organLife.getId());
        openActivity(WebViewActivity_.class, params);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending or running loadData by its id, interrupting it, and then closes the
        // realm used for the user lookups.
        BackgroundExecutor.cancelAll("OrganLifeActivity_loadData", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    @Click(R.id.type)
    void type(View v) {
        // A new popup and list are built on every tap, and mPop always points to the latest one.
        View contentView = getLayoutInflater().inflate(R.layout.popup_action, null);
        mPop = new ViewPopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(v, 0, 0);

        RecyclerView recyclerview = contentView.findViewById(R.id.recycleview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new MyDividerItemDecoration(this, 1).setSpace(1)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorEee)));

        List<String> list=new ArrayList<>(types.keySet());
        OrganLifeConditionAdapter organLifeConditionAdapter = new OrganLifeConditionAdapter(this, list);
        recyclerview.setAdapter(organLifeConditionAdapter);
        organLifeConditionAdapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object clickItem) {
                String value = (String) clickItem;
                // Stores the code for the chosen label, shows the label, passes the label to the
                // list adapter, closes the popup and reloads with the new filter.
                type = types.get(value);
                tvType.setText(value);
                mPop.dismiss();
                mOrganLifeAdapter.setDefaultTypes((String) clickItem);
                reload();
            }
        });
        organLifeConditionAdapter.notifyDataSetChanged();
    }

    @Click(R.id.time)
    void time(View v){
        ViewDateTimePickDialog dialog;
        // The dialog opens on today's date while the label still shows the placeholder, otherwise
        // on the date currently shown.
        if ("时间".equals(tvTime.getText().toString().trim())) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            dialog = new ViewDateTimePickDialog(this, true, false, sd.format(calendar.getTime()));
            dialog.dateTimePicKDialog(tvTime);
        } else {
            dialog = new ViewDateTimePickDialog(this, true, false, tvTime.getText().toString().trim());
            dialog.dateTimePicKDialog(tvTime);
        }
        dialog.setClickListener(new ViewDateTimePickDialog.ConfirmClickListener() {
            @Override
            public void onConfirmClickListener(String time, int whichButton) {

                // Button 0 clears the date filter by putting the placeholder back in both the
                // label and the field, and loadData skips that value. Any other button keeps the
                // picked time. The list reloads in both cases.
                if (whichButton != 0) {
                    OrganLifeActivity.this.time=time;
                } else {
                    tvTime.setText("时间");
                    OrganLifeActivity.this.time="时间";
                }
                reload();
            }
        });
    }
}
