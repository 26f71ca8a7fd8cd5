/*
 * Shows OrganLife items as rows with a theme, a type name and a time, read from the untyped list
 * held by BaseAdapter. A caller may set a fallback type text through setDefaultTypes.
 * onBindViewHolder reads that field on each bind, so rows bound before the call keep their old
 * text until they are rebound.
 */
package cn.brilelix.partybuild.adapter.organlife;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.organlife.OrganLife;

import java.util.List;

public class OrganLifeAdapter extends BaseAdapter {
    /**
     * Fallback for rows whose type name is null or empty. Until setDefaultTypes is called it is
     * null, and such rows show no type text.
     */
    private String defaultTypes;

    public OrganLifeAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_organ_life));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The list is untyped, so each element must be an OrganLife or this cast throws
        // ClassCastException.
        OrganLife organLife = (OrganLife) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(organLife.getTheme());
        // TextUtils.isEmpty is true for both null and "", so either one makes the row use the
        // fallback.
        if (!TextUtils.isEmpty(organLife.getTypeName())) {
            viewHolder.type.setText(organLife.getTypeName());
        } else {
            viewHolder.type.setText(defaultTypes);
        }
        viewHolder.date.setText(organLife.getTime());
    }

    public void setDefaultTypes(String defaultTypes) {
        this.defaultTypes = defaultTypes;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView type;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            type = itemView.findViewById(R.id.type);
            date = itemView.findViewById(R.id.date);
        }
    }
}
