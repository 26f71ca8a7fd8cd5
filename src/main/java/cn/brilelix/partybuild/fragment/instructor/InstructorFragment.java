/*
 * Tab host that shows one InstructorInfoFragment page for each year, covering the current year and
 * the four before it. setUpViews styles the tab strip, starts loadData and builds tabs from
 * whatever years holds at that moment. loadData refills years and calls refreshView, which
 * rebuilds the tabs on the UI thread and selects the current year's tab.
 */
package cn.brilelix.partybuild.fragment.instructor;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.fragment.base.BaseTabFragment;
import cn.brilelix.partybuild.util.MSaveList;

import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.top_tab_layout)
public class InstructorFragment extends BaseTabFragment {
    public final static String TAG = InstructorFragment.class.getName();

    /**
     * Years shown as tabs, oldest first; loadData fills it, and setTabFragment and
     * getIndexCurrentYear read it.
     */
    List<Integer> years = new MSaveList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorEcecec));
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.color999), ContextCompat.getColor(getActivity(), R.color.colorRed));
        loadData();
        setTabFragment();
    }

    @Background(id = "InstructorFragment_loadData")
    void loadData() {
        // the last four years plus the current one
        years.clear();
        // With current year Y, the loop adds Y-4 through Y, five entries.
        for (int i = Calendar.getInstance().get(Calendar.YEAR) - 4; i < Calendar.getInstance().get(Calendar.YEAR) + 1; i++) {
            years.add(i);
        }
        refreshView();
    }

    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            // An empty list leaves the existing pages in place instead of clearing the adapter to
            // nothing.
            if (years.size() > 0) {
                mTabPageAdapter.clear();
            }
            for (int year : years) {
                InstructorInfoFragment infoFragment = new InstructorInfoFragment_();
                Bundle bundle = new Bundle();
                bundle.putInt(InstructorInfoFragment_.YEAR_ARG, year);
                infoFragment.setArguments(bundle);
                // Each page gets its year both as its argument and as its tab title.
                mTabPageAdapter.addFragment(infoFragment, year + "");
            }
            mTabPageAdapter.notifyDataSetChanged();

        }
    }

    @UiThread
    protected void refreshView() {
        setTabFragment();
        setSelectTabIndex(getIndexCurrentYear());
    }

    private int getIndexCurrentYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Normally 4, the last index; -1 if the current year is not in the list.
        return years.indexOf(year);
    }

    @Override
    public void onDestroy() {
        // Passing true allows a running load to be interrupted before the fragment goes away.
        BackgroundExecutor.cancelAll("InstructorFragment_loadData", true);
        super.onDestroy();
    }
}
