/*
 * Binds a tab strip to a pager of fragments. setUpViews runs once the views are injected: it
 * attaches a new, empty TabPageAdapter to the pager and ties the tabs to it. Pages therefore come
 * from later addFragment calls on mTabPageAdapter followed by notifyDataSetChanged. The activity
 * registers itself for tab events through empty callbacks that subclasses may override.
 */
package cn.brilelix.partybuild.activity.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.brilelix.partybuild.adapter.base.TabPageAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Base of the tabbed screens (the activity form of BaseTabFragment): a ViewPager (R.id.viewPager)
 * filled by TabPageAdapter, with the TabLayout (R.id.tabLayout) tabs bound to it.
 */
@EActivity
public abstract class BaseTabActivity extends ToolBarBaseActivity implements TabLayout.OnTabSelectedListener {

    @ViewById
    protected TabLayout tabLayout;
    @ViewById
    protected ViewPager viewPager;

    protected TabPageAdapter mTabPageAdapter;

    @AfterViews
    protected void setUpViews() {
        mTabPageAdapter = new TabPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mTabPageAdapter);
        // setupWithViewPager builds one tab per adapter page from its page title and keeps tabs
        // and pages in step on swipe and tap.
        tabLayout.setupWithViewPager(viewPager);
        // Added after the pager binding, so this activity hears selections of the tabs built from
        // the adapter.
        tabLayout.addOnTabSelectedListener(this);
    }

    protected void setSelectTabIndex(int position) {
        // An index at or past the page count, or a tab strip still empty, is ignored; with 3
        // pages, 3 does nothing while 2 selects the last tab.
        if (position < mTabPageAdapter.getCount() && tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    protected void onDestroy() {
        // setSelectTabIndex reads the adapter without a null check, so it must not be called once
        // this has run.
        mTabPageAdapter = null;
        super.onDestroy();
    }
}
