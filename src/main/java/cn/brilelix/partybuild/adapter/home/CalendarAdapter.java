/*
 * Lays out one month of day labels as a grid, shifted by start blank cells so the first day lands
 * under its weekday. Positions below start are filler; a position p at or above start shows
 * mList[p - start], which is why getItemCount adds start to the list size. Each day cell is styled
 * as unchecked, then as checked if its label is in the checked list, then as today if its position
 * equals toDayIndex, each later style overriding the earlier. None of the setters redraws the
 * grid.
 */
package cn.brilelix.partybuild.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;

import java.util.List;

public class CalendarAdapter extends BaseAdapter<String> {

    /**
     * Day labels to mark, matched against the strings in mList; null means nothing is checked.
     */
    private List<String> checked;//记录选中的item的位置 界面携带的缓存数据
    private int start = 0;//顺移（空）的格子数。
    /**
     * Compared with the adapter position, so it includes the start offset; -1 matches no cell.
     */
    private int toDayIndex = -1;//将今天对应格子提示。

    public CalendarAdapter(Context context, List<String> arrayList) {
        super(context, arrayList);
    }

    public void setChecked(List<String> checked) {
        this.checked = checked;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setToDayIndex(int toDayIndex) {
        this.toDayIndex = toDayIndex;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(cxt).inflate(R.layout.item_calendar_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder == null){
            return;
        }
        Viewholder h = (Viewholder) holder;
        //处理移动的格子
        if (position < start) {
            // Filler cells hide their text and skip all styling.
            h.textView.setVisibility(View.GONE);
            return;
        }
        //设置正常格子
        h.textView.setTextColor(cxt.getResources().getColor(R.color.colorBlack));
        // Text color and background are reset first because a recycled cell may carry the checked
        // or today style of another day.
        h.textView.setBackground(cxt.getResources().getDrawable(R.drawable.shape_calendar_unchecked));
        //如果被选中的list包含当前的日期，将格子改被选中效果
        if (checked != null && checked.contains(mList.get(position - start))) {
            h.textView.setBackground(cxt.getResources().getDrawable(R.drawable.shape_calendar_checked));
        }
        //如果是今天将格子改为今天效果
        if (toDayIndex == position) {
            // Applied after the checked style, so today's look wins when both apply.
            h.textView.setTextColor(cxt.getResources().getColor(R.color.colorWhite));
            h.textView.setBackground(cxt.getResources().getDrawable(R.drawable.shape_calendar_today));
        }

        // E.g. with start 3, position 3 shows mList[0], the first day.
        h.textView.setText(mList.get(position - start));//实际加载日期显示，要减去顺移的格子。
    }

    @Override
    public int getItemViewType(int position) {
        // Filler cells report type -1, and RecyclerView reuses a view only for positions of the
        // same type, which keeps the GONE views of filler apart from day cells of other types.
        if (position < start) {
            return -1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + start;//日期数加顺移格子
    }

    private class Viewholder extends RecyclerView.ViewHolder {

        TextView textView;

        public Viewholder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
}
