/*
 * Shows a paged, filterable list of guide records for one guide object, loaded from a server and
 * opened in a web view when tapped. setUpViews fills the header from launch extras and arms the
 * status spinner. Any spinner choice or picked date calls reload, which leads to loadData on a
 * background thread. loadData sends the object id, the page index and the active filters, then
 * passes the reply to parseMessages and refreshView, each posted to the UI thread. mGuideInfoList
 * is the single list that parseMessages fills and the adapter is built from, and onDestroy closes
 * the user store and cancels outstanding loads.
 */
package cn.brilelix.partybuild.activity.instructor;

import org.androidannotations.annotations.UiThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.instructor.GuideInfoAdapter;
import cn.brilelix.partybuild.data.instructor.GuideInfo;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_instructor_record_info)
public class InstructorRecordInfoActivity extends XrecycleviewActivity {
    @ViewById
    TextView companyName;
    @ViewById
    Spinner spinner;
    @ViewById
    TextView start_time;
    @ViewById
    TextView end_time;
    private TimePickerView timePickerView;
    private TimePickerView endTimePickerView;
    private String start_time_str;
    private String end_time_str;
    @Extra
    int guideObjectId;
    @Extra
    int objectYearGuides;
    @Extra
    String accreditEnterpriseName;

    private int partyMemberId;

    UserServer mUserServer = new UserServer();

    @Override
    protected void setUpViews() {//初始化界面控件引用和操作
        setBarTitle(accreditEnterpriseName, Gravity.CENTER);
        companyName.setText(accreditEnterpriseName);
        // Queries the local user store through mUserServer, which onDestroy later closes with
        // closeRealm.
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        setNoMoreFooter();

        super.setUpViews();
        // The labels show today's date, but start_time_str and end_time_str stay null until a date
        // is picked, so loads before that send no startDate or endDate.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String nowStr = formatter.format(calendar.getTime());
        start_time.setText(nowStr);
        end_time.setText(nowStr);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any selection, including a return to position 0, restarts loading with the
                // filter values that loadData reads.
                reload();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    /**
     * Created once and handed to GuideInfoAdapter in setBaAdapter; parseMessages clears and
     * appends to this same object rather than assigning a new list.
     */
    List<GuideInfo> mGuideInfoList = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new GuideInfoAdapter(this, mGuideInfoList);
    }


    /**
     * The background id must match the one cancelled in onDestroy, so pending or running loads
     * stop when the screen goes away.
     */
    @Override
    @Background(id = "InstructorRecordInfoActivity_loadData")
    protected void loadData() {
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("guideObjectId", guideObjectId);
        // The page manager's current index picks the page, and parseMessages checks the same index
        // to decide between replacing and appending.
        fieldMap.put("pageIndex", mPageManager.getPageIndex());

        if (start_time_str != null) {
            fieldMap.put("startDate", start_time_str);
        }

        if (end_time_str != null) {
            fieldMap.put("endDate", end_time_str);
        }

        // Position 0 means no completion filter and sends nothing; any other position is sent as
        // its own number, e.g. position 2 sends isFinished=2.
        if (spinner.getSelectedItemPosition() != 0) {
            fieldMap.put("isFinished", spinner.getSelectedItemPosition());
        }

        String response = NetHelper.getByFieldMap("http://partybuild.example/mobile/partyGuide/getPartyGuideRecordPage",getRetrofit(),fieldMap);
        // A cancelled request comes back as this marker, and the method exits without touching the
        // views.
        if("interrupted".equals(response)){
            return;
        }
        // An empty reply counts as a failed load; anything else is parsed, and text that is not
        // valid JSON is only logged by parseMessages.
        if (TextUtils.isEmpty(response)) {
            loadError();
        } else {
            // Both calls are posted to the UI thread in this order, so the list is updated before
            // refreshView runs.
            parseMessages(response);
            refreshView();
        }
    }

    /**
     * The first page clears and refills the list even after a parse error or a status 0 reply, so those
     * leave it empty.
     */
    @UiThread
    void parseMessages(String response) {
        List<GuideInfo> guideInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing status reads as 0 through optInt and so takes the error branch.
            String status = "" + jsonObject.optInt("status");
            // a non-zero status carries the page data
            if (!"0".equals(status)) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // The page count is stored before the items are read, so it is updated even
                    // when the item array is empty.
                    mPageManager.setPageCount(data.optInt("pageCount"));

                    // The inner data value is taken as a string and read by Gson as a JSON array
                    // of GuideInfo; the null check covers input Gson reads as null, such as an
                    // empty string.
                    String dataJson = data.optString("data");
                    List<GuideInfo> parsed = new Gson().fromJson(dataJson, new TypeToken<List<GuideInfo>>() {
                    }.getType());
                    if (parsed != null) {
                        guideInfos.addAll(parsed);
                    }
                }
            } else {
                // The server's desc text is shown as a toast, and no items are added.
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        if (mPageManager.getPageIndex() == 0) mGuideInfoList.clear();
        mGuideInfoList.addAll(guideInfos);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        // Items are cast to GuideInfo, so the adapter must only pass GuideInfo objects here.
        GuideInfo guideInfo = (GuideInfo) item;
        Map<String, Object> data = new HashMap<>();
        // The web view screen is opened with the _title and _url keys, and the URL carries the
        // record id as its id query parameter.
        data.put("_title", guideInfo.getGuideTitle());
        data.put("_url", "http://partybuild.example/mobile/partyGuide/partyGuideDetail?id=" + guideInfo.getId());
        openActivity(WebViewActivity_.class, data);
    }

    @Override
    public void onDestroy() {
        mUserServer.closeRealm();
        // Passing true also interrupts a load that is already running, not only queued ones.
        BackgroundExecutor.cancelAll("InstructorRecordInfoActivity_loadData", true);
        super.onDestroy();
    }

    @Click(R.id.start_time)
    void chooseStartTime() {
        // The picker is built on the first tap and reused afterwards, and it shows only year,
        // month and day columns, matching the yyyy-MM-dd format of the stored value.
        if (timePickerView == null) {
            timePickerView = new TimePickerView.Builder(InstructorRecordInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // The formatted date is kept in start_time_str, which loadData sends as
                    // startDate on the reload that follows.
                    start_time_str = sdf.format(date);
                    start_time.setText(start_time_str);
                    reload();
                    Log.e("OrganLifeActivityNew", start_time_str);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .isCenterLabel(true)
                    .build();
        }
        // Tapping the label while the picker is open closes it; otherwise it opens.
        if (timePickerView.isShowing()) {
            timePickerView.dismiss();
        } else {
            timePickerView.show();
        }
    }

    @Click(R.id.end_time)
    void chooseEndTime() {

        // Same lazy build and open or close toggle as the start picker, but the choice goes to
        // end_time_str and is sent as endDate.
        if (endTimePickerView == null) {
            endTimePickerView = new TimePickerView.Builder(InstructorRecordInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    end_time_str = sdf.format(date);
                    end_time.setText(end_time_str);
                    reload();
                    Log.e("OrganLifeActivityNew", end_time_str);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .isCenterLabel(true)
                    .build();
        }
        if (endTimePickerView.isShowing()) {
            endTimePickerView.dismiss();
        } else {
            endTimePickerView.show();
        }
    }
}
