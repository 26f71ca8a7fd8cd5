/*
 * Binds MyMessageItem entries to RecyclerView rows that show a message's title, content and send
 * date, plus an icon chosen from its read status. Every row uses the same layout. The holder looks
 * up the four views once, so binding only sets their contents.
 */
package cn.brilelix.partybuild.adapter.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.user.MyMessageItem;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter<MyMessageItem> {

    public MyMessageAdapter(Context cxt, List<MyMessageItem> list) {
        super(cxt, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyMessageHolder(inflateViewLayout(
                parent, R.layout.item_mymessage_layout
        ));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MyMessageHolder myMessageHolder = (MyMessageHolder) holder;

        myMessageHolder.detail.setText(getList().get(position).getContent());
        myMessageHolder.title.setText(getList().get(position).getTitle());
        myMessageHolder.time.setText(getList().get(position).getSendDate());

        // A read status of 0 gets the ic_voice_new icon and any other value gets ic_voice. Both
        // branches set an image, so a recycled holder never keeps the icon of the row it showed
        // before.
        if (getList().get(position).getReadStatus() == 0) {
            myMessageHolder.imageView.setImageResource(R.drawable.ic_voice_new);
        } else {
            myMessageHolder.imageView.setImageResource(R.drawable.ic_voice);
        }

    }

    private class MyMessageHolder extends RecyclerView.ViewHolder {

        /**
         * Views looked up once per inflated row and reused on every rebind.
         */
        TextView title, detail, time;
        ImageView imageView;

        public MyMessageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_mymessage_title);
            detail = itemView.findViewById(R.id.item_mymessage_detail);
            time = itemView.findViewById(R.id.item_mymessage_time);
            imageView = itemView.findViewById(R.id.item_mymessage_image);
        }

    }

}
