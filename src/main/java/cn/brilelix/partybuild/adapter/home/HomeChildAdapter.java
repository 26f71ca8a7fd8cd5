/*
 * Shows a home entry's articles as tiles in the horizontal strip of the home page, each with an
 * optional icon and a title. The constructor stores the listener it is given before the list is
 * bound; binding delegates to the base adapter first, then sets the icon and title.
 */
package cn.brilelix.partybuild.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.helper.ItemTouchHelperViewHolder;
import cn.brilelix.partybuild.data.home.Article;

import java.util.List;

public class HomeChildAdapter extends BaseAdapter {

    public HomeChildAdapter(Context context, AdapterItemClickListen adapterItemClickListen, List<Article> list) {
        super(context, list);
        this.mAdapterItemClickListen = adapterItemClickListen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflateViewLayout(viewGroup, R.layout.adapter_home_child));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Article article = (Article) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // An image resource of 0 means no icon, so the view is hidden; both branches set
        // visibility because recycled holders may carry the other state.
        if (0 != article.getImgRes()) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(article.getImgRes());
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        viewHolder.name.setText(article.getTitle());
        // Marks the title selected, the state a TextView needs to run marquee scrolling when its
        // layout asks for it.
        viewHolder.name.setSelected(true);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public ImageView icon;
        public ImageView delLabel;
        public TextView name;

        public ViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.icon);
            delLabel = view.findViewById(R.id.del_label);
            name = view.findViewById(R.id.name);
        }

        /**
         * Called when a drag or swipe picks this tile; the highlight is undone by onItemClear.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundResource(R.color.colorEaeaea);
        }

        @Override
        public void onItemClear() {
            // Restores the tile's normal background shape once the gesture ends.
            itemView.setBackgroundResource(R.drawable.shape_blank_moreinfo);
        }
    }
}
