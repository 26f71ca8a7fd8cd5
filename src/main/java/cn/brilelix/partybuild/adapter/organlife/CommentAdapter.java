/*
 * Binds a list of CommentBean items to RecyclerView rows that show a comment's time, name, content
 * text and an image in a SimpleDraweeView. onCreateViewHolder inflates item_comment_layout and
 * looks up the row's four views once in CommentViewHolder. onBindViewHolder then copies the bean
 * at the given position into those views each time a row is shown or reused.
 */
package cn.brilelix.partybuild.adapter.organlife;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.organlife.CommentBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommentAdapter extends BaseAdapter<CommentBean> {

    public CommentAdapter(Context context, List<CommentBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(inflateViewLayout(parent, R.layout.item_comment_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Reads from getList() by adapter position, so the position must index into the list the
        // adapter currently holds.
        CommentBean comment = getList().get(position);
        // The cast holds because onCreateViewHolder creates a CommentViewHolder for every view
        // type.
        CommentViewHolder model_holder = (CommentViewHolder) holder;
        model_holder.time_tv.setText(comment.getTime());
        model_holder.name_tv.setText(comment.getName());
        model_holder.content_tv.setText(comment.getContent());
        // Only a non-null image string is parsed into a Uri. A null image clears the image view.
        if (comment.getImage() != null)
            model_holder.simpleDraweeView.setImageURI(Uri.parse(comment.getImage()));
        else
            model_holder.simpleDraweeView.setImageURI((Uri) null);
    }

    /**
     * Keeps the row's child views so each bind sets them directly instead of searching the layout
     * again.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView name_tv, time_tv, content_tv;

        public CommentViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.item_comment_image);
            name_tv = itemView.findViewById(R.id.item_comment_name);
            content_tv = itemView.findViewById(R.id.item_comment_content);
            time_tv = itemView.findViewById(R.id.item_comment_time);
        }
    }
}
