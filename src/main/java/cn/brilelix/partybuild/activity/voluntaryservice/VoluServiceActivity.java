/*
 * Shows the volunteer-service home screen: a background load fetches one JSON reply, parseMessages
 * turns it on the UI thread into containers (a horizontal row of top entries and a vertical list
 * of activities), and the adapter renders them. The container list is shared with the adapter and
 * refilled in place on each successful load. Taps on entries are routed by each entry's title to
 * other screens, as is the single toolbar menu item. onDestroy cancels any load still running
 * under the same background id.
 */
package cn.brilelix.partybuild.activity.voluntaryservice;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.activity.voluntaryservice.action.MicroActionActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.love.LoveListActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.wish.MicroWishActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.VoluServiceContainerAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.VoluService;
import cn.brilelix.partybuild.data.voluntaryservice.VoluServiceContainer;
import cn.brilelix.partybuild.data.voluntaryservice.VolunteerInfo;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_xrecycleview)
@OptionsMenu(R.menu.services_menu)
public class VoluServiceActivity extends XrecycleviewActivity {


    /**
     * Screen title read from the launching intent's extras; it is injected before setUpViews puts
     * it in the bar.
     */
    @Extra
    String _title;
    /**
     * Handed to the adapter in setBaAdapter; parseMessages clears and refills this same instance
     * instead of reassigning it, so the adapter keeps seeing the current data.
     */
    List<VoluServiceContainer> mVoluntaryServiceContainers = new MSaveList<>();


    List<VoluService> volActivityList = new MSaveList<>();
    List<VoluService> volActionList = new MSaveList<>();
    /**
     * Backs the horizontal container; parseTop searches it to attach volunteer info.
     */
    List<VoluService> topNumsList = new MSaveList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle(_title, Gravity.CENTER);
        xrecycleview.setBackgroundResource(R.color.colorEaeaea);
        setNoMoreFooter();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // 子项 ->Adapter
        return new VoluServiceContainerAdapter(this, mVoluntaryServiceContainers);
    }

    @Override
    @Background(id = "VoluServiceActivity_loadData")
    protected void loadData() {
        // Runs off the UI thread under an id that onDestroy cancels. An "interrupted" result ends
        // the load silently with no error shown, while an empty result shows the load error.
        String servData = NetHelper.getNoField("http://partybuild.example/mobile/volIndex/getVolIndex", getRetrofit());
        if ("interrupted".equals(servData)) {
            return;
        }
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject jo0 = new JSONObject(servData);
            // optInt gives 0 when status is missing or not a number, so such replies also take the
            // toast branch; for example, status 1 becomes "1" and goes on to parse the data.
            if ("0".equals(jo0.optInt("status") + "")) {
                showToastInUI(jo0.optString("desc"));
            } else {
                String data = jo0.optString("data");
                if (data != null) {
                    // Each list is cleared before it is refilled from the data object, so a reload
                    // replaces entries rather than appending. A missing key gives an empty string,
                    // and therefore an empty list.
                    JSONObject jo = new JSONObject(data);
                    // 顶部入口
                    topNumsList.clear();
                    topNumsList.addAll(parseVoluntaryService(jo.optString("topNums").trim()));
                    // 志愿活动
                    volActionList.clear();
                    volActionList.addAll(parseVoluntaryService(jo.optString("volAction").trim()));
                    // 志愿者信息
                    Gson gson = new Gson();
                    VolunteerInfo volunteerInfo = null;
                    // An empty object "{}" counts as no volunteer, which leaves volunteerInfo null
                    // so parseTop takes its null branch.
                    if (jo.optString("VolunteerEO") != null && !jo.optString("VolunteerEO").equals("{}"))
                        volunteerInfo = gson.fromJson(jo.optString("VolunteerEO"), VolunteerInfo.class);
                    // Must run after topNumsList is filled, since it searches that list.
                    parseTop(volunteerInfo);
                    // 志愿活动列表
                    volActivityList.clear();
                    volActivityList.addAll(parseVoluntaryService(jo.optString("VolActivityList").trim()));
                    mVoluntaryServiceContainers.clear();
                    // Built only after every list is filled: the top entries go first as a
                    // horizontal row, then the activities as a vertical one.
                    mVoluntaryServiceContainers.add(new VoluServiceContainer(topNumsList, VoluServiceContainer.TYPE_RECY_HORIZONTAL));
                    mVoluntaryServiceContainers.add(new VoluServiceContainer(volActivityList, VoluServiceContainer.TYPE_RECY_VERTICAL));
                }
            }
        } catch (JSONException e) {
            // A malformed reply shows the load error and returns before refreshView.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Runs even after an error status, redrawing whatever the lists still hold.
        refreshView();
    }

    /**
     * Attaches volunteerInfo to every top entry titled "发起志愿活动". When the info is null, no top
     * entry is changed.
     */
    private void parseTop(VolunteerInfo volunteerInfo) {
        // 有志愿者信息时，设置到“发起志愿活动”条目
        VoluService volService = new VoluService();
        if (volunteerInfo == null) {
            volService.setTitle("申请成为志愿者");
        } else {
            for (VoluService volService0 : topNumsList) {
                if (volService0.getTitle().equals("发起志愿活动")) {
                    volService0.setVolunteerInfo(volunteerInfo);
                }
            }
        }
    }

    /**
     * Parses a JSON array string into a new list. An empty string gives an empty list, and so does
     * a null parse result.
     */
    private List<VoluService> parseVoluntaryService(String json) {
        List<VoluService> tempList = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return tempList;
        }
        Gson gson = new Gson();
        List<VoluService> parsed = gson.fromJson(json, new TypeToken<List<VoluService>>() {
        }.getType());
        if (parsed != null) {
            tempList.addAll(parsed);
        }
        return tempList;
    }


    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        // Items are cast to VoluService and routed by exact title. "申请成为志愿者" and "注册志愿者" both open
        // the apply screen, and any other title does nothing.
        VoluService service = (VoluService) o;
        switch (service.getTitle()) {
            //爱心榜
            case "爱心榜":
                openActivity(LoveListActivity_.class);
                break;
            //发起志愿活动
            case "发起志愿活动":
                openActivity(MicroActionActivity_.class);
                break;
            //收到的微心愿
            case "收到的微心愿":
                openActivity(MicroWishActivity_.class);
                break;
            case "申请成为志愿者":
            case "注册志愿者":
                openActivity(ApplyVoluActivity_.class);
                break;
            case "发布心愿":
                openActivity(ReleaseMicroAspirationActivity_.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupts and cancels any loadData task started under this id, before the parent's
        // teardown runs.
        BackgroundExecutor.cancelAll("VoluServiceActivity_loadData", true);
        super.onDestroy();
    }


    @OptionsItem(R.id.menu_services_top)
    boolean top() {
        openActivity(LoveListActivity_.class);
        // Opens the love list. The false result is passed back as is through
        // onOptionsItemSelected.
        return false;
    }
}
