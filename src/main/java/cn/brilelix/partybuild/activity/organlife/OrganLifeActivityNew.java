/*
 * Organization life entry screen: four ViewPager tabs, each hosting an OrganLifeFragment_ with its
 * own queryType argument, above a keyword box and start and end date pickers. initView runs once
 * the views are bound and wires the search key. It then builds the fragments and the tabs, and
 * requests the counts. requestPage fetches the counts in the background, and parse shows the
 * waiting count as a badge on the second tab. Every search trigger (keyboard search, picking
 * either date) goes through requestSearch, which passes the keyword and both dates to the fragment
 * on the visible page.
 */
package cn.brilelix.partybuild.activity.organlife;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.organlife.OrganLifeFragment;
import cn.brilelix.partybuild.fragment.organlife.OrganLifeFragment_;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织生活入口界面
 */
@EActivity(R.layout.layout_organlift_new)
public class OrganLifeActivityNew extends ToolBarBaseActivity {

    @ViewById(R.id.layout_orgalife_starttime)
    TextView start_time;

    @ViewById(R.id.layout_orgalife_endtime)
    TextView end_time;

    @ViewById(R.id.layout_orgalife_edittext)
    EditText editText;

    @ViewById(R.id.layout_orgalife_tablelayout)
    TabLayout tabLayout;

    @ViewById(R.id.layout_orgalife_viewpager)
    ViewPager viewPager;

    private TimePickerView timePickerView;
    private TimePickerView endTimePickerView;

    /**
     * Filled from the count request. Only waitJoinNum is displayed; the other two are just stored.
     */
    private int allNum = 0;
    private int waitJoinNum = 0;
    private int joinNum = 0;
    /**
     * startTime and endTime stay null until picked, then hold yyyy-MM-dd strings. Every search
     * sends all three values, so changing one filter resends the others.
     */
    private String startTime;
    private String endTime;
    private String keyword;

    /**
     * Index i is the fragment shown on tab i, so getCurrentItem indexes it directly.
     */
    private List<OrganLifeFragment_> fragments = new ArrayList<>();
    /**
     * Listener for the start date picker: formats the date, shows it on the label and searches
     * straight away.
     */
    private TimePickerView.OnTimeSelectListener selectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            startTime = sf.format(date);
            start_time.setText(startTime);
            requestSearch();
            Log.e("OrganLifeActivityNew", startTime);
        }
    };

    @AfterViews
    void initView() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the keyboard's search action, or on a key event whose code is
                // KEYCODE_ENTER. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestSearch();
                    return true;
                }
                return false;
            }
        });

        setBarTitle("组织生活", Gravity.CENTER);
        // Order matters. The pager adapter reads the fragments list, so it must be filled first.
        // setTabNum reads tab 1's custom view, which setTabAndPager creates, so the tabs must
        // exist before parse runs.
        setFragments();
        setTabAndPager();
        requestPage();
    }

    private void setFragments() {
        // Tab 0 gets an empty bundle with no queryType. Tabs 1 to 3 get WaitJoin, Joined and
        // UnJoin, matching the order of the tab titles.
        for (int i = 0; i < 4; i++) {
            OrganLifeFragment_ fragment = new OrganLifeFragment_();
            Bundle bundle = new Bundle();
            if (i == 1) {
                bundle.putString("queryType", "WaitJoin");
            } else if (i == 2) {
                bundle.putString("queryType", "Joined");
            } else if (i == 3) {
                bundle.putString("queryType", "UnJoin");
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * The id lets this task be cancelled by name. An "interrupted" result returns without any UI
     * change.
     */
    @Background(id = "OrganLifeActivityNew_loadData")
    void requestPage() {
        String serv = NetHelper.getNoField("http://partybuild.example/mobile/organLife/getCount", getRetrofit());
        if ("interrupted".equals(serv)) return;

        if (TextUtils.isEmpty(serv)) {
            loadError();
            return;
        }
        parse(serv);
    }

    @UiThread
    void parse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Same status rule as the list screen: any non-zero status is success, and 0 or a
            // missing status shows desc.
            if (!"0".equals(object.optInt("status") + "")) {
                JSONObject data = object.optJSONObject("data");
                allNum = data.optInt("all");
                waitJoinNum = data.optInt("waitJoin");
                joinNum = data.optInt("joined");
                // Only the waiting-to-join count is shown, as a badge on tab 1.
                setTabNum(waitJoinNum);
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Only the fragment on the visible page is searched. The other tabs keep their previous
     * keyword and date range.
     */
    @Background
    void requestSearch() {
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The keyword is read at search time, so picking a date also applies whatever text is in
        // the box.
        keyword = editText.getText().toString();
        OrganLifeFragment fragment = (OrganLifeFragment) fragments.get(viewPager.getCurrentItem());
        fragment.search(keyword, startTime, endTime);
    }

    @Click(R.id.layout_orgalife_starttime)
    void showTimeSelector() {
        // The picker is built once on first tap and reused. Tapping the label while it is showing
        // closes it.
        if (timePickerView == null) {
            // The type flags enable year, month and day columns only, so the picked Date is
            // formatted to a date with no time.
            timePickerView = new TimePickerView.Builder(this, selectListener)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .isCenterLabel(true)
                    .build();
        }
        if (timePickerView.isShowing()) {
            timePickerView.dismiss();
        } else {
            timePickerView.show();
        }
    }

    @Click(R.id.layout_orgalife_endtime)
    void showEndTimeSelector() {
        if (endTimePickerView == null) {
            // Same as the start picker, except the result goes to endTime and its label.
            endTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    endTime = sf.format(date);
                    end_time.setText(endTime);
                    requestSearch();
                    Log.e("OrganLifeActivityNew", endTime);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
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

    /**
     * The argument is the waiting count. The badge is hidden for 0, otherwise it shows the number,
     * e.g. 3 gives "3".
     */
    private void setTabNum(int noJoinedNum) {
        TextView textView = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.layout_organlife_tab_num);
        if (noJoinedNum == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("" + noJoinedNum);
        }
    }

    public void setTabAndPager() {
        final List<String> tabTitleArray = new ArrayList<>();
        tabTitleArray.add("全部");
        tabTitleArray.add("待参加");
        tabTitleArray.add("已参加");
        tabTitleArray.add("未参加");

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitleArray.get(position);
            }

        });

        // A zero-height indicator hides the default underline. Selection is shown by the selected
        // state of each tab's custom text view.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // setupWithViewPager creates the tabs from the adapter titles, so the custom views can
        // only be set after this call.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabTitleArray.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.layout_organlife_tab_item);
            TextView textView = tab.getCustomView().findViewById(R.id.layout_organlife_tab_text);
            textView.setText(tabTitleArray.get(i));
            // Tab 0 is marked selected by hand because the listener is not attached yet and page 0
            // is where the pager starts.
            if (i == 0) {
                textView.setSelected(true);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.layout_organlife_tab_text).setSelected(true);
                // Selecting a tab hides its badge, so the waiting count disappears once tab 1 is
                // opened. Nothing here shows it again except a later setTabNum call.
                tab.getCustomView().findViewById(R.id.layout_organlife_tab_num).setVisibility(View.GONE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.layout_organlife_tab_text).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
