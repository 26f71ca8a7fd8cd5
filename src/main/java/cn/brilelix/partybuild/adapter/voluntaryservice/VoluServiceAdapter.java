/*
 * Binds volunteer service sections in one layout chosen for the whole adapter by the constructor's
 * type. Type 1 shows a grid cell with a title and a count badge; any other type shows a section
 * with its total, a "more" link and a nested list of its activities. Because the type is fixed,
 * onCreateViewHolder ignores viewType. Tapping "more" opens MoreVoluInfoActivity_ with the
 * section's url and title as parameters.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.voluntaryservice.MoreVoluInfoActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.VoluService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 志愿服务条目：type 1 为宫格（标题和数量），type 2 为一组志愿活动（标题、数量、更多和前几条活动）
 */
public class VoluServiceAdapter extends BaseAdapter<VoluService> {
    /**
     * Only 1 selects the cell layout; 2 or any other value gives the section layout.
     */
    private int type;

    public VoluServiceAdapter(Context context, List<VoluService> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, type == 1 ? R.layout.adapter_volu_horizontal : R.layout.adapter_volu_service_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final VoluService item = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(item.getTitle());
        if (type == 1) {
            // A zero count hides the badge: nums 0 gives GONE, and nums 7 shows "7". The early
            // return keeps type 1 rows from touching more and recycleview.
            viewHolder.count.setVisibility(item.getNums() == 0 ? View.GONE : View.VISIBLE);
            viewHolder.count.setText("" + item.getNums());
            return;
        }
        viewHolder.count.setText("共" + item.getNums() + "项");
        // 没有列表地址的分组不显示“更多”
        viewHolder.more.setVisibility(item.getUrl() == null ? View.GONE : View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("url", item.getUrl());
                params.put("title", item.getTitle());
                // The url and title are captured from this row's item when the listener is set on
                // bind, so a tap opens the section the row currently shows.
                cxt.openActivity(MoreVoluInfoActivity_.class, params);
            }
        });
        // A new LinearLayoutManager and child adapter are built on every bind, so a recycled row
        // drops the previous section's activities and shows those from item.getData().
        viewHolder.recycleview.setLayoutManager(new LinearLayoutManager(cxt));
        viewHolder.recycleview.setAdapter(new VolunServiceChildAdapterNew(cxt, item.getData()));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView count;
        TextView more;
        RecyclerView recycleview;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            more = view.findViewById(R.id.more);
            recycleview = view.findViewById(R.id.recycleview);
        }
    }
}
