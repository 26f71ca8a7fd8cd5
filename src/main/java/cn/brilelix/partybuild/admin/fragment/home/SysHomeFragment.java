/*
 * Admin home screen that hosts the shared home fragment inside its own layout. Once its views
 * exist, it puts a new HomeFragment_ into the container.
 */
package cn.brilelix.partybuild.admin.fragment.home;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.fragment.home.HomeFragment;
import cn.brilelix.partybuild.fragment.home.HomeFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * 管理员首页（旧主框架）：显示首页，栏目按管理员身份打开
 */
@EFragment(R.layout.fragment_sys_home)
public class SysHomeFragment extends BaseFragment {

    public static final String TAG = SysHomeFragment.class.getName();

    /**
     * Runs after the layout is bound. Each run commits a fresh HomeFragment_ under
     * HomeFragment.TAG, replacing whatever fragment the container held.
     */
    @AfterViews
    void setViews() {
        getChildFragmentManager().beginTransaction().replace(R.id.sys_home_container, new HomeFragment_(), HomeFragment.TAG).commit();
    }
}
