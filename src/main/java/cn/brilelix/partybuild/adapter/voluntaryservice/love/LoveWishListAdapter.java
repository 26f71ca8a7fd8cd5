/*
 * Shows LoveWishClaim entries as a ranked list where each row carries a rank marker, the name, and
 * the count followed by 个. The first three positions show a drawable from images above an empty
 * label, and later positions show their one-based rank as text.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice.love;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.LoveWishClaim;

import java.util.List;

public class LoveWishListAdapter extends BaseAdapter<LoveWishClaim> {
    /**
     * item布局的ViewHolder
     */
    private class LoveListHolder extends RecyclerView.ViewHolder {
        TextView position;
        TextView name;
        TextView count;

        public LoveListHolder(View view) {
            super(view);
            position = view.findViewById(R.id.item_love_list_position);
            name = view.findViewById(R.id.item_love_list_name);
            count = view.findViewById(R.id.item_love_list_count);
        }
    }

    /**
     * Drawables for ranks one to three, indexed by position 0 to 2; its length of three matches
     * the position < 3 check in onBindViewHolder.
     */
    private int[] images={
            R.drawable.u9,
            R.drawable.u11,
            R.drawable.u10
    };
    /**
     * 构造方法
     */
    public LoveWishListAdapter(Context context, List<LoveWishClaim> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoveListHolder(inflateViewLayout(parent, R.layout.item_love_list_layout));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LoveWishClaim claim = getList().get(position);
        LoveListHolder viewHolder = (LoveListHolder) holder;
        // Position 1 picks images[1], which is R.drawable.u11, and blanks the text so no number
        // sits beside the drawable.
        if(position < 3) {
            viewHolder.position.setBackground(null);
            viewHolder.position.setText("");
            Drawable drawable=cxt.getResources().getDrawable(images[position],null);
            viewHolder.position.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
        }else {
            // Clearing the compound drawables drops any top-three drawable a recycled holder may
            // still carry; position 3 shows "4".
            viewHolder.position.setCompoundDrawables(null, null, null, null);
            viewHolder.position.setText((position + 1) + "");
        }
        viewHolder.count.setText(claim.getNums() + "个");
        viewHolder.name.setText(claim.getName());

        // Each row gets a white background on every bind.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
    }

}
