/*
 * Lists visit contacts by name, with a letter header above the first contact of each sort-letter
 * group. The generic parameter fixes the item type to Contactor, so binding reads items without a
 * cast.
 */
package cn.brilelix.partybuild.adapter.visitcontact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.contactor.Contactor;

import java.util.List;

/**
 * 走访对象列表，按首字母分组：每组第一行显示字母。
 */
public class ContactAdapter extends BaseAdapter<Contactor> {

    public ContactAdapter(Context context, List<Contactor> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_contact));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Contactor contactor = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Grouping compares only neighbouring rows, so the list must be sorted by letter: with
        // letters A, B, A the last row starts a second A group with its own header. GONE rather
        // than INVISIBLE removes the hidden header's space from the row.
        boolean first = position == 0 || !contactor.getSortLetters().equals(mList.get(position - 1).getSortLetters());
        viewHolder.catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        viewHolder.catalog.setText(contactor.getSortLetters());
        viewHolder.title.setText(contactor.getVisitObjectName());
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, catalog;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            catalog = itemView.findViewById(R.id.catalog);
        }
    }
}
