/*
 * Binds MicroWish entries into cards that show the wish title, the applicant's name and address,
 * and a claim state. The state string selects a matching pair of top-band color and state image,
 * and the head picture is always set to the default header.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice.wish;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.MicroWish;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MicroWishAdapter extends BaseAdapter {


    public MicroWishAdapter(Context context, List list) {
        super(context, list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View topLine;                   // 顶部有色带
        ImageView state;                // 认领的背景
        TextView content;               // 内容
        SimpleDraweeView headPic;       // 头像
        TextView name;                  // 名字
        TextView address;               // 地点

        public ViewHolder(View view) {
            super(view);
            topLine = view.findViewById(R.id.top_line);
            state = view.findViewById(R.id.state);
            content = view.findViewById(R.id.content);
            headPic = view.findViewById(R.id.head_pic);
            name = view.findViewById(R.id.name);
            address = view.findViewById(R.id.address);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_micro_wish));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Sets the selector drawable as the row background on every bind.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt,R.drawable.white_bg_selector));
        // mList must hold MicroWish objects, or this cast throws.
        MicroWish wish = (MicroWish) mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.content.setText(wish.getWishTitle());
        viewHolder.name.setText(wish.getApplyMemname());
        viewHolder.address.setText(wish.getApplyMemAddress());
        // 认领状态
        if ("Claim".equals(wish.getWishStatus())) {       // 已认领
            // Each branch sets both the band and the image, so a recycled holder never keeps parts
            // of its earlier state.
            viewHolder.topLine.setBackgroundResource(R.color.color_claim_state_has);
            viewHolder.state.setImageResource(R.drawable.claim_has);
        } else if ("UnClaim".equals(wish.getWishStatus())) {  // 未认领
            viewHolder.topLine.setBackgroundResource(R.color.color_claim_state_no);
            viewHolder.state.setImageResource(R.drawable.claim_no);
        } else {
            viewHolder.topLine.setBackgroundResource(R.color.color_claim_state_finish);
            viewHolder.state.setImageResource(R.drawable.claim_finish);
        }
        // No picture is loaded for the applicant; every row shows the default header background.
        viewHolder.headPic.setBackgroundResource(R.drawable.default_header);
    }
}
