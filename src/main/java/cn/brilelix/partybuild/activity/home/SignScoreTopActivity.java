/*
 * Shows ScoreTopListFragment, the sign-in score ranking, in the container under a centered title.
 */
package cn.brilelix.partybuild.activity.home;

import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.home.ScoreTopListFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 签到积分排行，内容为ScoreTopListFragment
 */
@EActivity(R.layout.activity_container)
public class SignScoreTopActivity extends ToolBarBaseActivity {

    @AfterViews
    void setupViews() {
        setBarTitle("签到排行", Gravity.CENTER);
        // Added under the literal tag "ScoreTopListFragment" rather than a TAG constant.
        showFragment(R.id.container, ScoreTopListFragment_.builder().build(), "ScoreTopListFragment");
    }
}
