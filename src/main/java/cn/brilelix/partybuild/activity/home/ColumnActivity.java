/*
 * Screen that shows ColumnFragment_ under a centered toolbar title. The title comes from the
 * _title extra, which ColumnActivity_ fills in before the views are bound and setViews runs.
 */
package cn.brilelix.partybuild.activity.home;

import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.home.ColumnFragment;
import cn.brilelix.partybuild.fragment.home.ColumnFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 全部栏目：编辑首页显示的栏目
 */
@EActivity(R.layout.activity_container)
public class ColumnActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle(_title, Gravity.CENTER);
        showFragment(R.id.container, new ColumnFragment_(), ColumnFragment.TAG);
    }
}
