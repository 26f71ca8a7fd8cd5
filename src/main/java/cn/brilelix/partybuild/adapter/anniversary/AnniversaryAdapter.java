/*
 * Binds AnniversaryItem rows showing each member's photo, name, organization and party joining
 * date. Tapping a row opens BlessingActivity_ with that member's id.
 */
package cn.brilelix.partybuild.adapter.anniversary;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.anniversary.BlessingActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.anniversary.AnniversaryItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 政治生日党员列表，点击进入祝福
 */
public class AnniversaryAdapter extends BaseAdapter<AnniversaryItem> {

    public AnniversaryAdapter(Context context, List<AnniversaryItem> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not used.
        return new ViewHolder(inflateViewLayout(parent, R.layout.item_anniversary));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // final so the click listener keeps the item bound at this position instead of reading the
        // list again on click.
        final AnniversaryItem item = getList().get(position);
        // Set on every bind, so a recycled row always starts from white.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        showPic(item.getPartyMemberUrl(), viewHolder.image);
        viewHolder.name.setText(item.getPartyMemberName());
        viewHolder.organ.setText(item.getOrganName());
        // The join suffix is appended to the birthday string as sent by the server, with no date
        // formatting.
        viewHolder.date.setText(item.getPartyBirthday() + "入党");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cxt is the BaseAdapter context; the item id is passed under the key "id" to the
                // blessing screen.
                cxt.openActivity(BlessingActivity_.class, "id", item.getId());
            }
        });
    }

    /**
     * Looks up the four views once per inflated row, so binding does no lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView name, organ, date;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_anniversary_image);
            name = itemView.findViewById(R.id.item_anniversary_name);
            organ = itemView.findViewById(R.id.item_anniversary_organ);
            date = itemView.findViewById(R.id.item_anniversary_date);
        }
    }
}
