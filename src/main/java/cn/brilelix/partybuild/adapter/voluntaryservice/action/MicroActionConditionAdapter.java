/*
 * Shows each activity filter condition as a one-line row with its name. The row layout's root must
 * be a TextView, because binding casts itemView directly and the anonymous ViewHolder keeps no
 * fields.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice.action;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.ActionConditon;

import java.util.List;

/**
 * 志愿活动筛选条件的弹出列表
 */
public class MicroActionConditionAdapter extends BaseAdapter<ActionConditon> {

    public MicroActionConditionAdapter(Context context, List<ActionConditon> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflateViewLayout(parent, R.layout.item_action_condition)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setText(mList.get(position).getName());
    }
}
