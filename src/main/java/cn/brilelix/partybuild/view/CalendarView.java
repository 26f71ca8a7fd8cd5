/*
 * Month calendar shown in a 7-column grid. The year-month header has previous and next buttons.
 * Both buttons move selectedCalendar by one month. getDatesOfMonth then refills the day list
 * shared with CalendarAdapter, sets the leading blank offset and today's cell, and updates the
 * header. Finally the optional listener is notified. Today's year, month and day are captured once
 * in init and decide when a cell is marked as today.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.home.CalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历需求
 */

public class CalendarView extends LinearLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView year_text;
    private ImageButton down;
    private ImageButton add;
    private CalendarAdapter adapter;
    private OnDateChangeLister lister;

    /**
     * The same list object is handed to the adapter in init and is cleared and refilled in place
     * rather than replaced.
     */
    private List<String> list = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar, this, false);
        addView(view);
        down = view.findViewById(R.id.count_down);
        add = view.findViewById(R.id.count_add);
        year_text = view.findViewById(R.id.year);
        down.setOnClickListener(this);
        add.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.calendar_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        adapter = new CalendarAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
        // selectedCalendar starts at now and tracks the displayed month; the current* fields keep
        // today and do not change when paging.
        selectedCalendar = Calendar.getInstance();
        currentYear = selectedCalendar.get(Calendar.YEAR);
        currentMonth = selectedCalendar.get(Calendar.MONTH);
        currentDay = selectedCalendar.get(Calendar.DATE);
        getDatesOfMonth(currentYear, currentMonth);
    }

    private void getDatesOfMonth(int currentYear, int currentMonth) {
        // Reset first so today is marked only while today's own month is displayed.
        adapter.setToDayIndex(-1);
        list.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, currentYear);
        calendar.set(Calendar.MONTH, currentMonth);
        // Day 1 is set so that DAY_OF_WEEK below is the weekday of the month's first day.
        calendar.set(Calendar.DATE, 1);
        int days = calendar.getActualMaximum(Calendar.DATE);
        for (int i = 1; i <= days; i++) {
            list.add(i + "");
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index is 0 to 6 leading blank
        // cells with Sunday in the first column; a month starting on Wednesday gives 3.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        adapter.setStart(index);

        // The fields (this.) hold today, while the parameters are the displayed month they shadow.
        if (this.currentYear == currentYear && this.currentMonth == currentMonth) {
            // Example: start index 3 and today the 10th give grid cell 12.
            adapter.setToDayIndex(index + currentDay - 1);
        }
        int temp = currentMonth + 1;
        // Zero-pads the one-based month: March gives temp 3 and "03", December gives "12".
        String months = (temp / 10) + "" + (temp % 10);

        year_text.setText(currentYear + "-" + months);
        adapter.notifyDataSetChanged();
    }

    public void setCheckedList(List<String> list){
        adapter.setChecked(list);
        adapter.notifyDataSetChanged();
    }

    private Calendar selectedCalendar;
    int currentYear, currentMonth, currentDay;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.count_down:
                // Calendar.add carries into the year, so January minus one month is December of
                // the previous year.
                selectedCalendar.add(Calendar.MONTH, -1);
                break;
            case R.id.count_add:
                selectedCalendar.add(Calendar.MONTH, 1);
                break;
        }
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH);
        getDatesOfMonth(year, month);
        if (lister != null) {
            // The listener gets the view's own selectedCalendar instance, not a copy.
            lister.onDateChange(selectedCalendar);
        }
    }

    public void setOnDateChangeLister(OnDateChangeLister lister) {
        this.lister = lister;
    }

    public interface OnDateChangeLister {
        void onDateChange(Calendar calendar);
    }


}
