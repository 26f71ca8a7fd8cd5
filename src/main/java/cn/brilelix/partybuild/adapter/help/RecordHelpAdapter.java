/*
 * Lists Helpor entries in the adapter_record_contact layout with each one's name, help count and
 * completion state. Completed entries get the normal add icon, grey state text and an add button
 * whose click does nothing. Incomplete ones get the highlighted icon, the primary color and a
 * click that opens AddHelpActivity_ through the context's openActivity, with the entry's name and
 * id as values. Each branch sets icon, text, color and listener again, because a recycled row
 * still holds the previous entry's settings.
 */
package cn.brilelix.partybuild.adapter.help;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.help.AddHelpActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.help.Helpor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 帮扶记录列表
 *
 *  数据适配器
 */

public class RecordHelpAdapter extends BaseAdapter {

    public RecordHelpAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_record_contact));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Helpor helpor = (Helpor) mList.get(position) ;
        final ViewHolder viewHolder = (ViewHolder) holder ;

        viewHolder.name.setText(helpor.getHelpObjectName());
        // The phone field is cleared on every bind so a recycled row shows nothing there.
        viewHolder.phone.setText("");
        // Only 1 means completed; any other value takes the incomplete branch.
        if (1 == helpor.getIsCompleted()) {
            viewHolder.add.setImageResource(R.drawable.add_normal);
            viewHolder.state.setText("已完成");
            viewHolder.state.setTextColor(ContextCompat.getColor(cxt, R.color.color999));
            // An empty listener replaces one a recycled incomplete row may still hold, so tapping
            // the add icon of a completed entry opens nothing.
            viewHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            viewHolder.add.setImageResource(R.drawable.add_highlight);
            viewHolder.state.setText("未完成");
            viewHolder.state.setTextColor(ContextCompat.getColor(cxt, R.color.colorPrimary));
            viewHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add screen receives the name under helpObjectName and this Helpor's own
                    // id under partyHelpId.
                    Map<String, Object> value = new HashMap<>();
                    value.put("helpObjectName", helpor.getHelpObjectName());
                    value.put("partyHelpId", helpor.getId());
                    cxt.openActivity(AddHelpActivity_.class, value);
                }
            });
        }
        // E.g. helps of 3 shows 已帮扶3次.
        viewHolder.hasFinish.setText("已帮扶" + helpor.getHelps() + "次");
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, phone, hasFinish, state;
        public ImageView add;

        public ViewHolder(View itemView) {
            super(itemView);
            add = itemView.findViewById(R.id.add);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            hasFinish = itemView.findViewById(R.id.has_finish);
            state = itemView.findViewById(R.id.state);
        }
    }
}
