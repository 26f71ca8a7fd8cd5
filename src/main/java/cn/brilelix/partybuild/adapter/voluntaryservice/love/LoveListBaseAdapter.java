package cn.brilelix.partybuild.adapter.voluntaryservice.love;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Base of the ranking lists (love lists, learning points). Rows use adapter_love_list or
 * adapter_grid_love_list, whose views ViewHolder finds. The list holds any item type; subclasses
 * cast.
 */
public abstract class LoveListBaseAdapter extends BaseAdapter {

    public LoveListBaseAdapter(Context context, List list) {
        super(context, list);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView num;
        public TextView name;
        public TextView time;
        public SimpleDraweeView headPic;

        public ViewHolder(View view) {
            super(view);
            num = view.findViewById(R.id.num);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            headPic = view.findViewById(R.id.headPic);
        }
    }
}
