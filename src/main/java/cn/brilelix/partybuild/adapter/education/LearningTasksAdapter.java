/*
 * Shows learning tasks as rows with a thumbnail, title and publish date, then switches on the task
 * status. A received task shows a progress bar, a capped percentage, its total in minutes and a
 * formatted percent. Any other status shows a new flag and a get button. That button hands the
 * task to the HandleClickListener given to the constructor.
 */
package cn.brilelix.partybuild.adapter.education;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.education.LearningTasks;
import cn.brilelix.partybuild.util.MathUtil;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 学习任务
 */

public class LearningTasksAdapter extends BaseAdapter {
    public LearningTasksAdapter(Context context, List list, HandleClickListener listener) {
        super(context, list);
        // The listener may be null; the get button checks for that before calling it.
        mHandleClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_learning_tasks));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This is set after the base bind, so it replaces the click selector while the base row
        // click listener stays in place.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.shape_blank_trans));
        final LearningTasks learningTasks = (LearningTasks) mList.get(position);
        ViewHolder h = (ViewHolder) holder;
        showPic(learningTasks.getAttachThumb(), h.icon);
        if (StringUtil.isNotNull(learningTasks.getTitle())) h.title.setText(learningTasks.getTitle());
        if (StringUtil.isNotNull(learningTasks.getPublicDate()))
            h.date.setText(learningTasks.getPublicDate());

        // Only the exact status "HasReceive" counts as received; null or any other value takes the
        // else branch. Calling equals on the constant is what allows a null status.
        if ("HasReceive".equals(learningTasks.getStatus())) {
            h.hasGet.setVisibility(View.VISIBLE);
            h.notGet.setVisibility(View.GONE);
            h.newFlag.setVisibility(View.GONE);
            // 学时按分钟计
            h.progress.setMax(learningTasks.getLearnHours() * 60);
            h.progress.setProgress(learningTasks.getWatchHours());
            // A ratio above 1 is capped at 100. For example, 90 watched against one hour gives a
            // max of 60 and shows 100.
            double ratio = MathUtil.div(learningTasks.getWatchHours(), learningTasks.getLearnHours() * 60, 4);
            double a = !(ratio > 1) ? 100 * ratio : 100;
            h.progressNum.setText(String.valueOf(a) + "%");
            h.totalNum.setText(learningTasks.getLearnHours() * 60 + "");
            String percent = getPercent(learningTasks.getWatchHours(), learningTasks.getLearnHours() * 60);
            h.percent.setText(percent);
        } else {

            h.newFlag.setVisibility(View.VISIBLE);
            h.hasGet.setVisibility(View.GONE);
            h.notGet.setVisibility(View.VISIBLE);
            // The final task reference lets the click hand over the task bound here rather than a
            // position.
            h.get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHandleClickListener != null)
                        mHandleClickListener.onHandleClickListener(learningTasks);
                }
            });
        }
    }

    /**
     * Returns "0%" for a zero total, "100%" above 100 and "0%" at or below 0. Otherwise it formats
     * one decimal place; for example, 45 of 60 gives 75.0 and "75.0%".
     */
    private String getPercent(int completed, int total) {
        if (total == 0) return "0%";
        // Multiplying by 1.0f first makes this a float division rather than an integer one.
        float f = (completed * 1.0f / total) * 100;
        if (f > 100) return "100%";
        else if (f <= 0) return "0%";
        else {
            return new DecimalFormat("#.0").format(f) + "%";

        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        ImageView newFlag;
        TextView date;
        ProgressBar progress;
        TextView title;
        View notGet;
        View hasGet;
        TextView get;
        TextView progressNum;
        TextView totalNum;
        TextView percent;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            newFlag = itemView.findViewById(R.id.new_flag);
            date = itemView.findViewById(R.id.date);
            progress = itemView.findViewById(R.id.progress);
            title = itemView.findViewById(R.id.title);
            notGet = itemView.findViewById(R.id.not_get);
            hasGet = itemView.findViewById(R.id.has_get);
            get = itemView.findViewById(R.id.get);
            progressNum = itemView.findViewById(R.id.progress_num);
            totalNum = itemView.findViewById(R.id.total_num);
            percent = itemView.findViewById(R.id.percent);
        }
    }

    public interface HandleClickListener {
        void onHandleClickListener(LearningTasks learningTasks);
    }

    private HandleClickListener mHandleClickListener;
}
