package cn.brilelix.partybuild.adapter.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging an item (e.g. on a touch of its handle).
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
