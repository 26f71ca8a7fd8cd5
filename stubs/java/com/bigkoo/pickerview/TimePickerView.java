/*
 * Replacement for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview), which is not
 * served: the dialog of BasePickerView with a DatePicker (view tag "date") when setType shows
 * year, month or day, and a TimePicker (tag "time") when it shows hour or minute. 确定 calls
 * OnTimeSelectListener.onTimeSelect with the picked Date (fields not shown keep the current time).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener timeSelectListener;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder builder) {
        super(builder.context, builder.isDialog);
        timeSelectListener = builder.timeSelectListener;
        boolean[] type = builder.type;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            datePicker.setTag("date");
            contentContainer.addView(datePicker);
        } else {
            datePicker = null;
        }
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setTag("time");
            timePicker.setIs24HourView(true);
            contentContainer.addView(timePicker);
        } else {
            timePicker = null;
        }
    }

    @Override
    protected void returnData(View clickView) {
        if (timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        if (datePicker != null) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private boolean isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        // Labels are not drawn by this replacement; kept for the builder chain.
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
