/*
 * Shows two tabs backed by the same fragment type, told apart only by the status argument 0 or 1,
 * with the toolbar title taken from the launch extra. Once the views are bound, setupViews builds
 * the fragment list and hands it to a pager adapter, and the tab strip then follows the pager. The
 * options menu entry opens MyAnniversaryActivity_.
 */
package cn.brilelix.partybuild.activity.anniversary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.AnniversaryFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_anniversary)
@OptionsMenu(R.menu.anniversary_menu)
public class AnniversaryActivity extends ToolBarBaseActivity{

    @ViewById(R.id.layout_anniversary_tab)
    TabLayout tabLayout;
    @ViewById(R.id.layout_anniversary_viewpager)
    ViewPager viewPager;

    @Extra
    String _title;

    /**
     * Indexed by pager position, so titles[i] labels the fragment built with status i; its length
     * must match the fragment count.
     */
    private String[] titles = {"未祝福","已祝福"};

    private List<Fragment> fragments = new ArrayList<>();

    @AfterViews
    void setupViews(){
        setBarTitle(_title, Gravity.CENTER);
        setFragments();
        initTab();
    }


    /**
     * Appends two fragments with status 0 and 1 in their argument bundles; the bound 2 is tied to
     * the titles length, since getPageTitle indexes that array directly.
     */
    private void setFragments(){
        for(int i=0;i<2;i++){
            Bundle bundle=new Bundle();
            Fragment fragment = new AnniversaryFragment_();
            bundle.putInt("status",i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @OptionsItem(R.id.menu_anniversary_my)
    void toMy(){
        openActivity(MyAnniversaryActivity_.class);
    }

    public void initTab() {
        // The adapter serves fragments built beforehand instead of creating them in getItem, so
        // setFragments must run first, as setupViews does.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Takes the tabs and their labels from the adapter's page titles, so it has to follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

}
