/*
 * Shows organisation-life records as three pager pages titled 全部, 待纪实 and 已结束, each an
 * OrganLifeFragment, with a keyword box and start and end date pickers that filter the page in
 * view. After the views are bound, initView loads the stored user's ids and wires the search key.
 * It then builds the fragment list before the pager adapter and tabs that read it by position. The
 * filter values live in fields shared by the pickers and requestSearch, so picking one date keeps
 * the other date and the current keyword. An add popup lists the meeting types and opens the
 * matching creation screen, and a draft button opens the draft list.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.organlife.OrganLifeConditionAdapter;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.organlife.OrganLifeFragment;
import cn.brilelix.partybuild.fragment.organlife.OrganLifeFragment_;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 组织生活界面
 */
@EActivity(R.layout.layout_organlife_system_new)
public class SysOrganLifeActivityNew extends ToolBarBaseActivity {

    @ViewById(R.id.layout_orgalife_time1)
    TextView start_time;

    @ViewById(R.id.layout_orgalife_time2)
    TextView end_time;

    @ViewById(R.id.layout_orgalife_edittext)
    EditText editText;

    @ViewById(R.id.layout_orgalife_tablelayout)
    TabLayout tabLayout;

    @ViewById(R.id.layout_orgalife_viewpager)
    ViewPager viewPager;

    /**
     * Maps each meeting type's display name to the code sent as typeCode; a LinkedHashMap keeps
     * insertion order, so the add popup lists the five types in the order initView puts them.
     */
    Map<String, String> types = new LinkedHashMap<>();

    UserServer mUserServer = new UserServer();

    /**
     * Holds one fragment per pager page, indexed by page position; setFragments fills it before
     * setTabAndPager, and the adapter and requestSearch read it by index.
     */
    private List<OrganLifeFragment> fragments = new ArrayList<>();
    private TimePickerView timePickerView;
    /**
     * Start and end dates as year-month-day strings; both stay null until picked and are passed as
     * they are to each search.
     */
    private String startTime;
    private String endTime;
    private ViewPopupWindow mPop;
    private String keyword;
    /**
     * Both stay 0 when no user is stored, because initView sets them only for a non-null user;
     * organId goes into every new-meeting request.
     */
    int organId;
    int userId;
    private TimePickerView endTimePickerView;

