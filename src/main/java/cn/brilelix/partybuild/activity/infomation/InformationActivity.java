/*
 * Shows InformationFragment in the container under a centered title taken from the "_title" launch
 * extra.
 */
package cn.brilelix.partybuild.activity.infomation;

import android.view.Gravity;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.information.InformationFragment;
import cn.brilelix.partybuild.fragment.information.InformationFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 政策法规 / 知识书架：栏目标题，下面是各分类的文章
 */
@EActivity(R.layout.activity_container)
public class InformationActivity extends ToolBarBaseActivity {

    /**
     * Filled from the launch intent before setViews runs. It stays null when the extra is absent,
     * and that null is then passed to setBarTitle.
     */
    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle(_title, Gravity.CENTER);
        // flag 不为空时分类页隐藏自己的标题栏
        showFragment(R.id.container, InformationFragment_.builder().flag("1").build(), InformationFragment.TAG);
    }
}
