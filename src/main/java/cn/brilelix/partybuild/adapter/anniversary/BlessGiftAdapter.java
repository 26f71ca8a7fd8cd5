/*
 * Shows the choosable gifts with image and name. A gift whose isCheecked flag is true gets the
 * light-red background and the others white. Selection lives in each GiftItem and there is no
 * click handling here, so the list must be rebound to move the highlight.
 */
package cn.brilelix.partybuild.adapter.anniversary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.anniversary.GiftItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 祝福礼物，选中的礼物高亮
 */
public class BlessGiftAdapter extends BaseAdapter<GiftItem> {

    public BlessGiftAdapter(Context context, List<GiftItem> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for every gift, so viewType is not used.
        return new ViewHolder(inflateViewLayout(parent, R.layout.item_bless_gift));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        GiftItem gift = getList().get(position);
        // Background chosen on each bind from the flag. Example: toggling one gift's flag and
        // notifying that position repaints it, while other rows keep their colors until they are
        // bound again.
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(cxt, gift.isCheecked() ? R.color.colorLtRed : R.color.colorWhite));
        showPic(gift.getImg(), viewHolder.image);
        viewHolder.name.setText(gift.getName());
    }

    /**
     * Caches the image and name views for each inflated gift row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_gift_image);
            name = itemView.findViewById(R.id.item_gift_name);
        }
    }
}