    @AfterViews
    void initView() {
        types.put("三会一课", "SHYK");
        types.put("组织生活会", "ZZSH");
        types.put("民主生活会", "MZSH");
        types.put("党员活动日", "DYHDR");
        types.put("民主评议党员", "MZPYDY");
        User user = mUserServer.queryUserFromRealm();
        if (user != null) {
            userId = user.getUserId();
            organId = user.getOrganId();
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or on a hardware Enter key event;
                // returning true consumes it, while other actions fall through to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestSearch();
                    return true;
                }
                return false;
            }
        });
        setBarTitle("组织生活", Gravity.CENTER);
        // The fragments must exist before setTabAndPager installs the adapter, whose getItem reads
        // this list by position.
        setFragments();
        setTabAndPager();
    }

    /**
     * Builds the three page fragments in position order. After recreation the fragment manager
     * already holds the pager's fragments under tags of the form android:switcher:<pager
     * id>:<position>, the naming FragmentPagerAdapter uses, so those are reused; otherwise the
     * list would hold fresh fragments the pager never shows, and searches would reach instances
     * that are not on screen.
     */
    private void setFragments() {
        for (int i = 0; i < 3; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.layout_orgalife_viewpager + ":" + i);
            if (restored instanceof OrganLifeFragment) {
                fragments.add((OrganLifeFragment) restored);
                continue;
            }
            OrganLifeFragment fragment = new OrganLifeFragment_();
            Bundle bundle = new Bundle();
            // Page 0 gets an empty bundle with no queryType, while pages 1 and 2 are limited to
            // Doing and Finished.
            if (i == 1) {
                bundle.putString("queryType", "Doing");
            } else if (i == 2) {
                bundle.putString("queryType", "Finished");
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * Hides the keyboard, reads the keyword, then hands the keyword and both dates to the fragment
     * of the page now shown; either date may still be null if not yet picked.
     */
    @Background
    void requestSearch() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        keyword = editText.getText().toString();
        fragments.get(viewPager.getCurrentItem()).search(keyword,startTime,endTime);
    }


    @Click(R.id.layout_orgalife_time1)
    void showTimeSelector() {
        // The picker is built on the first click and reused; its type array shows year, month and
        // day and hides hour, minute and second.
        if (timePickerView == null) {
            timePickerView = new TimePickerView.Builder(this, selectListener)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true).isCenterLabel(true).build();
        }
        // A second click while the picker is open closes it instead of opening another.
        if (timePickerView.isShowing()) {
            timePickerView.dismiss();
        } else {
            timePickerView.show();
        }
    }

    @Click(R.id.layout_orgalife_time2)
    void showEndTimeSelector() {
        if (endTimePickerView == null) {
            endTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    // Stores the end date for later searches, shows it in the end field, and
                    // searches right away with the current keyword and start date.
                    endTime = df.format(date);
                    end_time.setText(endTime);
                    requestSearch();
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

    /**
     * Start-date counterpart of the end picker's listener: it stores the date, shows it and
     * searches at once.
     */
    private TimePickerView.OnTimeSelectListener selectListener = new TimePickerView.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date, View v) {
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd");
            startTime = df.format(date);
            start_time.setText(startTime);
            requestSearch();
        }
    };

    /**
     * The three titles, getCount and the fragment list must all hold three entries, since one
     * position indexes each of them.
     */
    public void setTabAndPager() {
        final List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("待纪实");
        list.add("已结束");
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // The indicator is hidden; selection is shown instead by the selected state of each tab's
        // custom text view.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // setupWithViewPager creates the tabs from the adapter's titles, so the custom views can
        // only be set after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.layout_organlife_tab_item);
            TextView text = tab.getCustomView().findViewById(R.id.layout_organlife_tab_text);
            text.setText(list.get(i));
            // The selection listener is added after this loop, so the first tab's initial selected
            // look is set by hand here.
            if (i == 0) {
                text.setSelected(true);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.layout_organlife_tab_text).setSelected(true);
                // Hides the tab's count view when the tab is chosen; nothing in this class shows
                // it again.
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

    /**
     * Opens a full-screen popup listing the meeting types; each click builds a new popup and
     * replaces mPop.
     */
    @Click(R.id.layout_organlife_system_add)
    void add(View v) {
        View view = getLayoutInflater().inflate(R.layout.popup_sys_organ_seltype, null);
        mPop = new ViewPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<String> list = new ArrayList<>(types.keySet());
        OrganLifeConditionAdapter adapter = new OrganLifeConditionAdapter(this, list, "add");
        recyclerView.setAdapter(adapter);
        adapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object o) {
                Map<String, Object> params = new HashMap<>();
                params.put("typeName", o);
                params.put("organId", organId);
                // typeCode is looked up by the clicked item, so that item must be one of the
                // display names held in types.
                params.put("typeCode", types.get(o));
                // Only the 民主评议党员 type opens NewMeeting2Activity_; the other four types share
                // NewMeetingActivityNew_.
                if ("民主评议党员".equals(o)) {
                    openActivity(NewMeeting2Activity_.class, params);
                } else {
                    openActivity(NewMeetingActivityNew_.class, params);
                }
                mPop.dismiss();
            }
        });
        // Tapping the blank area around the list closes the popup without opening anything.
        view.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
    }

    @Click(R.id.layout_organlife_system_draft)
    void toDraft() {
        openActivity(SysOrganLifeDraftActivity_.class);
    }
}
