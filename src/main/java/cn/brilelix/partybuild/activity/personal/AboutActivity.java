/*
 * Shows the about page: a centred toolbar title and the app's current version name.
 */
package cn.brilelix.partybuild.activity.personal;

import android.view.Gravity;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.libs.update.VersionCodeHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 关于我们
 */
@EActivity(R.layout.activity_about)
public class AboutActivity extends ToolBarBaseActivity {

    @ViewById
    TextView version;

    @AfterViews
    void setViews() {
        setBarTitle("关于我们", Gravity.CENTER);
        // The version name is read at run time from the installed app through VersionCodeHelper.
        version.setText("版本 " + VersionCodeHelper.getInstance().getCurrentVersionName(this));
    }
}
