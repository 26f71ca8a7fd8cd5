/*
 * Sign-in table screen with two pages: one for tables still signing and one for finished ones,
 * each a SignTabHomeFragment_ with its own queryType. A search field and two date pickers supply a
 * keyword, a start date and an end date. Pressing search or picking a date calls requestSearch,
 * which sends all three values to the fragment on the current page. The fragments list is shared
 * by setFragments, the pager adapter and requestSearch. setFragments must run before
 * setTabAndPager, because the adapter reads that list.
 */
package cn.brilelix.partybuild.admin.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import cn.brilelix.partybuild.admin.fragment.center.SignTabHomeFragment_;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//签到表
@EActivity(R.layout.layout_organlift_new)
public class SignTableActivity extends ToolBarBaseActivity {

    @ViewById(R.id.layout_orgalife_tablelayout)
    TabLayout tabLayout;
    @ViewById(R.id.layout_orgalife_viewpager)
    ViewPager viewPager;
    @ViewById(R.id.layout_orgalife_edittext)
    EditText editText;
    @ViewById(R.id.layout_orgalife_endtime)
    TextView end_time;
    @ViewById(R.id.layout_orgalife_starttime)
    TextView start_time;
    /**
     * These counters are not read anywhere in this class.
     */
    private int allNum=0;
    private int waitJoinNum=0;
    private int joinNum=0;
    /**
     * Index 0 holds the "Signing" page and index 1 the "Over" page. The adapter may replace
     * entries with the instances the FragmentManager actually attaches.
     */
    private List<SignTabHomeFragment_> fragments = new ArrayList<>();
    private String keyword;
    private TimePickerView timePickerView;
    private TimePickerView endTimePickerView;
    /**
     * startTime and endTime stay null until the matching picker is used. Until then, searches pass
     * null for them.
     */
    private String startTime;
    private String endTime;


    @AfterViews
    void initView() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, so the Enter key is only checked when
                // an event exists.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestSearch();
                    return true;
                }
                return false;
            }
        });
        setBarTitle("签到表", Gravity.CENTER);
        setFragments();
        setTabAndPager();

    }


    //创建各标签页的 Fragment
    private void setFragments() {
        // Exactly two fragments are built, in the same order as the tab titles in setTabAndPager.
        for (int i=0;i<2;i++){
            SignTabHomeFragment_ t = new SignTabHomeFragment_();
            Bundle bundle = new Bundle();
            if (i==0) {
               bundle.putString("queryType", "Signing");
             }else if (i==1) {
               bundle.putString("queryType", "Over");
             }
            t.setArguments(bundle);
            fragments.add(t);
        }
    }

    @Background
    void requestSearch() {
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The keyword is kept in a field, but only the value read here is passed on.
        keyword = editText.getText().toString();
        // The current pager index selects the fragment, so a search only updates the visible tab.
        SignTabHomeFragment_ signTabHomeFragment = fragments.get(viewPager.getCurrentItem());
        signTabHomeFragment.search(keyword,startTime,endTime);
    }

    @Click(R.id.layout_orgalife_starttime)
    void showTimeSelector() {
        // The picker is built on the first click and reused after that. Each later click toggles
        // it between shown and dismissed.
        if (timePickerView == null) {
            // The boolean array turns on year, month and day only, which fits the date-only format
            // used in selectListener.
            timePickerView = new TimePickerView.Builder(this, selectListener)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)// 必须设置该属性才能当成对话框
                    .isCenterLabel(true)// 是否只显示中间选中项的label文字，false则每项item全部都带有label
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
            endTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    //选中事件回调
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // Dates are stored as yyyy-MM-dd strings, the same form that is shown in the
                    // view and sent to search.
                    endTime = format.format(date);
                    end_time.setText(endTime);
                    requestSearch();
                    Log.e("OrganLifeActivityNew",endTime);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)// 必须设置该属性才能当成对话框
                    .isCenterLabel(true)// 是否只显示中间选中项的label文字，false则每项item全部都带有label
                    .build();
        }
        if (endTimePickerView.isShowing()) {
            endTimePickerView.dismiss();
        } else {
            endTimePickerView.show();
        }
    }

    /**
     * Handles the start picker. It stores the date, shows it, and runs the search straight away
     * with the current end date.
     */
    private TimePickerView.OnTimeSelectListener selectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            //选中事件回调
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            startTime = format.format(date);
            start_time.setText(startTime);
            requestSearch();
            Log.e("OrganLifeActivityNew",startTime);
        }
    };

    //设置小红点
    private void setTabNum(int num){
        // Only the second tab's badge is updated. This needs the custom tab views set up in
        // setTabAndPager.
        TextView t = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.layout_organlife_tab_num);
        // A count of zero hides the badge instead of showing "0".
        if (num==0){
            t.setVisibility(View.GONE);
        }else {
            t.setVisibility(View.VISIBLE);
            t.setText(num+"");
        }
    }


    /**
     * 设置 tabLayout + viewPager 使之联动 （viewPager 适配器为：FragmentPagerAdapter）
     */
    public void setTabAndPager() {
        final List<String> titles = new ArrayList<>();
        titles.add("签到中");
        titles.add("已结束");
        // The FragmentPagerAdapter shows the fragments from the shared list, and the titles list
        // gives the tab labels.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, the FragmentManager can return an existing
                // fragment instead of the list entry. Putting that instance back into the list
                // keeps requestSearch aimed at the attached fragment.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (SignTabHomeFragment_) item);
                return item;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // With zero height the underline indicator is hidden, so selection is shown only through
        // the custom view's selected state.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Tabs are created from the adapter's page titles, so getTabAt(i) is non-null for both
        // indexes used below.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.layout_organlife_tab_item);
            TextView textView = (tabAt.getCustomView()).findViewById(R.id.layout_organlife_tab_text);
            textView.setText(titles.get(i));
            // The selection listener is added only after setup, so it never runs for the first
            // tab. The first tab is therefore marked selected by hand.
            if (i == 0) {
                textView.setSelected(true);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.layout_organlife_tab_text).setSelected(true);
                // Selecting a tab hides its badge, which matches what setTabNum shows for a count
                // of zero.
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
