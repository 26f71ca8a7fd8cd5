/*
 * Tabbed screen that shows one HelpFragment per year, covering the current year and the four
 * before it. Each fragment receives its year as the "year" argument. loadData fills the years list
 * on a background thread, then refreshView rebuilds the tabs on the UI thread and selects the tab
 * for the current year. setUpViews also calls setTabFragment directly, which builds tabs from
 * whatever the list holds at that moment.
 */
package cn.brilelix.partybuild.activity.help;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseTabActivity;
import cn.brilelix.partybuild.fragment.help.HelpFragment;
import cn.brilelix.partybuild.fragment.help.HelpFragment_;
import cn.brilelix.partybuild.util.MSaveList;

import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_tab_layout)
public class HelpActivity extends BaseTabActivity {

    @Extra long _ckUserId,_deptId,_unitId;
    @Extra String _queryType;
    @Extra String _title;
    /**
     * Shared between the background loadData and the UI-thread setTabFragment.
     */
    List<Integer> years = new MSaveList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // The title comes from the _title extra; the other extras are not read in this class.
        setBarTitle(_title, Gravity.CENTER);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEcecec));
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color999),ContextCompat.getColor(this, R.color.colorRed));
        loadData();
        setTabFragment();
    }

    @Background(id = "HelpActivity_loadData")
    void loadData(){
        // Appends the years from Y-4 through Y, where Y is the current year. That is five entries,
        // and Y ends up at index 4.
        for(int i = (Calendar.getInstance().get(Calendar.YEAR) - 4); i < Calendar.getInstance().get(Calendar.YEAR)+1; i++){
            years.add(i);
        }
        refreshView();
    }

    private void setTabFragment() {
        if(mTabPageAdapter == null) return;
        // The existing tabs are cleared only when there are years to replace them, so an empty
        // list leaves the current tabs in place.
        if(years.size() > 0)
            mTabPageAdapter.clear();
        for(int i : years){
            HelpFragment mFragment = new HelpFragment_();
            Bundle bundle = new Bundle();
            bundle.putInt("year", i);
            mFragment.setArguments(bundle);
            mTabPageAdapter.addFragment(mFragment, "" + i);
        }
        mTabPageAdapter.notifyDataSetChanged();
    }

    @UiThread
    protected void refreshView() {
        setTabFragment();
        setSelectTabIndex(getIndexCurrentYear());
    }

    private int getIndexCurrentYear(){
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Returns the current year's position in the list, or -1 when it is not in the list.
        return years.indexOf(currentYear);
    }

    @Override
    protected void onDestroy() {
        // Cancels the year-loading task by the id given in its @Background annotation.
        BackgroundExecutor.cancelAll("HelpActivity_loadData", true);
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

}
