/*
 * Hosts the main screen's tab bar and switches between the tab fragments. onCreate loads the
 * current user from Realm. setViews picks the party-member or system tab set from the user type
 * and installs a listener. On each tab change, the listener looks up all seven tab fragments by
 * tag in the activity's fragment manager, hides those that exist, then shows the chosen one or
 * adds a new instance, all in one transaction. onDestroy releases the Realm the user was read
 * from.
 */
package cn.brilelix.partybuild.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.center.AdminCenterFragment;
import cn.brilelix.partybuild.admin.fragment.center.AdminCenterFragment_;
import cn.brilelix.partybuild.admin.fragment.center.ExaminationFragment;
import cn.brilelix.partybuild.admin.fragment.center.ExaminationFragment_;
import cn.brilelix.partybuild.admin.fragment.home.SysHomeFragment;
import cn.brilelix.partybuild.admin.fragment.home.SysHomeFragment_;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.fragment.education.EducationFragment;
import cn.brilelix.partybuild.fragment.education.EducationFragment_;
import cn.brilelix.partybuild.fragment.home.HomeFragment;
import cn.brilelix.partybuild.fragment.home.HomeFragment_;
import cn.brilelix.partybuild.fragment.interaction.InteractionFragment;
import cn.brilelix.partybuild.fragment.interaction.InteractionFragment_;
import cn.brilelix.partybuild.fragment.personal.PersonalFragment;
import cn.brilelix.partybuild.fragment.personal.PersonalFragment_;
import cn.brilelix.partybuild.view.MyTabView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main)
public class MainFragment extends BaseFragment {
    public static String TAG = MainFragment.class.getName();
    @ViewById
    FrameLayout content;
    @ViewById
    MyTabView tabview;
    /**
     * The activity's support fragment manager, set in setViews; all tab fragments are looked up
     * and added through it by tag.
     */
    private FragmentManager mManager;
    /**
     * Holds the tab fragments found by the latest lookup; it is rebuilt on every tab change and
     * read by hideFragment and removeAllFragment.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private Bundle savedInstanceState;
    private UserServer mUserServer;
    private User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so showFragment can tell a restored instance from a fresh one. It is cleared after
        // the first tab switch, so only that switch takes the remove-and-add path.
        this.savedInstanceState = savedInstanceState;
        mUserServer = new UserServer();
        // Read once here and used without a null check in setViews, so a user must already be
        // stored in Realm.
        user = mUserServer.queryUserFromRealm();
    }

    @AfterViews
    void setViews() {
        // System tabs are shown for any user type other than "PartyMember", including a null type.
        tabview.showSystem(!"PartyMember".equals(user.getUserType()));
        mManager = getActivity().getSupportFragmentManager();

        tabview.setOnCheckedChangeListener(new MyTabView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int checkedId) {
                // Each switch runs in one transaction: look up every tab by tag, cache the ones
                // found, hide them all, then show or add the chosen tab and commit.
                FragmentTransaction transaction = mManager.beginTransaction();
                //党员
                Fragment home = mManager.findFragmentByTag(HomeFragment.TAG);
                Fragment education = mManager.findFragmentByTag(EducationFragment.TAG);
                Fragment connect = mManager.findFragmentByTag(InteractionFragment.TAG);
                Fragment personal = mManager.findFragmentByTag(PersonalFragment.TAG);
                //系统
                Fragment sysHome = mManager.findFragmentByTag(SysHomeFragment.TAG);
                Fragment examination = mManager.findFragmentByTag(ExaminationFragment.TAG);
                Fragment sysAdminCenter = mManager.findFragmentByTag(AdminCenterFragment.TAG);

                cacheFragments(home,education,connect,personal,sysHome,examination,sysAdminCenter);
                hideFragment(transaction);
                switch (checkedId) {
                    case R.id.homeTab:
                        showFragment(transaction, home, new HomeFragment_(), HomeFragment.TAG);
                        break;
                    case R.id.educationTab:
                        // A fresh instance with isShowTitle set is built on every switch, but it
                        // is added only when no fragment is registered under the tag.
                        Fragment educationFragment = new EducationFragment_();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isShowTitle", true);
                        educationFragment.setArguments(bundle);
                        showFragment(transaction, education, educationFragment, EducationFragment.TAG);
                        break;
                    case R.id.connectTab:
                        showFragment(transaction, connect, new InteractionFragment_(), InteractionFragment.TAG);
                        break;
                    case R.id.personalTab:
                        showFragment(transaction, personal, new PersonalFragment_(), PersonalFragment.TAG);
                        break;

                    case R.id.sysHomeTab:
                        showFragment(transaction, sysHome, new SysHomeFragment_(), SysHomeFragment.TAG);
                        break;

                    case R.id.sysPoliticalExaminationTab:
                        // Same pattern as the education tab: the isShowTitle argument reaches only
                        // a newly added instance.
                        Fragment examinationFragment = new ExaminationFragment_();
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("isShowTitle", true);
                        examinationFragment.setArguments(bundle2);
                        showFragment(transaction, examination, examinationFragment, ExaminationFragment.TAG);
                        break;

                    case R.id.sysAdminCenterTab:
                        showFragment(transaction, sysAdminCenter,new AdminCenterFragment_(), AdminCenterFragment.TAG);
                        break;
                }
                // commit schedules the transaction on the main thread rather than applying it at
                // once.
                transaction.commit();
            }
        });
        // The initial tab follows the same user type test: party members start on homeTab, and
        // everyone else starts on sysHomeTab.
        tabview.setOnChecked("PartyMember".equals(user.getUserType()) ? R.id.homeTab : R.id.sysHomeTab);
    }

    /**
     * 压入缓存
     *
     * @param fragments
     */
    private void cacheFragments(Fragment... fragments) {
        // Cleared first so the cache holds only the fragments found by the current lookup, not
        // ones from earlier switches.
        mFragments.clear();
        for (Fragment f : fragments) {
            if (f != null) {
                mFragments.add(f);
            }
        }
    }

    /**
     * 隐藏所有
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Hides every cached fragment, including the one about to be shown; showFragment then
        // calls show on it in the same transaction.
        for (Fragment f : mFragments) {
            if (f != null) {
                transaction.hide(f);
            }
        }
    }

    /**
     * 移除所有Fragment
     *
     * @param transaction
     */
    private void removeAllFragment(FragmentTransaction transaction) {
        // Queues the removal of every cached fragment; showFragment calls it only while
        // savedInstanceState is non-null.
        for (Fragment f : mFragments) {
            if (f != null) {
                transaction.remove(f);
            }
        }
    }

    /**
     * home is the fragment already registered under tag, or null. newFragment is used only when it is
     * added.
     */
    private void showFragment(FragmentTransaction transaction, Fragment home, Fragment newFragment, String tag) {
        // On a restored instance, the tab fragments recreated by the manager are all removed and
        // the chosen tab is added fresh. For example, if the instance was restored with home and
        // personal present, picking personal removes both and adds newFragment.
        if (savedInstanceState != null) {//防止恢复数据时，fragment重叠问题
            home = null;
            removeAllFragment(transaction);
            savedInstanceState = null;
        }
        if (home == null) {
            transaction.add(R.id.content, newFragment, tag);
        } else {
            transaction.show(home);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Realm that mUserServer used for the user query, then drops the cached
        // fragment references.
        mUserServer.closeRealm();
        mFragments.clear();
    }
}
