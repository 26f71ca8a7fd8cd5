/*
 * Fills the small-picture grid from a list of PicItem, choosing per item between the add cell, a
 * local file and a server path. Each bind either shows the add icon and clears the image, or hides
 * the icon and loads the picture through BaseAdapter's load or showPic.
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
 * 上传页的小图网格。名为 "default_selector010" 的一项显示成“添加图片”格；本地图片（路径以 / 开头）
 * 按 file:// 缩小加载，其余按服务器地址加载。点击交给 setAdapterItemClickListen 设的监听。
 */
public class PhotoMiniAdapter extends BaseAdapter<PicItem> {

    public PhotoMiniAdapter(Context context, List<PicItem> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_photo_mini));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PicItem item = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The literal name marks the add cell; any other item is treated as a picture.
        if ("default_selector010".equals(item.getName())) {
            viewHolder.add.setVisibility(View.VISIBLE);
            // Clearing the image keeps a recycled holder from still showing the picture it last
            // displayed.
            viewHolder.image.setImageURI((Uri) null);
        } else {
            viewHolder.add.setVisibility(View.GONE);
            // A null path fails the check and goes to showPic, as does any path not starting with
            // a slash.
            if (item.getPath() != null && item.getPath().startsWith("/")) {
                // Passes a file Uri and 200 by 200 to BaseAdapter.load.
                load(Uri.fromFile(new File(item.getPath())), viewHolder.image, 200, 200);
            } else {
                showPic(item.getPath(), viewHolder.image);
            }
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        /**
         * Toggled between VISIBLE and GONE on every bind, so recycled holders never keep a stale
         * state.
         */
        ImageView add;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.photo_mini_image);
            add = itemView.findViewById(R.id.photo_mini_add);
        }
    }
}
