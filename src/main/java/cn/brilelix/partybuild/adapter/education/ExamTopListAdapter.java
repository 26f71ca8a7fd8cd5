/*
 * Shows a ranking of party members by exam score. The first three rows show a badge drawable
 * instead of a number, and later rows show a numbered background. Every row then shows the score
 * followed by 分 and the member's name.
 */
package cn.brilelix.partybuild.adapter.education;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.education.ExamTopItem;

import java.util.List;

/**
 * 党员答题榜
 */

public class ExamTopListAdapter extends BaseAdapter<ExamTopItem> {
    /**
     * Badges for the first three rows, indexed by adapter position 0 to 2.
     */
    private int[] images = new int[]{R.drawable.u9, R.drawable.u11, R.drawable.u10};

    public ExamTopListAdapter(final Context context, List<ExamTopItem> list) {
        super(context, list);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoveListHolder(inflateViewLayout(parent, R.layout.item_love_list_layout));
    }

    /**
     * getDrawable(int, Theme) used below needs API 21, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ExamTopItem loveTopItem = getList().get(position);
        final LoveListHolder loveListHolderHolder = (LoveListHolder) holder;
        // Both branches reset the background, text and compound drawables, since a recycled holder
        // may come from the other branch. For example, position 4 shows "5" on the numbered
        // background.
        if (position < 3) {
            loveListHolderHolder.position.setBackground(null);
            loveListHolderHolder.position.setText("");
            loveListHolderHolder.position.setCompoundDrawablesWithIntrinsicBounds(null, cxt.getResources().getDrawable(images[position], null), null, null);
        } else {
            loveListHolderHolder.position.setBackground(cxt.getResources().getDrawable(R.drawable.drawable_love_list_position));
            loveListHolderHolder.position.setText(position + 1 + "");
            loveListHolderHolder.position.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // A null score first yields "null分" through string concatenation, and a score stored as
        // the text "null" does the same; both cases are replaced by "0分" below.
        loveListHolderHolder.count.setText(loveTopItem.getScore() + "分");
        if (loveTopItem.getScore() == null || loveTopItem.getScore().equals("null")) {

            loveListHolderHolder.count.setText("0分");
        }
        loveListHolderHolder.name.setText(loveTopItem.getPartyMemberName());
        // This white background replaces the click selector set by the base bind.
        loveListHolderHolder.itemView.setBackgroundColor(Color.WHITE);
    }

    private class LoveListHolder extends RecyclerView.ViewHolder {
        TextView position;
        TextView name;
        TextView count;

        public LoveListHolder(View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.item_love_list_position);
            name = itemView.findViewById(R.id.item_love_list_name);
            count = itemView.findViewById(R.id.item_love_list_count);

        }
    }
}
