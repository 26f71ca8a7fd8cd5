/*
 * Reuses SysUserHomeFragment unchanged with the toolbar_xrecycleview layout, adding only a TAG
 * built from the class name.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import cn.brilelix.partybuild.R;

import org.androidannotations.annotations.EFragment;

/**
 * 管理中心（旧主框架）：与管理员个人中心相同，选项读自 sys_user.json，可退出登录
 */
@EFragment(R.layout.toolbar_xrecycleview)
public class AdminCenterFragment extends SysUserHomeFragment {

    public static final String TAG = AdminCenterFragment.class.getName();
}
