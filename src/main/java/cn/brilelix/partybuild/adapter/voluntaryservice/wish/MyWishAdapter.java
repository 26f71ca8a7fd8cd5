/*
 * Binds the user's own MicroWish entries into rows showing the title, the publisher name, a
 * finished or unfinished label with a matching icon, and an approval label. Unfinished rows get a
 * click handler on the icon that opens FinishWishActivity_ with the wish id in a map. Finished
 * rows get a handler that does nothing.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice.wish;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.voluntaryservice.wish.FinishWishActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.MicroWish;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发布的许愿Adapter
 */

public class MyWishAdapter extends BaseAdapter {

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView state;                 // 状态
        TextView content;               // 内容
        TextView auditing_state;        // 审核状态
        TextView name;                  // 发布人
        ImageView finish;               //完成


        public ViewHolder(View view) {
            super(view);
            state = view.findViewById(R.id.state);
            content = view.findViewById(R.id.content);
            auditing_state = view.findViewById(R.id.auditing_state);
            name = view.findViewById(R.id.name);
            finish = view.findViewById(R.id.finish);
        }

    }

    public MyWishAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_my_release_wish));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Declared final so the click listener below can capture it; mList must hold MicroWish
        // objects.
        final MicroWish microWish = (MicroWish) mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.content.setText(microWish.getWishTitle());
        viewHolder.name.setText("发布人：" + microWish.getApplyMemname());

        // Only the exact status Finish counts as finished; null or any other value is shown as
        // unfinished.
        if ("Finish".equals(microWish.getWishStatus())) {  // 已完成
            viewHolder.state.setText("已完成");
            viewHolder.state.setTextColor(ContextCompat.getColor(cxt, R.color.color_claim_state_finish));
            viewHolder.finish.setImageResource(R.drawable.add_normal);
            // Setting a handler that does nothing replaces one a recycled holder may carry from an
            // unfinished row, so tapping a finished row opens nothing.
            viewHolder.finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        } else {
            // Color and icon are set in each branch, so a recycled holder does not keep a finished
            // row's look.
            viewHolder.state.setText("未完成");
            viewHolder.state.setTextColor(ContextCompat.getColor(cxt, R.color.color_claim_state_no));
            viewHolder.finish.setImageResource(R.drawable.add_highlight);
            viewHolder.finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras carry one entry, keyed wishId, holding this row's wish id.
                    Map<String,Object> maps = new HashMap<>();
                    maps.put("wishId",microWish.getWishId());
                    cxt.openActivity(FinishWishActivity_.class,maps);
                }
            });
        }
        // 审核状态
        if (microWish.getIsApprove() == 1) {       // 已审核
            viewHolder.auditing_state.setText("已审核通过");
            viewHolder.auditing_state.setTextColor(Color.RED);
        } else {                                 // 未审核
            viewHolder.auditing_state.setText("未审核通过");
            viewHolder.auditing_state.setTextColor(Color.GRAY);
        }

    }
}
