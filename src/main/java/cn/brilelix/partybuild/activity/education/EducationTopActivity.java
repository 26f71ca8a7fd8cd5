/*
 * Picks one ranking fragment for the container and a matching centered title, keyed only on
 * whether examId arrived.
 */
package cn.brilelix.partybuild.activity.education;

import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.education.ExamTopListFragment_;
import cn.brilelix.partybuild.fragment.education.LearningIntegralFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 排名：无 examId 时为在线学习积分排名（LearningIntegralFragment），有 examId 时为该考试的排名（ExamTopListFragment）
 */
@EActivity(R.layout.activity_container)
public class EducationTopActivity extends ToolBarBaseActivity {

    @Extra
    String examId;

    @AfterViews
    void setupViews() {
        // An absent extra leaves examId null; an empty string still counts as present and opens
        // the exam ranking.
        if (examId == null) {
            setBarTitle("积分排名", Gravity.CENTER);
            showFragment(R.id.container, LearningIntegralFragment_.builder().build(), "LearningIntegralFragment");
        } else {
            setBarTitle("考试排名", Gravity.CENTER);
            // The exam id reaches the fragment through its builder's id argument.
            showFragment(R.id.container, ExamTopListFragment_.builder().id(examId).build(), "ExamTopListFragment");
        }
    }
}
