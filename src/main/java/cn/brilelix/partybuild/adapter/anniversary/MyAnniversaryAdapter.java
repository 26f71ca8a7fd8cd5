/*
 * Binds received blessings: the sender's image and name, the message, an optional gift line, the
 * send time and a read/unread label. Rows carry no click handling.
 */
package cn.brilelix.partybuild.adapter.anniversary;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.anniversary.ReceivedBlessing;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我收到的祝福及其阅读状态
 */
public class MyAnniversaryAdapter extends BaseAdapter<ReceivedBlessing> {

    public MyAnniversaryAdapter(Context context, List<ReceivedBlessing> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows inflate item_my_anniversary, whatever the view type.
        return new ViewHolder(inflateViewLayout(parent, R.layout.item_my_anniversary));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ReceivedBlessing blessing = getList().get(position);
        // Reset on every bind, so a recycled row always starts from white.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        showPic(blessing.getFromImg(), viewHolder.image);
        viewHolder.name.setText(blessing.getFromName());
        viewHolder.text.setText(blessing.getBlessText());
        // The gift line is shown only when the gift name is non-empty, so blessings sent without a
        // gift take no space for it.
        viewHolder.gift.setVisibility(TextUtils.isEmpty(blessing.getGiftName()) ? View.GONE : View.VISIBLE);
        viewHolder.gift.setText("礼物：" + blessing.getGiftName());
        viewHolder.time.setText(blessing.getSendTime());
        // Only readStatus 1 counts as read; 0 or any other value shows as unread.
        boolean read = blessing.getReadStatus() == 1;
        viewHolder.status.setText(read ? "已读" : "未读");
        // Read entries use the muted gray color999 and unread ones colorPrimary, with the color
        // set on every bind so recycled rows match their label.
        viewHolder.status.setTextColor(ContextCompat.getColor(cxt, read ? R.color.color999 : R.color.colorPrimary));
    }

    /**
     * Holds the six views of a blessing row, looked up once per inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView name, text, gift, time, status;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_my_bless_image);
            name = itemView.findViewById(R.id.item_my_bless_name);
            text = itemView.findViewById(R.id.item_my_bless_text);
            gift = itemView.findViewById(R.id.item_my_bless_gift);
            time = itemView.findViewById(R.id.item_my_bless_time);
            status = itemView.findViewById(R.id.item_my_bless_status);
        }
    }
}
