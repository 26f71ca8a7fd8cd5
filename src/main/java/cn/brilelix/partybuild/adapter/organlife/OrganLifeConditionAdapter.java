/*
 * Shows each string in its list as a padded, full-width text row with selector backgrounds. The
 * ViewHolder constructor sets layout params, background and padding once per inflated row.
 * onBindViewHolder sets the row background and the text on every bind.
 */
package cn.brilelix.partybuild.adapter.organlife;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.util.DensityUtil;

import java.util.List;

public class OrganLifeConditionAdapter extends BaseAdapter {
    private String tag;

    public OrganLifeConditionAdapter(Context context, List list) {
        super(context, list);
    }

    public OrganLifeConditionAdapter(Context context, List list, String tag) {
        super(context, list);
        this.tag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.textview));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set again on every bind: the outer item view gets white_bg_gray_selector, while the
        // inner text view keeps the condition_adapter_item_selector set in the constructor.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.white_bg_gray_selector));
        // Each list element must be a String, or this cast throws ClassCastException.
        String title = (String) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textview.setText(title);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview;

        public ViewHolder(View itemView) {
            super(itemView);
            textview = itemView.findViewById(R.id.textview);
            // MATCH_PARENT width with WRAP_CONTENT height makes each text row span the list width
            // and grow with its text.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textview.setLayoutParams(lp);
            textview.setBackgroundResource(R.drawable.condition_adapter_item_selector);
            // Padding is 10 dp on the left and right and 8 dp on the top and bottom, each value
            // passed through DensityUtil.dip2px.
            textview.setPadding(DensityUtil.dip2px(cxt, 10), DensityUtil.dip2px(cxt, 8), DensityUtil.dip2px(cxt, 10), DensityUtil.dip2px(cxt, 8));
        }
    }
}
