/*
 * Shows a mixed list of TaskRecordContainer entries. A container whose show type is 0 becomes a
 * statistics row with a rate view and finished and unfinished counts; any other container becomes
 * a task section. getItemViewType maps each container to an ITEM_TYPE ordinal, onCreateViewHolder
 * inflates the layout for that ordinal, and onBindViewHolder picks the binding by the holder's
 * class. A task section hosts a nested RecyclerView filled by a new RecordTaskAdapter over the
 * container's tasks, plus a link whose click calls cxt.openActivity with RecordTaskActivity_.
 */
package cn.brilelix.partybuild.adapter.taskrecord;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.taskrecord.RecordTaskActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.taskrecord.Task;
import cn.brilelix.partybuild.data.taskrecord.TaskRecordContainer;
import cn.brilelix.partybuild.view.TaskStatisticsView;

import java.util.List;

public class TaskRecordAdapter extends BaseAdapter {


    public TaskRecordAdapter(Context context, List list) {
        super(context, list);
    }


    // ordinals serve as view types
    protected enum ITEM_TYPE {
        /**
         * TYPE_STATISTICS has ordinal 0 and TYPE has ordinal 1. Both getItemViewType and
         * onCreateViewHolder use ordinal(), so reordering the constants keeps them consistent.
         */
        TYPE_STATISTICS,
        TYPE
    }


    @Override
    public int getItemViewType(int position) {
        TaskRecordContainer record = (TaskRecordContainer) mList.get(position);
        // Only show type 0 selects the statistics row; 1, -1 or any other value gives a task
        // section.
        if (record.getShowType() == 0) return ITEM_TYPE.TYPE_STATISTICS.ordinal();
        else return ITEM_TYPE.TYPE.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the statistics ordinal gets the task-section layout.
        if (viewType == ITEM_TYPE.TYPE_STATISTICS.ordinal())
            return new ViewHolderStatistics(inflateViewLayout(parent, R.layout.adapter_task_record_statistics));
        else
            return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_task_record));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskRecordContainer record = (TaskRecordContainer) mList.get(position);
        // Choosing the binding by holder class relies on getItemViewType and onCreateViewHolder
        // agreeing for the same position.
        if (holder instanceof ViewHolderStatistics) {
            ViewHolderStatistics statisticsHolder = (ViewHolderStatistics) holder;
            statisticsHolder.rate.setEffVal(record.getRate());
            // Appending "" turns the count into text; passing a bare int to setText would be read
            // as a string resource id.
            statisticsHolder.noFinish.setText(record.getNoFinishCount() + "");
            statisticsHolder.finish.setText(record.getFinishCount() + "");
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText("我的任务");
            List<Task> tasks = record.getTaskRecords();
            // With a null task list, binding stops after the title. The nested list is cleared and
            // the more link is hidden.
            if (tasks == null) {
                viewHolder.recy.setAdapter(null);
                viewHolder.moree.setVisibility(View.GONE);
                viewHolder.moree.setOnClickListener(null);
                return;
            }
            // A new nested adapter is built on every bind, so a reused section always lists the
            // current container's tasks.
            RecordTaskAdapter adapter = new RecordTaskAdapter(cxt, tasks);


            // The layout manager is also replaced on each bind; a LinearLayoutManager built from a
            // context alone lists the tasks vertically.
            viewHolder.recy.setLayoutManager(new LinearLayoutManager(cxt));
            viewHolder.recy.setAdapter(adapter);
            // Hands the nested adapter the value this adapter's mAdapterItemClickListen holds at
            // bind time.
            adapter.setAdapterItemClickListen(mAdapterItemClickListen);

            //lookMore
            viewHolder.moree.setVisibility(View.VISIBLE);
            viewHolder.moree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cxt.openActivity(RecordTaskActivity_.class);
                }
            });
        }
    }


    protected class ViewHolderStatistics extends RecyclerView.ViewHolder {
        TaskStatisticsView rate;
        TextView noFinish;
        TextView finish;


        public ViewHolderStatistics(View itemView) {
            super(itemView);
            rate = itemView.findViewById(R.id.rate);
            noFinish = itemView.findViewById(R.id.no_finish);
            finish = itemView.findViewById(R.id.finish);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recy;
        TextView moree;
        LinearLayout more;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recy = itemView.findViewById(R.id.recy);
            moree = itemView.findViewById(R.id.moree);
            more = itemView.findViewById(R.id.more);
            // These focus calls run once, when the holder is created, not on each bind.
            recy.setFocusableInTouchMode(false);
            recy.requestFocus();
        }
    }
}
