/*
 * Lists guided companies grouped by sort letter, with each company's name and its number of
 * guidance visits this year. A letter header shows only on the first row of each group. The list
 * is raw and cast to InstrCompany per row, and it must already be ordered by sort letter for each
 * letter to head exactly one group.
 */
package cn.brilelix.partybuild.adapter.instructor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.instructor.InstrCompany;

import java.util.List;

/**
 * 指导企业列表：按首字母分组，每组首行显示字母，并显示本年度指导次数。
 */
public class InstrCompanyAdapter extends BaseAdapter {

    public InstrCompanyAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_instr_company));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        InstrCompany company = (InstrCompany) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Position 0 always starts a group; any other row compares its letters with the row
        // before. For letters A, A, B, rows 0 and 2 show a header and row 1 hides it. A null
        // sortLetters on a row past position 0 throws NullPointerException here.
        boolean first = position == 0 || !company.getSortLetters().equals(((InstrCompany) mList.get(position - 1)).getSortLetters());
        viewHolder.catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        viewHolder.catalog.setText(company.getSortLetters());
        viewHolder.title.setText(company.getAccreditEnterpriseName());
        viewHolder.num.setText("本年指导" + company.getObjectYearGuides() + "次");
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView catalog, title, num;

        public ViewHolder(View itemView) {
            super(itemView);
            catalog = itemView.findViewById(R.id.catalog);
            title = itemView.findViewById(R.id.title);
            num = itemView.findViewById(R.id.num);
        }
    }
}
