/*
 * Shows the name, address and coordinates of one party organisation passed in as the markOrgan
 * extra.
 */
package cn.brilelix.partybuild.map;

import android.view.Gravity;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.data.map.MarkOrgan;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 地图上点击的党组织详情
 */
@EActivity(R.layout.activity_party_organ_details)
public class PartyOrganDetailsActivity extends ToolBarBaseActivity {

    @Extra
    MarkOrgan markOrgan;
    @ViewById
    TextView organ_name;
    @ViewById
    TextView organ_address;
    @ViewById
    TextView organ_position;

    @AfterViews
    void setupViews() {
        // Runs once the views are bound; markOrgan must already be set, as it is used without a
        // null check.
        setBarTitle("组织详情", Gravity.CENTER);
        organ_name.setText(markOrgan.getName());
        organ_address.setText(markOrgan.getAddress());
        // XPosition is shown as longitude and YPosition as latitude.
        organ_position.setText("经度：" + markOrgan.getXPosition() + "  纬度：" + markOrgan.getYPosition());
    }
}
