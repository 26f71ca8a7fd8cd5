/*
 * RecyclerView adapter that shows one MetType per row in a single TextView, using the list and
 * inflation helper held by BaseAdapter.
 */
package cn.brilelix.partybuild.admin.adapter.organlife;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.admin.data.MetType;

import java.util.List;

/**
 * 会议类别（二级类型）列表，每行显示一个 MetType 的 text。
 */
public class MeetType2Adapter extends BaseAdapter<MetType> {

    public MeetType2Adapter(Context context, List<MetType> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same R.layout.textview, so viewType is not used.
        return new ViewHolder(inflateViewLayout(parent, R.layout.textview));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Base binding runs first; the row text is then set from the MetType at this position, and
        // a null text shows an empty row.
        super.onBindViewHolder(holder, position);
        ((ViewHolder) holder).textview.setText(mList.get(position).getText());
    }

    /**
     * Looks up the TextView once per holder, so rebinding does not search the row again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview;

        public ViewHolder(View itemView) {
            super(itemView);
            textview = itemView.findViewById(R.id.textview);
        }
    }
}
