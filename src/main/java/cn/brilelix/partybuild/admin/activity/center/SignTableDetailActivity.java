/*
 * Shows sign-in details on two tabs, not signed and signed. Each tab is a SignTabDetailFragment
 * for the same caseId with its own status filter, and the position extra picks the tab shown
 * first. The keyboard's search action hides the keyboard and passes the typed text to the fragment
 * on the current tab.
 */
package cn.brilelix.partybuild.admin.activity.center;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.admin.fragment.center.SignTabDetailFragment;
import cn.brilelix.partybuild.admin.fragment.center.SignTabDetailFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

//签到详情：未签到 / 已签到 两个标签页，position 选中其一
@EActivity(R.layout.activity_sign_table_detail)
public class SignTableDetailActivity extends ToolBarBaseActivity {

    @ViewById(R.id.sign_detail_tablayout)
    TabLayout tabLayout;
    @ViewById(R.id.sign_detail_viewpager)
    ViewPager viewPager;
    @ViewById(R.id.sign_detail_edittext)
    EditText editText;
    @Extra
    int position;
    @Extra
    int caseId;
    /**
     * One fragment per tab, indexed like titles and signStatus: 0 is UnSign and 1 is Signed.
     */
    private List<SignTabDetailFragment> fragments = new ArrayList<>();

    @AfterViews
    void initView() {
        setBarTitle("签到详情", Gravity.CENTER);
        final String[] titles = {"未签到", "已签到"};
        String[] signStatus = {"UnSign", "Signed"};
        // These instances are the defaults that getItem hands out. After a restore they may be
        // replaced in instantiateItem.
        for (String status : signStatus) {
            fragments.add(SignTabDetailFragment_.builder().signStatus(status).caseId(caseId).build());
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int i) {
                return titles[i];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                // After the activity is recreated, the FragmentManager can return a restored
                // fragment without calling getItem. Storing whatever instantiateItem returns keeps
                // fragments pointing at the instances actually on screen, so search reaches a live
                // fragment.
                SignTabDetailFragment fragment = (SignTabDetailFragment) super.instantiateItem(container, i);
                fragments.set(i, fragment);
                return fragment;
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps the index to the page range, so a position of 5 opens tab 1 and a
        // negative one opens tab 0.
        viewPager.setCurrentItem(position);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty query is still passed on. Returning true consumes the search
                    // action, while any other action returns false so its default handling
                    // continues.
                    fragments.get(viewPager.getCurrentItem()).search(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }
}
