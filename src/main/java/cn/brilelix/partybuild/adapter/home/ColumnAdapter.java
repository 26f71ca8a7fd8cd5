/*
 * Shows each HomeData entry as a titled section from the adapter_column layout, holding a nested
 * RecyclerView laid out as a four-column grid. It also serves as an OnStartDragListener, handing
 * the holder to mItemTouchHelper to begin a drag.
 */
package cn.brilelix.partybuild.adapter.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.helper.OnStartDragListener;
import cn.brilelix.partybuild.data.home.HomeData;

import java.util.List;

public class ColumnAdapter extends BaseAdapter implements OnStartDragListener {
    private ItemTouchHelper mItemTouchHelper;

    public ColumnAdapter(Context context, List arrayList) {
        super(context, arrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_column));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        super.onBindViewHolder(holder, p);
        final HomeData data = (HomeData) mList.get(p);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTitle.setText(data.getTitle());
        // Each bind gives the nested list a new four-column GridLayoutManager, replacing the one
        // it had.
        viewHolder.recy.setLayoutManager(new GridLayoutManager(cxt, 4));
        data.getMobileVOs();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag on the given holder through the ItemTouchHelper, as a long press would.
        mItemTouchHelper.startDrag(viewHolder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public RecyclerView recy;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            recy = itemView.findViewById(R.id.recy);
        }
    }
}
