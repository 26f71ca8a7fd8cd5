/*
 * Hosts the main screen. Once views are bound, setViews shows the main fragment and loads the user
 * from Realm. If today is the anniversary of the user's join date, it shows a gift dialog. A
 * preference holding the last join date the dialog was shown for keeps it to once per join date.
 * The activity also creates one ArticleServer on demand for callers to share, and closes that
 * server's Realm in onDestroy.
 */
package cn.brilelix.partybuild.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ActivitysManager;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.ArticleServer;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.MainFragment2;
import cn.brilelix.partybuild.fragment.MainFragment2_;
import cn.brilelix.partybuild.view.GiftDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * This layout is the one the MainActivity_ subclass sets in onCreate, and that subclass calls
 * setViews from onViewChanged once views are bound.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends ToolBarBaseActivity {

    /**
     * Created fresh on every setViews run and added under MainFragment2.TAG.
     */
    private MainFragment2 mMainFragment;

    /**
     * Null until getArticleServer is first called; onDestroy relies on that null to skip closing.
     */
    private ArticleServer mArticleServer;
    /**
     * Read from Realm in setViews; showGiftDialog later formats its name and join time into the
     * dialog text.
     */
    private User user;

    @AfterViews
    void setViews() {

        setHomeButton(false);
        mMainFragment = new MainFragment2_();
        showFragment(R.id.mainContainer, mMainFragment, MainFragment2.TAG);

        user = new UserServer().queryUserFromRealm();
        // A user with no join time ends setup here, so the anniversary check never runs.
        if (TextUtils.isEmpty(user.getJoinTime())) {
            return;
        }
        // getDay moves the join date into the current year and returns whole days between it and
        // today. Zero is treated as the anniversary, and an unparsable date also yields zero.
        if ((getDay(user.getJoinTime()) == 0)) {
            // Comparing with the stored date, rather than a plain flag, means a different join
            // date would trigger the dialog again.
            if (!user.getJoinTime().equals(getMyPrefs().birthday().get())) {//同一入党日期只弹出一次
                // Saved before the dialog shows, so a relaunch on the same day finds the date
                // already recorded.
                getMyPrefs().birthday().put(user.getJoinTime());//记录时间
                showGiftDialog();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivitysManager.getActivitysManager().AppExit(this);
    }

    /**
     * Every caller gets the same instance, which is what lets onDestroy close a single Realm.
     */
    public ArticleServer getArticleServer() {
        if (mArticleServer == null) {
            mArticleServer = new ArticleServer();
        }
        return mArticleServer;
    }

    @Override
    protected void onDestroy() {
        // Closed only if some caller actually created the server.
        if (mArticleServer != null) {
            mArticleServer.closeRealm();
        }
        super.onDestroy();
    }

    /**
     * Expects end in yyyy-MM-dd form. Empty input returns 0 before parsing, and a ParseException
     * also returns 0.
     */
    private int getDay(String end) {
        if (TextUtils.isEmpty(end)) {
            return 0;
        }
        int i = 0;
        Calendar today = Calendar.getInstance();//当前日期
        today.set(Calendar.HOUR, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            calendar.setTime(sdf.parse(end));
            int year = today.get(Calendar.YEAR);
            calendar.set(Calendar.YEAR, year);//设置为当前年

            if (today.before(calendar)) {//今年的日期还未到
                int month = today.get(Calendar.MONTH);
                today.set(Calendar.YEAR, month);//改为月份
            }
            long time1 = today.getTimeInMillis();
            long time2 = calendar.getTimeInMillis();
            // One day is 86,400,000 ms, and the long division truncates toward zero. For example,
            // a gap of 0.6 days in either direction gives 0, and 1.4 days gives 1.
            long between_days = (time2 - time1) / (1000 * 60 * 60 * 24);

            i = (int) between_days;

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return i;
    }

    private void showGiftDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_gift_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(view).show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog width is 80% of the screen, e.g. 864 px on a 1080 px wide display.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(params);
        // The close view dismisses the dialog; nothing else in this method closes it.
        view.findViewById(R.id.gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView textView = view.findViewById(R.id.main_dialog_tips);
        // The tips string is given the person name first and the join time second, so its format
        // needs two arguments in that order.
        textView.setText(String.format(getResources().getString(R.string.tips),user.getPersonName(),user.getJoinTime()));
    }

    private void showDialog() {
        new GiftDialog(this).show();
    }
}
