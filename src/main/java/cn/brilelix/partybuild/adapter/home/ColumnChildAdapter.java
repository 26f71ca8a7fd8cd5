/*
 * Extends HomeChildAdapter for column article tiles with an edit mode switched by setShowDelete.
 * In edit mode, tiles of an adapter with type 1 get a grey background and a visible delete label,
 * and a tap sends the tile's Article to the OnTabsInteractionListener. Outside it the background
 * is cleared and a long press calls the listener's onLongClick. Reordering writes to the static
 * Article.selectedArticleList and is allowed only in edit mode.
 */
package cn.brilelix.partybuild.adapter.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.home.Article;
import cn.brilelix.partybuild.fragment.home.ColumnFragment;

import java.util.List;

public class ColumnChildAdapter extends HomeChildAdapter {
    /**
     * The first constructor leaves this null; it is called without a check on tap and long press.
     */
    ColumnFragment.OnTabsInteractionListener mOnTabsInteractionListener;
    /**
     * Only type 1 shows the grey background and delete label in edit mode.
     */
    int type;
    private boolean isShowDelete = false;

    public ColumnChildAdapter(Context context, BaseAdapter.AdapterItemClickListen listen, List<Article> arrayList) {
        super(context, listen, arrayList);
    }

    public ColumnChildAdapter(Context context, List<Article> arrayList, ColumnFragment.OnTabsInteractionListener
            onTabsInteractionListener, int type) {
        this(context, null, arrayList);
        this.mOnTabsInteractionListener = onTabsInteractionListener;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Padding values are in pixels.
        viewHolder.itemView.setPadding(8, 8, 8, 8);
        final Article childData = (Article) mList.get(position);

        if (type == 1 && isShowDelete) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorEee));
            viewHolder.delLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delLabel.setVisibility(View.GONE);
        }

        if (isShowDelete) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnTabsInteractionListener.onTabInteraction(childData);
                }
            });
        } else {
            // Clears the grey that edit mode may have left on a recycled tile.
            viewHolder.itemView.setBackgroundResource(0);
            holder.itemView.setClickable(false);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnTabsInteractionListener.onLongClick();
                    // Returning false leaves the long press unconsumed, so the view's other
                    // handling still runs.
                    return false;
                }
            });
        }
    }

    /**
     * Affects rows bound after the call; nothing is redrawn here.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    /**
     * Outside edit mode the move is refused with false and the list is left as it is.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (!isShowDelete)
            return false;

        // Removes the article at fromPosition of the shared static list and inserts it at
        // toPosition; e.g. moving 0 to 2 in A, B, C, D gives B, C, A, D, and notifyItemMoved then
        // animates the same move.
        Article.selectedArticleList.add(toPosition, Article.selectedArticleList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
