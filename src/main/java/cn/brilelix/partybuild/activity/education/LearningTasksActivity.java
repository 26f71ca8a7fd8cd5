/*
 * Hosts the learning tasks fragment under a centered title.
 */
package cn.brilelix.partybuild.activity.education;

import android.view.Gravity;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.education.LearningTasksFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 学习任务：全部在线课程，可领取
 */
@EActivity(R.layout.activity_container)
public class LearningTasksActivity extends ToolBarBaseActivity {

    @AfterViews
    void setViews() {
        setBarTitle("学习任务", Gravity.CENTER);
        // The fragment receives the online-class page address through its _url builder setter and
        // is shown in R.id.container under the tag LearningTasksFragment.
        showFragment(R.id.container, LearningTasksFragment_.builder()
                ._url("http://partybuild.example/mobile/onlineClass/getPage").build(), "LearningTasksFragment");
    }
}
