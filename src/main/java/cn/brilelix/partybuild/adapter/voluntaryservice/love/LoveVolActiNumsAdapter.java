/*
 * Ranks volunteers by number of activities, in two modes set by topThree. With topThree non-null,
 * a row whose volId equals LoveVolTime.TOP_THREE_ID becomes a podium. The podium holds a
 * three-column grid driven by a second instance of this adapter over topThree, with null for its
 * own topThree, and every other row is a normal ranking row. With topThree null, every row is a
 * grid cell, which is how that inner instance draws the podium.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice.love;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.data.voluntaryservice.LoveVolActiNums;
import cn.brilelix.partybuild.data.voluntaryservice.LoveVolTime;

import java.util.List;

/**
 * 志愿活动次数排行。volId 为 -1092 的条目显示前三名（topThree 以三列宫格再用本适配器显示，此时 topThree 为 null）
 */
public class LoveVolActiNumsAdapter extends LoveListBaseAdapter {
    /**
     * ROW is a normal list row, PODIUM is the holder of the nested grid, and CELL is one entry
     * inside that grid.
     */
    private static final int ROW = 0, PODIUM = 1, CELL = 2;
    private List<LoveVolActiNums> topThree;

    public LoveVolActiNumsAdapter(Context context, List<LoveVolActiNums> list, List<LoveVolActiNums> topThree) {
        super(context, list);
        this.topThree = topThree;
    }

    @Override
    public int getItemViewType(int position) {
        // A null topThree returns CELL without reading the item, so the inner grid never builds a
        // podium of its own and the nesting stops after one level.
        if (topThree == null) return CELL;
        return ((LoveVolActiNums) mList.get(position)).getVolId() == LoveVolTime.TOP_THREE_ID ? PODIUM : ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PODIUM) {
            return new RecyclerView.ViewHolder(inflateViewLayout(parent, R.layout.adapter_volu_service_recy)) {
            };
        }
        return new ViewHolder(inflateViewLayout(parent, viewType == CELL ? R.layout.adapter_grid_love_list : R.layout.adapter_love_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The podium holder is the only one that is not a ViewHolder. Its grid, background and
        // inner adapter are rebuilt on every bind from the current topThree.
        if (!(holder instanceof ViewHolder)) {
            RecyclerView recycleview = holder.itemView.findViewById(R.id.recycleview);
            recycleview.setLayoutManager(new GridLayoutManager(cxt, 3));
            recycleview.setBackgroundResource(R.drawable.ranking_list_bg);
            recycleview.setAdapter(new LoveVolActiNumsAdapter(cxt, topThree, null));
            return;
        }
        LoveVolActiNums item = (LoveVolActiNums) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.num.setText(item.getRank() + "");
        viewHolder.name.setText(item.getVolName());
        viewHolder.time.setText(item.getNums() + "次");
        showPic(item.getPhotoUri(), viewHolder.headPic);
    }
}
