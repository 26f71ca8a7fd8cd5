/*
 * Shows help records in the adapter_visit_records layout: each row shows the help step as its
 * name, the date and the place behind fixed Chinese labels, and a finished or unfinished tag.
 * Tapping the delete icon hands the bound record to the DelClickListener given at construction;
 * the adapter itself leaves its list unchanged.
 */
package cn.brilelix.partybuild.adapter.help;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.help.HelpRecord;

import java.util.List;

/**
 *
 * 帮扶记录列表
 *
 *  数据适配器
 */

public class HelpRecordsAdapter extends BaseAdapter {
    /**
     * Called with no null check when a delete icon is tapped, so it must be non-null by then.
     */
    private DelClickListener mDelClickListener;

    public HelpRecordsAdapter(Context context, List list , DelClickListener delClickListener) {
        super(context, list);
        this.mDelClickListener = delClickListener ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_visit_records));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final HelpRecord record = (HelpRecord) mList.get(position) ;
        final ViewHolder viewHolder = (ViewHolder) holder ;

        viewHolder.name.setText(record.getHelpStep());
        viewHolder.time.setText("时间：" + record.getHelpDate());
        viewHolder.address.setText("地点：" + record.getHelpAddress());
        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the record captured at bind time rather than a position, so the callee
                // gets the entry this row showed.
                mDelClickListener.onDelClickListener(record);
            }
        });

        // Only the value 1 counts as finished; any other value, including 0, shows the unfinished
        // tag.
        if (record.getIsFinished() == 1) {
            viewHolder.state.setText("[已办结]");
        } else {
            viewHolder.state.setText("[未办结]");
        }
    }

    public interface DelClickListener {
        void onDelClickListener(HelpRecord record);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView state, name, address, time;
        public ImageView del ;
        public ViewHolder(View itemView) {
            super(itemView);
            del = itemView.findViewById(R.id.del);
            state = itemView.findViewById(R.id.state);
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            time = itemView.findViewById(R.id.time);
        }
    }
}
