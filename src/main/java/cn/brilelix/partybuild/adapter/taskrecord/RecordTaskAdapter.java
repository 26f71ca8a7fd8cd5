/*
 * Binds Task items to rows showing the task name, a date range and a state label that also takes
 * clicks. A task whose deal status is exactly "Reported" shows a grey 已办 label whose click does
 * nothing. Every other status, null included, shows a red 待办 label whose click passes the task's
 * name and id to cxt.openActivity with AddTaskRecordActivity_. TaskRecordAdapter creates one of
 * these for each nested task list.
 */
package cn.brilelix.partybuild.adapter.taskrecord;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.taskrecord.AddTaskRecordActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.taskrecord.Task;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordTaskAdapter extends BaseAdapter {

    public RecordTaskAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_task_record_child));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Declared final so the click listener built below can capture this row's task.
        final Task task = (Task) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Title and dates are set only when present. A missing value clears the view's current
        // text.
        if (StringUtil.isNotNull(task.getTaskName())) {
            viewHolder.title.setText(task.getTaskName());
        } else {
            viewHolder.title.setText("");
        }
        // The start date is checked with StringUtil.isNotNull, but the end date only against null,
        // so an empty end date still appends 至.
        if(StringUtil.isNotNull(task.getStartDate())){
            // Joins start and end dates with 至. Without an end date only the start date is shown.
            viewHolder.date.setText(task.getStartDate() + (task.getEndDate() != null ? "至" + task.getEndDate() : ""));
        } else {
            viewHolder.date.setText("");
        }
        // Calling equals on the literal keeps a null deal status from throwing and sends it to the
        // 待办 branch.
        if("Reported".equals(task.getDealStatus())){
            viewHolder.state.setText("已办");
            viewHolder.state.setTextColor(ContextCompat.getColor(cxt, R.color.color7A7A7A));
            // Both branches set a listener, so a reused row never keeps a previous task's click
            // action.
            viewHolder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else{
            viewHolder.state.setText("待办");
            viewHolder.state.setTextColor(ContextCompat.getColor(cxt, R.color.colorLtRed));
            viewHolder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map carries the task's name and id under the keys taskName and id for
                    // openActivity.
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("taskName", task.getTaskName());
                    // The cast makes the id box as a Long in the map, whatever numeric type getId
                    // returns.
                    param.put("id", (long) task.getId());
                    cxt.openActivity(AddTaskRecordActivity_.class,param);
                }
            });
        }
    }

    /**
     * Holds the title, date and state views, found once per inflated adapter_task_record_child
     * row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        TextView state;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            state = itemView.findViewById(R.id.state);
        }
    }
}
