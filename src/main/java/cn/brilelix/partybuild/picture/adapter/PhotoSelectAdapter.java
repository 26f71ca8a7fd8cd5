/*
 * Shows every PicItem as a local file image and marks those present in selItems. Selection is read
 * at bind time, so after the caller changes selItems it must notify the adapter for the marks to
 * update.
 */
package cn.brilelix.partybuild.picture.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * 选图页的图片网格：本地图片缩小加载，已选中的（在 selItems 里的）右上角显示选中标记。
 */
public class PhotoSelectAdapter extends BaseAdapter<PicItem> {

    /**
     * Kept as the caller's list, not a copy, so it reflects the caller's later changes.
     */
    private List<PicItem> selItems;

    public PhotoSelectAdapter(Context context, List<PicItem> list, List<PicItem> selItems) {
        super(context, list);
        this.selItems = selItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_photo_select));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PicItem item = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every item needs a non-null path, because new File(null) throws NullPointerException.
        load(Uri.fromFile(new File(item.getPath())), viewHolder.image, 200, 200);
        // PicItem does not override equals, so contains only matches the very same object held in
        // selItems.
        viewHolder.check.setVisibility(selItems.contains(item) ? View.VISIBLE : View.GONE);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.photo_select_image);
            check = itemView.findViewById(R.id.photo_select_check);
        }
    }
}
