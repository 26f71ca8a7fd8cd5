/*
 * Lists volunteer activities page by page from the endpoint given in the url extra, filtered by a
 * title keyword, an activity type, a status and a date. loadData overrides the base list
 * activity's loader. It runs in the background, builds query parameters from whichever filters are
 * set, and passes the reply to parseMessages on the UI thread, which replaces or extends
 * mVoluServiceDataBeans and stores the page count in mPageManager. Filter options are fetched on a
 * filter tap while mStringListMap is still empty, then cached there and shown in a popup; a choice
 * in the popup sets a filter field and reloads the list. Tapping an item opens its page in
 * WebViewActivity_.
 */
package cn.brilelix.partybuild.activity.voluntaryservice;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.activity.voluntaryservice.action.MyActionActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.VolunServiceChildAdapterNew;
import cn.brilelix.partybuild.adapter.voluntaryservice.action.MicroActionConditionAdapter;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.data.voluntaryservice.ActionConditon;
import cn.brilelix.partybuild.data.voluntaryservice.VoluService;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;
import cn.brilelix.partybuild.view.SpaceItemDecoration;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.layout_volunteer_more_activity)
@OptionsMenu(R.menu.services_activity_menu)
public class MoreVoluInfoActivity extends XrecycleviewActivity {
    @ViewById(R.id.layout_volunteer_more_edittext)
    EditText editText;
    /**
     * url is the endpoint the list is loaded from, and title is the bar title; both arrive as
     * intent extras.
     */
    @Extra
    String url;
    private String keyword;
    @Extra
    String title;
    /**
     * Passed to the adapter in setBaAdapter. parseMessages changes this same object in place and
     * then calls refreshView.
     */
    List<VoluService.DataBean> mVoluServiceDataBeans=new MSaveList<>();
    UserServer mUserServer=new UserServer();
    int userId;
    int partyMemberId;
    /**
     * Filter options keyed by group: volSearchCodeApprove, actiStatus, type and recStatus. The map
     * stays empty until a parseCondition call succeeds, and conditionQuery relies on that to
     * decide whether to fetch.
     */
    Map<String, List<ActionConditon>> mStringListMap=new HashMap<>();
    private ViewPopupWindow mPop;

