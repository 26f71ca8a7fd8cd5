/*
 * Draft box screen: a paged list of organisation-life records requested with publishStatus
 * UnPublish, filtered by a keyword and optional start and end dates. Each filter change calls
 * search, which resets to the first page and calls loadData. loadData queries in the background
 * and hands the raw response to parseMessages on the UI thread, which fills mOrganLifes and
 * refreshes the list. Paging state lives in the inherited mPageManager, and the adapter from
 * setBaAdapter reads the same mOrganLifes list. Tapping a draft opens it for editing.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.organlife.OrganLifeAdapterNew;
import cn.brilelix.partybuild.data.organlife.OrganLifeNew;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.view.SpaceItemDecoration;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统管理界面组织生活界面，草稿箱界面
 */
@EActivity(R.layout.layout_organlift_draft)
public class SysOrganLifeDraftActivity extends XrecycleviewActivity {
    @ViewById(R.id.layout_orgalife_starttime)
    TextView time_tv;

    @ViewById(R.id.layout_orgalife_edittext)
    EditText editText;

    List<OrganLifeNew> mOrganLifes = new MSaveList<>();

    private TimePickerView timePickerView;
    private String startTime;
    private String endTime;

    @AfterViews
    void initView() {
        xrecycleview.addItemDecoration(new SpaceItemDecoration(10));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or on a hardware Enter key event;
                // returning true consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestSearch();
                    return true;
                }
                return false;
            }
        });
        setBarTitle("草稿箱", Gravity.CENTER);
    }

    /**
     * Runs search off the UI thread; loadData is itself also dispatched to the background.
     */
    @Background
    void requestSearch() {
        search();
    }
    @Click(R.id.layout_orgalife_starttime)
    void showTimeSelector() {
        // The picker is built on the first click and reused; it shows year, month and day only,
        // and a second click while it is open closes it.
        if (timePickerView == null) {
            timePickerView = new TimePickerView.Builder(this, selectListener)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true).isCenterLabel(true).build();
        }
        if (timePickerView.isShowing()) {
            timePickerView.dismiss();
        } else {
            timePickerView.show();
        }
    }
    private TimePickerView endTimePickerView;


    @Click(R.id.layout_orgalife_endtime)
    void showEndTimeSelector() {
        if (endTimePickerView == null) {
            endTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    // Stores the end date as a year-month-day string and reruns the search from
                    // the first page with the current keyword and start date.
                    endTime = df.format(date);
                    search();
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true).isCenterLabel(true).build();
        }
        if (endTimePickerView.isShowing()) {
            endTimePickerView.dismiss();
        } else {
            endTimePickerView.show();
        }
    }

    private TimePickerView.OnTimeSelectListener selectListener = new TimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd");
            // Stores the start date and reruns the search from the first page, keeping the end
            // date and keyword.
            startTime = df.format(date);
            search();
        }
    };
    /**
     * Resetting to page 0 before loading makes parseMessages clear the list, so new filters
     * replace the old results instead of being appended.
     */
    public void search() {
        mPageManager.setPageIndex(0);
        loadData();
    }


    @Override
    protected BaseAdapter setBaAdapter() {
        return new OrganLifeAdapterNew(this,mOrganLifes);
    }



    /**
     * Builds the query from the trimmed keyword and the two dates, leaving out any that are empty,
     * plus the fixed UnPublish status. A result of "interrupted" ends the load without touching
     * the list, an empty result calls loadError, and anything else goes to parseMessages.
     */
    @Background(id = "OrganLifeFragment_loadData")
    @Override
    protected void loadData() {
        String key=editText.getText().toString().trim();
        Map<String,Object> params=new HashMap<>();
        // Page index and size come from mPageManager; search sets the index to 0 before each
        // filtered load.
        params.put("pageIndex",mPageManager.getPageIndex());
        params.put("pageSize",mPageManager.getPageSize());
        if(key!=null&&!key.equals("")){
            params.put("keyWords",key);
        }
        if(startTime!=null&&!startTime.equals("")){
            params.put("startTime",startTime);
        }
        if(endTime!=null&&!endTime.equals("")){
            params.put("endTime",endTime);
        }
        params.put("publishStatus","UnPublish");
        String result= NetHelper.getByFieldMap("http://app.example/mobile/organLife/getOrganLifePage",getRetrofit(),params);
        if("interrupted".equals(result)){
            return;
        }
        if(TextUtils.isEmpty(result))
        {
            loadError();
            return;
        }
        parseMessages(result);
    }

    /**
     * A nonzero status reads pageCount and a nested JSON string under data.data, which Gson turns
     * into OrganLifeNew items; status 0, or a missing status read as 0, shows desc as a toast. For
     * example, status 1 with pageCount 3 records three pages and adds the parsed items.
     */
    @UiThread
    void parseMessages(String strings) {
        List<OrganLifeNew> lists = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(strings);
            if (!"0".equals(""+json.optInt("status"))) {
                JSONObject dataSort = json.optJSONObject("data");
                mPageManager.setPageCount(dataSort.optInt("pageCount"));
                String str = dataSort.optString("data");
                List<OrganLifeNew> parsed = new Gson().fromJson(str,new TypeToken<List<OrganLifeNew>>(){}.getType());
                if (parsed != null) {
                    lists.addAll(parsed);
                }
            }
            else
                showToastInUI(json.optString("desc"));
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // On page 0 the old items are dropped first; on later pages the new items are appended. A
        // failed parse still reaches this point with an empty list, so a first-page failure
        // empties the view.
        if(mPageManager.getPageIndex()==0){
            mOrganLifes.clear();
        }
        mOrganLifes.addAll(lists);
        refreshView();
    }


    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        // The clicked item is cast to OrganLifeNew, so the adapter must pass those objects; the
        // draft opens in NewMeetingActivityNew_ with its id and canEdit set to true.
        OrganLifeNew organLife=(OrganLifeNew)o;
        Map<String,Object> params=new HashMap<>();
        params.put("id",organLife.getId());
        params.put("canEdit",true);
        openActivity(NewMeetingActivityNew_.class,params);
    }


}
