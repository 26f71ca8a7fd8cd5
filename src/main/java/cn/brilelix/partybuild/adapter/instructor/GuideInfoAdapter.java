/*
 * Shows each guidance record as a row with its topic, date and completion state, reusing the
 * adapter_task_record_child layout. Each bind casts the item at the position to GuideInfo.
 */
package cn.brilelix.partybuild.adapter.instructor;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.instructor.GuideInfo;

import java.util.List;

/**
 * 指导记录列表：主题、指导日期和是否完成。
 */
public class GuideInfoAdapter extends BaseAdapter {

    public GuideInfoAdapter(Context context, List<GuideInfo> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_task_record_child));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GuideInfo guideInfo = (GuideInfo) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(guideInfo.getGuideTitle());
        viewHolder.date.setText(guideInfo.getGuideDate());
        // Only an isFinished value of exactly 1 counts as finished; 0, 2 or any other value shows
        // as unfinished in colorRed, while finished rows use color7A7A7A. Text and colour are both
        // set on every bind, so a recycled row never keeps the other state's colour.
        viewHolder.state.setText(guideInfo.getIsFinished() == 1 ? "已完成" : "未完成");
        viewHolder.state.setTextColor(ContextCompat.getColor(cxt, guideInfo.getIsFinished() == 1 ? R.color.color7A7A7A : R.color.colorRed));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, date, state;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            state = itemView.findViewById(R.id.state);
        }
    }
}
