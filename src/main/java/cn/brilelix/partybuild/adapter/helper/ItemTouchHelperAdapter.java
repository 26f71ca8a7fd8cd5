package cn.brilelix.partybuild.adapter.helper;

/**
 * Adapter side of drag-and-drop and swipe (called by SimpleItemTouchHelperCallback).
 */
public interface ItemTouchHelperAdapter {

    /**
     * An item was dragged from fromPosition to toPosition; true when it was moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * The item at position was swiped away.
     */
    void onItemDismiss(int position);
}
