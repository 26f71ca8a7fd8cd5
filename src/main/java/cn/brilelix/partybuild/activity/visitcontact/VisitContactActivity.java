/*
 * Shows a tabbed screen with one VisitContactFragment page for each of the current year and the
 * four years before it, and opens on the current year. setUpViews styles the tab bar it inherits,
 * fills the shared tab adapter with the five pages and then selects the last one.
 */
package cn.brilelix.partybuild.activity.visitcontact;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseTabActivity;
import cn.brilelix.partybuild.fragment.visitcontact.VisitContactFragment_;

import java.util.Calendar;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 走访联系：从四年前到今年每年一页 VisitContactFragment，打开时停在今年。
 */
@EActivity(R.layout.activity_tab_layout)
public class VisitContactActivity extends BaseTabActivity {

    /**
     * Title for the centred bar title. It is filled from the launching intent before setUpViews
     * reads it.
     */
    @Extra String _title;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle(_title, Gravity.CENTER);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEcecec));
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color999), ContextCompat.getColor(this, R.color.colorRed));
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // For current year Y the loop adds the years Y-4 through Y in ascending order as five tabs
        // titled by year. The current year is therefore the last tab, at index 4, which is the
        // index selected below.
        for (int year = currentYear - 4; year <= currentYear; year++) {
            mTabPageAdapter.addFragment(VisitContactFragment_.builder().year(year).build(), "" + year);
        }
        // The adapter is told about all five new pages before a tab is selected, so index 4 refers
        // to a page the adapter already reports.
        mTabPageAdapter.notifyDataSetChanged();
        setSelectTabIndex(4);
    }
}
