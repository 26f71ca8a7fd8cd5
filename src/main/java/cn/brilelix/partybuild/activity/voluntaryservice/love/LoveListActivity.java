/*
 * Builds a five-tab ranking screen on top of BaseTabActivity. After the parent's setUpViews it
 * sets the title, makes the tabs scrollable and adds one fragment per ranking. Each fragment gets
 * its own list URL through its builder. Finally the pager adapter is told that its pages changed.
 */
package cn.brilelix.partybuild.activity.voluntaryservice.love;

import android.support.design.widget.TabLayout;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseTabActivity;
import cn.brilelix.partybuild.fragment.voluntaryervice.LoveVolActiNumsFragment_;
import cn.brilelix.partybuild.fragment.voluntaryervice.LoveVolTimeFragment_;
import cn.brilelix.partybuild.fragment.voluntaryervice.LoveWishClaimFragment_;
import cn.brilelix.partybuild.fragment.voluntaryervice.LoveWishFinishFragment_;
import cn.brilelix.partybuild.fragment.voluntaryervice.LoveWishListFragment_;

import org.androidannotations.annotations.EActivity;

/**
 * 爱心榜：志愿时长、志愿活动次数、心愿认领、爱心排行、心愿完成率五个排行页
 */
@EActivity(R.layout.activity_tab_layout)
public class LoveListActivity extends BaseTabActivity {

    @Override
    protected void setUpViews() {
        // Runs before the code below, which uses tabLayout, viewPager and mTabPageAdapter.
        super.setUpViews();
        setBarTitle("爱心榜", Gravity.CENTER);
        // Scrollable mode lets five labels scroll instead of being squeezed into the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 五页都保留，各页的加载不会因翻页而被取消
        viewPager.setOffscreenPageLimit(4);
        // Tabs appear in insertion order. The first two share one endpoint and differ only in the
        // type parameter.
        mTabPageAdapter.addFragment(LoveVolTimeFragment_.builder()._url("http://partybuild.example/mobile/volunteer/getVolLoveList?type=volTime").build(), "志愿时长");
        mTabPageAdapter.addFragment(LoveVolActiNumsFragment_.builder()._url("http://partybuild.example/mobile/volunteer/getVolLoveList?type=actiNums").build(), "志愿活动");
        mTabPageAdapter.addFragment(LoveWishClaimFragment_.builder()._url("http://partybuild.example/mobile/microWish/getWishClaimList").build(), "心愿认领");
        mTabPageAdapter.addFragment(LoveWishListFragment_.builder()._url("http://partybuild.example/mobile/microWish/getWishLoveList").build(), "爱心排行");
        mTabPageAdapter.addFragment(LoveWishFinishFragment_.builder()._url("http://partybuild.example/mobile/volIndex/getVolNums4System").build(), "完成率");
        // Needed after the additions so that the pager picks up the new pages.
        mTabPageAdapter.notifyDataSetChanged();
    }
}
