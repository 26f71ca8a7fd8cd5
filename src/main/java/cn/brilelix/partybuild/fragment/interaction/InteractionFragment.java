/*
 * Shows a fixed title and an always-visible empty-state text on a layout with a toolbar over a
 * list; setViews runs once both views are bound and sets them.
 */
package cn.brilelix.partybuild.fragment.interaction;

import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.fragment.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.toolbar_xrecycleview)
public class InteractionFragment extends BaseFragment {

    public static final String TAG = InteractionFragment.class.getName();

    @ViewById
    TextView title;
    @ViewById
    TextView noData;

    @AfterViews
    void setViews(){// 设置显示内容
        title.setText("互动");
        noData.setVisibility(View.VISIBLE);
    }

}
