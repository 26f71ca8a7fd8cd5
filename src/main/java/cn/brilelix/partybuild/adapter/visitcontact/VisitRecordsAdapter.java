/*
 * Shows each visit record with its contact, time, place and whether it is closed, and reports taps
 * on the delete icon to the DelClickListener given at construction. The adapter changes neither
 * the list nor the display on a tap; it only passes the tapped record on.
 */
package cn.brilelix.partybuild.adapter.visitcontact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.contactor.VisitRecord;

import java.util.List;

/**
 * 走访记录列表：走访对象、时间、地点、办结状态，删除图标交给 DelClickListener。
 */
public class VisitRecordsAdapter extends BaseAdapter<VisitRecord> {
    /**
     * Called on every delete tap with no null check, so it must be non-null.
     */
    private DelClickListener mDelClickListener;

    public VisitRecordsAdapter(Context context, List<VisitRecord> list, DelClickListener delClickListener) {
        super(context, list);
        this.mDelClickListener = delClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_visit_records));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final VisitRecord record = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(record.getVisitObjectName());
        viewHolder.time.setText("时间：" + record.getVisitDate());
        viewHolder.address.setText("地点：" + record.getVisitAddress());
        // Only an isFinished of exactly 1 shows as closed; 0 or any other value shows as open.
        viewHolder.state.setText(record.getIsFinished() == 1 ? "[已办结]" : "[未办结]");
        // The listener is replaced on each bind, and the final local captures this row's record. A
        // recycled holder therefore reports the record it currently shows, not the one it showed
        // before.
        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelClickListener.onDelClickListener(record);
            }
        });
    }

    /**
     * Receives the record whose delete icon was tapped.
     */
    public interface DelClickListener {
        void onDelClickListener(VisitRecord record);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView state, name, address, time;
        ImageView del;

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
