/*
 * Binds Helpor entries into rows of the adapter_contact layout, grouped under letter headers. A
 * row's section is the char code of the first character of its sort letters. getPositionForSection
 * scans from the top for the first entry whose upper-cased first character matches, and
 * onBindViewHolder shows the catalog header only on that row. A SparseBooleanArray keyed by
 * position drives each row's checkbox, and replacing it through setIsSelected redraws the list.
 * Row taps hand the entry at that position to the base adapter's item click listener.
 */
package cn.brilelix.partybuild.adapter.help;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.help.Helpor;

import java.util.List;

public class HelpAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Checked state per adapter position; positions never put into the array read as false, so a
     * fresh array leaves every checkbox unchecked.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();


    public HelpAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_contact));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        final Helpor mContact = (Helpor) mList.get(position);

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // A row opens a group when it is the first one with its letter; e.g. sort letters A,
            // A, B give sections 65, 65, 66, so rows 0 and 2 show headers while row 1 hides the
            // header and shows the divider line instead.
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.INVISIBLE);
            viewHolder.catalog.setText(mContact.getSortLetters());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            // The top row never shows the divider line.
            viewHolder.line.setVisibility(View.INVISIBLE);
        }
        viewHolder.title.setText(mContact.getHelpObjectName());
        viewHolder.selector.setChecked(isSelected.get(position));
        // The checkbox only mirrors isSelected; making it unclickable leaves taps to the content
        // view's listener.
        viewHolder.selector.setClickable(false);
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item click listener is optional; without one a tap does nothing.
                if (mAdapterItemClickListen != null) {
                    mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
                }
            }
        });
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw char code of the first sort letter, e.g. a sort string starting with 'B'
        // gives 66.
        return ((Helpor) mList.get(position)).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan over all rows, run once per bind; returns -1 when no row's upper-cased first
        // character equals the section.
        for (int i = 0; i < getItemCount(); i++) {
            Helpor contact = (Helpor) mList.get(i);
            String sortStr = contact.getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    /**
     * Swaps in a whole new selection map and redraws every row so the checkboxes follow it.
     */
    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, catalog, phone , line ;
        CheckBox selector ;
        LinearLayout content ;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            catalog = itemView.findViewById(R.id.catalog);
            phone = itemView.findViewById(R.id.phone);
            selector = itemView.findViewById(R.id.selector);
            line = itemView.findViewById(R.id.line);
            content = itemView.findViewById(R.id.content);
        }
    }
}
