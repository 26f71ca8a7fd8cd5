/*
 * Lists Article entries with title and date, choosing one of two layouts per row: adapter_article
 * when the entry has an image and adapter_article_no_img when its image string is null or empty.
 * The view type is an ITEM_TYPE ordinal, and onCreateViewHolder maps it back through
 * ITEM_TYPE.values(), so the enum order must stay as it is. Both layouts share one ViewHolder, and
 * the last row hides its divider line.
 */
package cn.brilelix.partybuild.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.home.Article;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeActicleAdapter extends BaseAdapter {
	public HomeActicleAdapter(Context context, List arrayList) {
		super(context, arrayList);
	}
	
	/**
	 * 用于多个控件
	 *
	 */
	protected enum ITEM_TYPE {
	    /**
	     * TYPE_IMG is ordinal 0 and TYPE_NO_IMG is 1, the values getItemViewType returns.
	     */
	    TYPE_IMG,
	    TYPE_NO_IMG
	}

	@Override
	public int getItemViewType(int position) {
		// TextUtils.isEmpty counts both null and an empty string as no image.
		if (TextUtils.isEmpty(((Article) mList.get(position)).getImg())) {
			return ITEM_TYPE.TYPE_NO_IMG.ordinal();
		}
		return ITEM_TYPE.TYPE_IMG.ordinal();
	}
	 @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        switch (ITEM_TYPE.values()[viewType]){
	            case TYPE_IMG:
	            	return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article));
	            case TYPE_NO_IMG:
	            	return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article_no_img));
	            // Not reached for the two ordinals this adapter returns; it falls back to the
	            // image layout.
	            default:
	            	return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article));
	        }
	    }
	    @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	        super.onBindViewHolder(holder, position);
	        holder.itemView.setBackgroundColor(cxt.getResources().getColor(R.color.colorWhite));
	        final Article data = (Article)mList.get(position);
	        final ViewHolder viewHolder = (ViewHolder)holder;
	        viewHolder.mTitle.setText(data.getTitle());
	        String source = data.getImg();
	        // Same test as getItemViewType, so a row in the image layout always gets its picture
	        // loaded and shown.
	        if (source != null && !source.isEmpty()) {
	        	showPic(source, viewHolder.mIcon);
	            viewHolder.mIcon.setVisibility(View.VISIBLE);
	        }else {
	        	viewHolder.mIcon.setVisibility(View.GONE);
	        }
	        viewHolder.mDate.setText(data.getDate());
	        // The last row, at getItemCount() - 1, hides the divider; other rows show it again
	        // because rows are recycled.
	        if (position == getItemCount() - 1) {
	        	viewHolder.line.setVisibility(View.GONE);
			}else {
				viewHolder.line.setVisibility(View.VISIBLE);
			}
	    }

	    protected class ViewHolder extends RecyclerView.ViewHolder{
	        public SimpleDraweeView mIcon;
	        public TextView mTitle;
	        public TextView mDate;
	        public TextView line;
	        public ViewHolder(View itemView) {
	            super(itemView);
	            mTitle = itemView.findViewById(R.id.title);
	            mIcon = itemView.findViewById(R.id.icon);
	            mDate = itemView.findViewById(R.id.date);
	            line = itemView.findViewById(R.id.line);
	        }
	    }
}
