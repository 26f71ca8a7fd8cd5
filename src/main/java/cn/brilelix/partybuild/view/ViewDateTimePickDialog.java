/*
 * Builds and shows a date and/or time picker dialog and writes the chosen value back into a
 * TextView as text. One Calendar, seeded from initDateTime, feeds both pickers. On confirm, the
 * pickers' fields are copied back into that Calendar and formatted with the same SimpleDateFormat
 * that parsed the seed, so input and output share one pattern. The listener field is read only
 * when a button is pressed, which is why it may be set after the dialog opens.
 */
package cn.brilelix.partybuild.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.brilelix.partybuild.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期（及时间）选择对话框。打开时停在 initDateTime（按输出格式解析，解析不了就停在当前时间）。
 * “确定”把选中的值按格式写进目标 TextView，并以 whichButton 1 回调；“清空”把目标清空，以 whichButton 0 回调；
 * “取消”什么也不做。回调可在对话框显示之后再设置。
 */
public class ViewDateTimePickDialog {

    private Activity activity;
    private boolean showDate;
    private boolean showTime;
    /**
     * Parsed with the dialog's pattern. Text in another pattern, such as a date alone when time is
     * shown, leaves the picker on the current moment.
     */
    private String initDateTime;
    private ConfirmClickListener mClickListener;

    public ViewDateTimePickDialog(Activity activity, boolean showDate, boolean showTime, String initDateTime) {
        this.activity = activity;
        this.showDate = showDate;
        this.showTime = showTime;
        this.initDateTime = initDateTime;
    }

    public void setClickListener(ConfirmClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * 只选日期时格式为 yyyy-MM-dd，带时间时为 yyyy-MM-dd HH:mm。
     */
    public void dateTimePicKDialog(TextView target) {
        dateTimePicKDialog(target, showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    public void dateTimePicKDialog(final TextView target, String pattern) {
        // Parsing and formatting share this instance, so a value already in this pattern comes
        // back unchanged if confirmed untouched.
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(initDateTime));
        } catch (ParseException e) {
            // 保持当前时间
        }
        View view = activity.getLayoutInflater().inflate(R.layout.view_date_time_pick_dialog, null);
        final DatePicker datePicker = view.findViewById(R.id.datepicker);
        final TimePicker timePicker = view.findViewById(R.id.timepicker);
        // Calendar months are zero-based, as DatePicker's are, so the month passes through without
        // adjustment.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        datePicker.setVisibility(showDate ? View.VISIBLE : View.GONE);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // Hidden pickers still hold the seeded values, which the confirm handler reads, so a
        // hidden time keeps the parsed hour and minute.
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);

        new AlertDialog.Builder(activity)
                .setTitle(showTime ? "选择日期时间" : "选择日期")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Seconds and milliseconds stay as seeded, but neither pattern prints
                        // them.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        String time = sdf.format(calendar.getTime());
                        target.setText(time);
                        if (mClickListener != null) mClickListener.onConfirmClickListener(time, 1);
                    }
                })
                .setNeutralButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText("");
                        if (mClickListener != null) mClickListener.onConfirmClickListener("", 0);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface ConfirmClickListener {
        /**
         * @param whichButton 1 确定，0 清空
         */
        void onConfirmClickListener(String time, int whichButton);
    }
}
