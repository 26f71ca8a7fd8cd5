/*
 * Shows the sign-in leaderboard, ranking SignSort entries by their position in the list. The first
 * three rows replace the rank number with a medal-style drawable from images, and later rows show
 * the number on the background the layout defines. Each row also shows the entry's points with a
 * suffix and the user name on a white background.
 */
package cn.brilelix.partybuild.adapter.home;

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
import cn.brilelix.partybuild.data.home.SignSort;

import java.util.List;

public class SignTopListAdapter extends BaseAdapter<SignSort> {
    /**
     * Holds exactly three drawables, indexed by positions 0 to 2, which matches the position < 3
     * test in onBindViewHolder.
     */
    private int[] images = {R.drawable.u9, R.drawable.u11, R.drawable.u10};

    public SignTopListAdapter(Context context, List<SignSort> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoveListHolder(inflateViewLayout(parent, R.layout.item_love_list_layout));
    }

    /**
     * Marked for API 21, the level that added getDrawable(int, Theme) used below.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        SignSort signSort = getList().get(position);
        LoveListHolder loveListHolder = (LoveListHolder) holder;
        // Each branch resets what the other sets, because recycled holders can move between
        // top-three and later positions.
        if (position < 3) {
            loveListHolder.position.setBackground(null);
            loveListHolder.position.setText("");
            // The drawable is placed above the empty text instead of the number.
            loveListHolder.position.setCompoundDrawablesWithIntrinsicBounds(null,
                    cxt.getResources().getDrawable(images[position],null),null,null);
        } else{
            // Restores the background saved when the holder was built, since the top-three branch
            // cleared it to null.
            loveListHolder.position.setBackground(loveListHolder.positionBackground);
            loveListHolder.position.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Ranks are 1-based, so position 3 shows "4".
            loveListHolder.position.setText(""+(position+1));
        }
        loveListHolder.count.setText(signSort.getPoint()+"分");
        loveListHolder.name.setText(signSort.getUserName());
        loveListHolder.itemView.setBackgroundColor(Color.WHITE);

    }


    private class LoveListHolder extends RecyclerView.ViewHolder {
        TextView position, name, count;
        Drawable positionBackground;

        public LoveListHolder(View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.item_love_list_position);
            // The layout's original background is kept here so it can be put back after a
            // top-three bind removed it.
            positionBackground = position.getBackground();
            name = itemView.findViewById(R.id.item_love_list_name);
            count = itemView.findViewById(R.id.item_love_list_count);
        }
    }
}
