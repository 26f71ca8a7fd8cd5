/*
 * Base for tabbed screens. setUpViews builds a TabPageAdapter on the child fragment manager, gives
 * it to the ViewPager and links the TabLayout to that pager, so the tabs follow the pager's pages.
 */
package cn.brilelix.partybuild.fragment.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.brilelix.partybuild.adapter.base.TabPageAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class BaseTabFragment extends BaseFragment {


    public BaseTabFragment() {

    }

    @ViewById
    protected TabLayout tabLayout;
    @ViewById
    protected ViewPager viewPager;

    protected TabPageAdapter mTabPageAdapter;


    @AfterViews
    protected void setUpViews() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mTabPageAdapter = new TabPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(mTabPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    protected void setSelectTabIndex(int position) {
        // Example: with 3 pages and tabs present, position 2 selects the third tab, while position
        // 3 is ignored.
        if (position < mTabPageAdapter.getCount() && tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onDestroy() {
        mTabPageAdapter = null;
        super.onDestroy();
    }
}
