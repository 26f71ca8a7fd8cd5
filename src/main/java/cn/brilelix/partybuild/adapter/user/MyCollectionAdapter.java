/*
 * Binds a list of MyCollectItem entries to RecyclerView rows. Each row shows a title and an image
 * loaded from the item's image URL. Tapping a row's delete icon reports the row position to an
 * optional OnDelListener. Tapping the row content builds a title and URL map from the same item
 * and asks cxt to open WebViewActivity_ with it. Each click reads the listener field when it
 * fires, so the listener can be set or replaced at any time.
 */
package cn.brilelix.partybuild.adapter.user;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.user.MyCollectItem;
import cn.brilelix.partybuild.view.JustifyTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionAdapter extends BaseAdapter<MyCollectItem> {

    /**
     * Receives delete requests; while it is null, delete taps do nothing.
     */
    private OnDelListener listener;
    public void setListener(OnDelListener listener) {
        this.listener = listener;
    }

    public MyCollectionAdapter(Context cxt, List<MyCollectItem> list) {
        super(cxt, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyCollectionHolder(inflateViewLayout(
                parent, R.layout.item_mycollect_layout_test
        ));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Lets BaseAdapter do its own binding before this row's listeners and views are filled in.
        super.onBindViewHolder(holder, position);
        MyCollectionHolder myCollectionHolder = (MyCollectionHolder) holder;

        myCollectionHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDel(position);
                }
            }
        });

        myCollectionHolder.swipeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras for the web page: "_title" carries the item title, and "_url" a detail
                // address whose id query parameter is the item's info URL value, appended as text.
                Map intent = new HashMap<>();
                intent.put("_title", getList().get(position).getTitle());
                intent.put("_url", "http://partybuild.example/mobile/partyGuide/partyGuideDetail?id=" + getList().get(position).getInfoUrl());
                cxt.openActivity(WebViewActivity_.class, intent);
            }
        });

        myCollectionHolder.title.setText(getList().get(position).getTitle());
        // The image URL string is turned into a Uri with Uri.parse and handed to the Fresco view,
        // which loads it.
        myCollectionHolder.simpleDraweeView.setImageURI(Uri.parse(getList().get(position).getImgUrl()));
    }

    private class MyCollectionHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView simpleDraweeView;
        JustifyTextView title;
        ImageView delete;
        LinearLayout swipeMenu;

        public MyCollectionHolder(View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.item_mycollect_delete);
            swipeMenu = itemView.findViewById(R.id.content_view);
            title = itemView.findViewById(R.id.item_mycollect_title);
            simpleDraweeView = itemView.findViewById(R.id.item_mycollect_image);
        }

    }

    public interface OnDelListener {
        public void onDel(int position);
    }

}
