/*
 * Ranks volunteers by service hours. Each row shows the rank, name, hours with a 小时 suffix and the
 * head photo, using adapter_love_list and the ViewHolder from LoveListBaseAdapter. Each bind casts
 * the item to LoveVolTime.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice.love;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.data.voluntaryservice.LoveVolTime;

import java.util.List;

/**
 * 志愿时长排行：名次、头像、姓名、时长
 */
public class LoveTimeListAdapter extends LoveListBaseAdapter {

    public LoveTimeListAdapter(Context context, List<LoveVolTime> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_love_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LoveVolTime item = (LoveVolTime) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Joining with an empty string makes the rank a CharSequence, so setText never reads it as
        // a resource id.
        viewHolder.num.setText(item.getRank() + "");
        viewHolder.name.setText(item.getVolName());
        viewHolder.time.setText(item.getVolTime() + "小时");
        showPic(item.getPhotoUri(), viewHolder.headPic);
    }
}
