/*
 * Shows a monthly sign-in calendar and lets the user sign in for today. loadData fetches the sign
 * page on a background thread for the month held in the month field. parseMessages then turns the
 * reply into the score, the rank, today's sign state and the checked days on the calendar. Tapping
 * the sign image calls signRequest, whose reply goes through parseMessages with its flag set. The
 * isSign field is filled from each reply and decides both the image and whether a second tap is
 * refused.
 */
package cn.brilelix.partybuild.fragment.home;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.activity.home.SignScoreTopActivity_;
import cn.brilelix.partybuild.data.home.SignBean;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.ToastUtils;
import cn.brilelix.partybuild.view.CalendarView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.layout_sign_activity)
public class SignFragment extends BaseFragment implements CalendarView.OnDateChangeLister {
    public static final String TAG = "SignFragment";

    @ViewById
    CalendarView calendarview;
    @ViewById
    ImageView sign_image;
    @ViewById
    TextView barTitle;
    @ViewById
    TextView sign_score;
    @ViewById
    TextView sign_sort;

    /**
     * Today's sign state from the last reply. The value 1 makes sign() refuse with a toast, and 0
     * shows the unsigned image.
     */
    private int isSign = 0;

    /**
     * Month being shown, written as a four-digit year, a dash and a two-digit month. It is written
     * on the UI thread and read by loadData on a background thread, so it is volatile.
     */
    private volatile String month;

    @AfterViews
    void setupViews() {
        barTitle.setText("签到");
        calendarview.setOnDateChangeLister(this);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        // Starts on the current month. loadData reads this field, so it must be set before the
        // call.
        month = format.format(calendar.getTime());
        loadData();
    }

    @Override
    public void onDateChange(Calendar calendar) {
        // Clears the previous month's checked days at once, so they are not drawn on the new month
        // while its reply is pending.
        calendarview.setCheckedList(new ArrayList<String>());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        month = format.format(calendar.getTime());
        loadData();
    }

    @Click(R.id.sign_home_top)
    void toList() {
        openActivity(SignScoreTopActivity_.class, getActivity());
    }

    @Click(R.id.sign_image)
    void sign() {
        // Only the value 1 blocks; any other value lets the request go out.
        if (isSign == 1) {
            ToastUtils.showShort(getActivity(), "你今天已经签到过了呦！");
            return;
        }
        signRequest();
    }

    @Background
    void signRequest() {
        Map<String, Object> map = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The server gets today's date as yyyy-MM-dd, not the month being viewed.
        map.put("signDate", format.format(calendar.getTime()));
        String serv = NetHelper.getByFieldMap("http://app.example/mobile/sign/addSign", ((BaseActivity) getActivity()).getRetrofit(), map);
        // A reply of "interrupted" ends the task quietly with no error shown.
        if ("interrupted".equals(serv)) return;
        if (TextUtils.isEmpty(serv)) {
            loadError();
            return;
        }
        parseMessages(serv, true);
    }

    @Background
    void loadData() {
        BaseActivity activity = (BaseActivity) getActivity();
        // No activity means the fragment is detached, so there is no Retrofit to use.
        if (activity == null) return;
        final String signMonth = month;
        Map<String, Object> map = new HashMap<>();
        map.put("signMonth", signMonth);
        String serv = NetHelper.getByFieldMap("http://app.example/mobile/sign/getSignPage", activity.getRetrofit(), map);
        if ("interrupted".equals(serv)) return;
        // Drops a stale reply by comparing the snapshot with the field. If the user moved from
        // month A to month B while A was loading, A's days must not land on B's calendar.
        if (!signMonth.equals(month)) return;
        if (TextUtils.isEmpty(serv)) {
            loadError();
            return;
        }
        parseMessages(serv, false);
    }

    @UiThread
    void parseMessages(String servData, boolean isSign) {
        // The view fields are nulled when the view is destroyed, so a reply that arrives later is
        // ignored.
        if (calendarview == null) return;
        try {
            JSONObject json = new JSONObject(servData);
            int status = json.optInt("status");
            // Any non-zero status counts as success; status 0 shows the server's desc text
            // instead.
            if (!"0".equals(status + "")) {
                // The parameter isSign marks a reply to signRequest; this.isSign below is the
                // field.
                if (isSign) {
                    ToastUtils.showShort(getActivity(), "签到成功");
                    sign_image.setImageResource(R.drawable.ic_signed);
                }
                JSONObject data = json.optJSONObject("data");
                this.isSign = data.optInt("isSign");
                // Score and rank keep their old text when the reply omits them.
                if (data.opt("point") != null)
                    sign_score.setText(data.optInt("point") + "");
                if (data.opt("sort") != null)
                    sign_sort.setText(data.optInt("sort") + "");

                Gson gson = new Gson();
                Type type = new TypeToken<List<SignBean>>() {
                }.getType();
                List<SignBean> signBeen = new ArrayList<>();
                // Gson may return null, so only a non-null result is added and updatePage always
                // gets a list.
                List<SignBean> parsed = gson.fromJson(data.optString("list"), type);
                if (parsed != null) {
                    signBeen.addAll(parsed);
                }
                updatePage(signBeen);
            } else {
                showToastInUI(getActivity(), json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    private void updatePage(List<SignBean> signBeen) {
        if (isSign == 0) {
            sign_image.setImageResource(R.drawable.ic_sign);
        } else {
            sign_image.setImageResource(R.drawable.ic_signed);
        }
        List<String> signList = new ArrayList<>();
        for (SignBean bean : signBeen) {
            // Only entries with status 1 are marked. The label is the day of the month, so a
            // signDate ending in -07 gives "7". An unparsable date is skipped and the rest are
            // still marked.
            if (bean.getStatus() == 1) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                try {
                    Date date = format.parse(bean.getSignDate());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    signList.add(calendar.get(Calendar.DAY_OF_MONTH) + "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Replaces the calendar's whole checked set with this month's days.
        calendarview.setCheckedList(signList);
    }
}
