/*
 * Shows how well the party-building guidance was carried out in one year. Once the views are
 * bound, the bar title comes from the `_title` extra and the year label shows the current calendar
 * year. An info fragment built for that year is placed in the container. Tapping the year label
 * opens a year-only picker, and a pick updates both the label and the fragment. `setViews` must
 * run before any tap, because the picker callback uses `mInfoFragment`.
 */
package cn.brilelix.partybuild.activity.instructor;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.instructor.InstructorInfoFragment;
import cn.brilelix.partybuild.fragment.instructor.InstructorInfoFragment_;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

//党建指导：所选年份的完成情况
@EActivity(R.layout.layout_instructor_home)
public class InstructorActivity extends ToolBarBaseActivity {
    @Extra
    String _title;
    @ViewById(R.id.layout_instructor_year)
    TextView year_tv;
    private InstructorInfoFragment mInfoFragment;
    /**
     * Built on the first tap and kept, so later taps reopen the same dialog instead of building a
     * new one.
     */
    private TimePickerView yearPickerView;

    @AfterViews
    void setViews() {
        setBarTitle(_title, Gravity.CENTER);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        year_tv.setText(String.valueOf(year));
        // The fragment gets the year as an int only when it is built; later changes reach it as a
        // String through `changeYear`.
        mInfoFragment = InstructorInfoFragment_.builder().year(year).build();
        showFragment(R.id.container, mInfoFragment, InstructorInfoFragment.TAG);
    }

    @Click(R.id.layout_instructor_year)
    void chooseYear() {
        if (yearPickerView == null) {
            // In the flags passed to `setType`, only the first is true, so the picker shows just a
            // year column and the dialog carries no month, day or time.
            yearPickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only the year part of the picked date is kept, as a four-digit string, and
                    // the same string goes to both the label and the fragment.
                    String year = new SimpleDateFormat("yyyy").format(date);
                    year_tv.setText(year);
                    mInfoFragment.changeYear(year);
                }
            }).setType(new boolean[]{true, false, false, false, false, false})
                    .isDialog(true)
                    .build();
        }
        yearPickerView.show();
    }
}
