/*
 * Hosts the app's bottom-tab screen. It picks one of two tab bars and content containers by the
 * stored user's type, and swaps the visible child fragment each time a tab is checked. Both radio
 * groups share one listener that calls setFragment. setFragment looks up every tab fragment by tag
 * in the activity's fragment manager, caches the ones found and hides them all. It then shows the
 * fragment for the checked tab, or adds a new instance under its tag, all in one committed
 * transaction. The saved state kept in onCreate is used up by the first such switch, and the user
 * store opened in onCreate is closed in onDestroy.
 */
package cn.brilelix.partybuild.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.center.ExaminationFragment;
import cn.brilelix.partybuild.admin.fragment.center.ExaminationFragment_;
import cn.brilelix.partybuild.admin.fragment.center.SysUserHomeFragment;
import cn.brilelix.partybuild.admin.fragment.center.SysUserHomeFragment_;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.articles.ArticlesHomeFragment;
import cn.brilelix.partybuild.fragment.articles.ArticlesHomeFragment_;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.fragment.education.EducationFragment2;
import cn.brilelix.partybuild.fragment.education.EducationFragment2_;
import cn.brilelix.partybuild.fragment.home.HomeFragment;
import cn.brilelix.partybuild.fragment.home.HomeFragment_;
import cn.brilelix.partybuild.fragment.home.SignFragment_;
import cn.brilelix.partybuild.fragment.interaction.InteractionFragment;
import cn.brilelix.partybuild.fragment.personal.UserHomeFragment;
import cn.brilelix.partybuild.fragment.personal.UserHomeFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_home_layout_new)
public class MainFragment2 extends BaseFragment {

