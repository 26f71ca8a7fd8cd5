package cn.brilelix.partybuild.adapter.helper;

/**
 * View holder side of drag-and-drop: highlight while the item is held.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