    @Override
    protected void setUpViews() {
        xrecycleview.addItemDecoration(new SpaceItemDecoration(10));
        userId=mUserServer.queryUserFromRealm().getUserId();
        partyMemberId=mUserServer.queryUserFromRealm().getPartyMemberId();
        setBarTitle(title, Gravity.CENTER);
        super.setUpViews();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard's search action and a hardware Enter key trigger a search. The
                // event is null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }
    @OptionsItem(R.id.activity_services_mine)
    void toMyActivitys()
    {
        openActivity(MyActionActivity_.class);
    }
    @Click(R.id.layout_volunteer_more_button)
    void search(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The keyword is captured only on search, so text typed without searching has no effect on
        // reloads started by the other filters.
        keyword = editText.getText().toString();
        reload();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new VolunServiceChildAdapterNew(this,mVoluServiceDataBeans);
    }

    @Background(id = "MoreVoluInfoActivity_loadData")
    @Override
    protected void loadData() {
        Loger.d(mPageManager.getPageIndex());
        Map<String,Object> map = new HashMap<>();
        // An empty keyword is left out rather than sent, so clearing the box and searching again
        // removes the title filter.
        if (keyword != null && !keyword.equals(""))
            map.put("actiTitle", keyword);
        // Each filter is sent only once it has been chosen, and it stays set until replaced
        // because nothing in this class clears it.
        if (actType!=null)
            map.put("serviceType1",actType);
        if (actStatus!=null)
            map.put("actiStatus",actStatus);
        if (actTime!=null)
            map.put("actionDate",actTime);
        // pageIndex is always sent. Page 0 is the first page, which the replace-or-append step in
        // parseMessages relies on.
        map.put("pageIndex",mPageManager.getPageIndex());
        String servData = NetHelper.getByFieldMap(url, getRetrofit(), map);
        // An "interrupted" reply returns with no UI update. An empty reply goes to loadError.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<VoluService.DataBean> mServiceData=new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // Any status other than 0 is success. The page count from data is stored in
            // mPageManager for paging.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data!=null)
                {
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    // The inner data field holds the item array, which Gson turns into DataBean
                    // objects. A null parse result adds nothing.
                    String jsonData = data.optString("data");
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<VoluService.DataBean>>() {
                    }.getType();
                    List<VoluService.DataBean> parsed = gson.fromJson(jsonData, type);
                    if (parsed != null) {
                        mServiceData.addAll(parsed);
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            // A malformed reply leaves the current list untouched, unlike a failed status, which
            // still reaches the refresh below.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // On page 0 the list is replaced, on later pages it is appended. A failed status on page 0
        // still clears the list and shows it empty.
        if (mPageManager.getPageIndex()==0)
        {
            mVoluServiceDataBeans.clear();
        }
        mVoluServiceDataBeans.addAll(mServiceData);
        refreshView();
    }

    private String actType;
    private String actStatus;
    private TimePickerView timePickerView;
    private String actTime;

    @Click(R.id.act_time)
    void showTimePick(final TextView textView) {
        // The picker is built once and reused. Its listener keeps the first textView passed in,
        // which is always the act_time view because only that id is bound here.
        if (timePickerView == null) {
            timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Only year, month and day are enabled in setType, and the chosen date is sent
                    // as actionDate in dash-separated year-month-day form.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    actTime = simpleDateFormat.format(date);
                    textView.setText(actTime);
                    Log.e("OrganLifeActivityNew", actTime);
                    reload();
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .isCenterLabel(true)
                    .build();
        }
        // A second tap on the date view closes an open picker instead of reopening it.
        if (timePickerView.isShowing())
        {
            timePickerView.dismiss();
        }else {
            timePickerView.show();
        }
    }

    @Click({R.id.act_type,R.id.rec_state})
    void conditionQuery(TextView v) {
        // While no options are cached, a tap fetches them and the popup opens once parsing ends.
        // After that, taps use the cache with no further request.
        if (mStringListMap.isEmpty()) {
            loadConditionData(v);
        } else {
            showViewPopupWindow(v);
        }
    }

    /**
     * Uses the task id that onDestroy cancels.
     */
    @Background(id = "MicroActionActivity_loadConditionData")
    void loadConditionData(TextView v) {
        String servData = NetHelper.getNoField("http://partybuild.example/mobile/volActivity/getVolSearchCode", mRetrofit);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseCondition(servData, v);
    }

    @UiThread
    void parseCondition(String servData,TextView v) {
        try {
            JSONObject jsonObject = new JSONObject(servData);
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                if (jsonObject1 != null) {
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<List<ActionConditon>>() {
                    }.getType();
                    // Each group is parsed from its own field of data, using one shared list type.
                    List<ActionConditon> mActionConditons1 = (List<ActionConditon>)
                            gson.fromJson(jsonObject1.optString("volSearchCodeApprove"), type);
                    mStringListMap.put("volSearchCodeApprove", mActionConditons1);
                    List<ActionConditon> mActionConditons2 = (List<ActionConditon>)
                            gson.fromJson(jsonObject1.optString("actiStatus"), type);
                    if (mActionConditons2 == null) {
                        mActionConditons2 = new ArrayList<>();
                    }
                    // A header entry is inserted first in actiStatus, type and recStatus; an
                    // absent group becomes a list holding only that header.
                    mActionConditons2.add(0,new ActionConditon("活动状态"));
                    mStringListMap.put("actiStatus", mActionConditons2);
                    List<ActionConditon> mActionConditons3 = (List<ActionConditon>)
                            gson.fromJson(jsonObject1.optString("type"), type);
                    if (mActionConditons3 == null) {
                        mActionConditons3 = new ArrayList<>();
                    }
                    mActionConditons3.add(0,new ActionConditon("活动类型"));
                    mStringListMap.put("type", mActionConditons3);
                    List<ActionConditon> mActionConditons4 = (List<ActionConditon>)
                            gson.fromJson(jsonObject1.optString("recStatus"), type);
                    if (mActionConditons4 == null) {
                        mActionConditons4 = new ArrayList<>();
                    }
                    mActionConditons4.add(0,new ActionConditon("全部"));
                    mStringListMap.put("recStatus", mActionConditons4);
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // After a failed status or a parse error the map stays empty, so no popup opens and the
        // next tap fetches again.
        if (!mStringListMap.isEmpty()) {
            showViewPopupWindow(v);
        }
    }

    private void showViewPopupWindow(final TextView view) {
        // Each tap builds a new popup and adapter, and mPop is replaced with the new popup.
        View localView = this.getLayoutInflater().inflate(R.layout.popup_action, null);
        mPop = new ViewPopupWindow(localView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPop.showAsDropDown(view, 10, 0);

        RecyclerView mRecyclerView = localView.findViewById(R.id.recycleview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 设置布局管理器
        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(this, 1).setSpace(1).setDividerColor(ContextCompat.getColor(this, R.color.colorEee))); // 设置分隔线
        // The list is filled after the adapter is attached, and notifyDataSetChanged at the end
        // refreshes the display.
        List<ActionConditon> mActionConditons = new ArrayList<>();
        MicroActionConditionAdapter mMicroActionConditionAdapter = new MicroActionConditionAdapter(this, mActionConditons);
        mRecyclerView.setAdapter(mMicroActionConditionAdapter);
        mActionConditons.clear();
        // The id of the tapped view picks the option group: act_type shows type, and rec_state
        // shows recStatus.
        if (view.getId() == R.id.act_type) {
            List<ActionConditon> mActionConditons2 = mStringListMap.get("type");
            mActionConditons.addAll(mActionConditons2);
        } else if (view.getId() == R.id.rec_state) {
            List<ActionConditon> mActionConditons2 = mStringListMap.get("recStatus");
            mActionConditons.addAll(mActionConditons2);
        } else if (view.getId() == R.id.act_state) {
            List<ActionConditon> mActionConditons2 = mStringListMap.get("actiStatus");
            mActionConditons.addAll(mActionConditons2);
        }
        mMicroActionConditionAdapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object o) {
                if (view.getId() == R.id.act_type) {
                    // act_type sets actType, which is sent as serviceType1, and rec_state sets
                    // actStatus, which is sent as actiStatus. The chosen name then replaces the
                    // view's label, the list reloads, and the popup closes.
                    actType = ((ActionConditon) o).getCode();
                } else if (view.getId() == R.id.rec_state) {
                    actStatus = ((ActionConditon) o).getCode();
                } else if (view.getId() == R.id.act_state) {
                    actTime = ((ActionConditon) o).getCode();
                }
                view.setText(((ActionConditon) o).getName());
                reload();
                mPop.dismiss();
            }
        });
        mMicroActionConditionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        // Each item is cast to DataBean, and its title and url go to WebViewActivity_ under _title
        // and _url.
        VoluService.DataBean dataBean= (VoluService.DataBean) o;
        Map<String,Object> map=new HashMap<>();
        map.put("_title",dataBean.getActiTitle());
        map.put("_url",dataBean.getUrl());
        openActivity(WebViewActivity_.class,map);
    }
    @Override
    protected void onDestroy() {
        // Cancels pending list and filter option loads so they do not deliver results after the
        // activity is destroyed.
        BackgroundExecutor.cancelAll("MoreVoluInfoActivity_loadData", true);
        BackgroundExecutor.cancelAll("MicroActionActivity_loadConditionData", true);
        super.onDestroy();
    }
}