    public static String TAG = MainFragment2.class.getName();
    @ViewById
    RadioGroup tab_sys_layout, tab_normal_layout;//底部tab 系统管理员和普通用户
    @ViewById
    RelativeLayout tab_normal_layout_parent;
    @ViewById
    FrameLayout home_framelayout, home_framelayout2;
    @ViewById
    RadioButton tab_sys_home, tab_home;//首页
    @ViewById
    ImageView sign_image;
    @ViewById
    TextView sign_text;
    @ViewById
    RadioButton tab_middle;
    private FragmentManager mManager;//fragment管理类
    /**
     * Transaction for the current setFragment call; it is begun, filled and committed within that
     * one call.
     */
    private FragmentTransaction transaction;
    /**
     * Tab fragments found by the last setFragment lookup, non-null only; hideFragment and
     * removeAllFragment walk this list.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private User user;
    private UserServer mUserServer;
    /**
     * Non-null only when the fragment was recreated from saved state; showFragment clears it on
     * its first call so the reset happens once.
     */
    private Bundle savedInstanceState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        mUserServer = new UserServer();
        // The user is read once here; setViews branches on its type.
        user = mUserServer.queryUserFromRealm();
    }

    @AfterViews
    void setViews() {
        // This is the activity's manager, not a child manager, so the tag lookups in setFragment
        // search the fragments the activity's manager holds.
        mManager = getActivity().getSupportFragmentManager();
        // Listeners are set before the setChecked calls below, so checking the initial tab already
        // runs setFragment and fills the visible container.
        tab_sys_layout.setOnCheckedChangeListener(onCheckedChangeListener);
        tab_normal_layout.setOnCheckedChangeListener(onCheckedChangeListener);
        // Only this exact user type string selects the admin tab bar and home_framelayout2; any
        // other type, including null, gets the normal bar and home_framelayout.
        if ("PartyMemberSystem".equals(user.getUserType())) {
            tab_sys_layout.setVisibility(View.VISIBLE);
            home_framelayout2.setVisibility(View.VISIBLE);
            tab_normal_layout_parent.setVisibility(View.GONE);
            home_framelayout.setVisibility(View.GONE);
            tab_sys_home.setChecked(true);
        } else {
            tab_sys_layout.setVisibility(View.GONE);
            home_framelayout2.setVisibility(View.GONE);
            tab_normal_layout_parent.setVisibility(View.VISIBLE);
            home_framelayout.setVisibility(View.VISIBLE);
            tab_home.setChecked(true);
        }
    }


    @Click(R.id.tab_sign)
    void sign() {
        setSignChecked(true);
    }

    /**
     * Colors the sign label and sets tab_middle's checked state; setFragment maps R.id.tab_middle
     * to the sign fragment when a watched group reports that check.
     */
    void setSignChecked(boolean isSign) {
        if (isSign) {
            sign_image.setImageResource(R.drawable.ic_sign);
            sign_text.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            tab_middle.setChecked(true);
        } else {
            sign_image.setImageResource(R.drawable.ic_sign);
            sign_text.setTextColor(getActivity().getResources().getColor(R.color.color7A7A7A));
            tab_middle.setChecked(false);
        }
    }

    /**
     * Shared by both tab groups; i is the id of the newly checked button.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            setFragment(i);
        }
    };

    /**
     * Example: checking tab_news the first time finds no fragment under ArticlesHomeFragment.TAG,
     * so a new one with a url argument is added to home_framelayout. Going to tab_home and back
     * finds it by tag, hides the others and shows it again. An id matching no case, such as -1
     * after a group's check is cleared, leaves every cached fragment hidden and shows nothing.
     */
    private void setFragment(int id) {
        transaction = mManager.beginTransaction();
        Fragment homeFragment = mManager.findFragmentByTag(HomeFragment.TAG);
        Fragment educationFragment = mManager.findFragmentByTag(EducationFragment2.TAG);
        Fragment articlesFragment = mManager.findFragmentByTag(ArticlesHomeFragment.TAG);
        mManager.findFragmentByTag(InteractionFragment.TAG);
        Fragment userHomeFragment = mManager.findFragmentByTag(UserHomeFragment.TAG);
        Fragment examinationFragment = mManager.findFragmentByTag(ExaminationFragment.TAG);
        Fragment sysUserHomeFragment = mManager.findFragmentByTag(SysUserHomeFragment.TAG);
        // The sign fragment uses a literal tag, which must match the one passed to showFragment in
        // the tab_middle case.
        Fragment signFragment = mManager.findFragmentByTag("SignFragment");
        cacheFragments(homeFragment, articlesFragment, educationFragment, userHomeFragment, examinationFragment, sysUserHomeFragment, signFragment);
        // Hiding every cached fragment first makes the one shown below the only visible tab
        // fragment.
        hideFragment(transaction);
        // Each case builds a new fragment with its arguments up front. showFragment adds it only
        // when no fragment carries the tag and otherwise drops it, so an already added fragment
        // keeps the arguments it was first given.
        switch (id) {
            case R.id.tab_sys_home:
                // The admin and normal home tabs share HomeFragment.TAG, so once added, the home
                // fragment is found by that tag and shown in the container it was first added to.
                showFragment(R.id.home_framelayout2, transaction, homeFragment, new HomeFragment_(), HomeFragment.TAG);
                break;
            case R.id.sysPoliticalExaminationTab:
                Fragment examination = new ExaminationFragment_();
                Bundle examinationBundle = new Bundle();
                examinationBundle.putBoolean("isShowTitle", true);
                examination.setArguments(examinationBundle);
                showFragment(R.id.home_framelayout2, transaction, examinationFragment, examination, ExaminationFragment.TAG);
                break;
            case R.id.tab_sys_news:  //新闻
                Fragment fragment1 = new ArticlesHomeFragment_();
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://portal.example/mobile/cms/getInfoPageByColumn?columnId=9828717&isParent=1");
                fragment1.setArguments(bundle);
                showFragment(R.id.home_framelayout2, transaction, articlesFragment, fragment1, ArticlesHomeFragment.TAG);
                break;
            case R.id.tab_sys_user:    //个人
                showFragment(R.id.home_framelayout2, transaction, sysUserHomeFragment, new SysUserHomeFragment_(), SysUserHomeFragment.TAG);
                break;
            case R.id.tab_home:
                showFragment(R.id.home_framelayout, transaction, homeFragment, new HomeFragment_(), HomeFragment.TAG);
                break;
            case R.id.tab_news:    //新闻
                Fragment fragment3 = new ArticlesHomeFragment_();
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", "http://portal.example/mobile/cms/getInfoPageByColumn?columnId=9828717&isParent=1");
                fragment3.setArguments(bundle2);
                showFragment(R.id.home_framelayout, transaction, articlesFragment, fragment3, ArticlesHomeFragment.TAG);
                break;
            case R.id.tab_exam:     //学习园地
                Fragment fragment4 = new EducationFragment2_();
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("isShowTitle", true);
                fragment4.setArguments(bundle3);
                showFragment(R.id.home_framelayout, transaction, educationFragment, fragment4, EducationFragment2.TAG);
                break;
            case R.id.tab_user:     //个人中心
                showFragment(R.id.home_framelayout, transaction, userHomeFragment, new UserHomeFragment_(), UserHomeFragment.TAG);
                break;
            case R.id.tab_middle: //签到
                SignFragment_ signFragment2 = new SignFragment_();
                showFragment(R.id.home_framelayout, transaction, signFragment, signFragment2, "SignFragment");
                break;
        }
        // One commit applies the hides together with the single show or add.
        transaction.commit();
    }

    /**
     * Rebuilt on each switch so the list holds just the fragments currently registered under the
     * tab tags, with nulls skipped.
     */
    private void cacheFragments(Fragment... fragments) {
        mFragments.clear();
        for (Fragment fragment : fragments) {
            if (fragment != null)
                mFragments.add(fragment);
        }
    }

    private void hideFragment(FragmentTransaction transaction) {
        for (Fragment fragment : mFragments) {
            if (fragment != null)
                transaction.hide(fragment);
        }
    }

    /**
     * Reached only through showFragment after recreation, to drop the restored tab fragments in
     * the same transaction.
     */
    private void removeAllFragment(FragmentTransaction transaction) {
        for (Fragment fragment : mFragments) {
            if (fragment != null)
                transaction.remove(fragment);
        }
    }

    /**
     * Normally shows the found fragment, or adds newFragment into container rId under Tag. On the
     * first call after a restore it ignores the found fragment, removes all cached ones and adds
     * the fresh instance, so restored tab fragments are replaced rather than reused. Clearing
     * savedInstanceState sends later calls down the normal path.
     */
    private void showFragment(int rId, FragmentTransaction transaction, Fragment fragment, Fragment newFragment, String Tag) {
        if (savedInstanceState != null) {
            fragment = null;
            removeAllFragment(transaction);
            savedInstanceState = null;
        }
        if (fragment == null) {
            transaction.add(rId, newFragment, Tag);
        } else
            transaction.show(fragment);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Realm used by the user query in onCreate.
        mUserServer.closeRealm();
        mFragments.clear();
    }
}
