/*
 * Binds training and study records into rows showing a colored title, a type label, an address and
 * a date. The row click and selector come from the base adapter's bind, which runs first.
 */
package cn.brilelix.partybuild.adapter.education;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.education.EducationInfo;

import java.util.List;

public class EducationInfoAdapter extends BaseAdapter {

    public EducationInfoAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_education_info));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The adapter is raw, so each item is cast; a list holding any other type throws
        // ClassCastException here.
        EducationInfo data = (EducationInfo) mList.get(position);
        ViewHolder h = (ViewHolder) holder;
        // Clearing all four views first stops text from a recycled row showing through when this
        // record's field is empty.
        h.title.setText("");
        h.type.setText("");
        h.address.setText("");
        h.time.setText("");
        if (!TextUtils.isEmpty(data.getTitle())){
            // Status 1 gives a blue title and any other value a red one. The color is only set
            // when a title is present, so an empty title keeps the previous row's color on its
            // cleared view.
            if (data.getStatus() == 1){
                h.title.setTextColor(cxt.getColor(R.color.colorBlue));
            }else {
                h.title.setTextColor(cxt.getColor(R.color.colorRed));
            }
            h.title.setText(data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getType())){
            // Only these three codes get a label; any other code leaves the type view empty.
            // The leading space is part of the shown text.
            switch (data.getType()){
                case "PXLX_JZPX":
                    h.type.setText( " 集中培训");
                    break;
                case "PXLX_JZXX" :
                    h.type.setText( " 集中学习");
                    break;
                case "PXLX_LLXX":
                    h.type.setText( " 中心组理论学习");
                    break;
            }
        }
        // An empty address or date skips setText, leaving the view empty.
        if (!TextUtils.isEmpty(data.getAddress()))h.address.setText(data.getAddress());
        if (!TextUtils.isEmpty(data.getEducationDate()))h.time.setText(data.getEducationDate());

    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views are looked up once per holder, so each bind reuses them without calling
         * findViewById again.
         */
        TextView title , type  , time , address;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            type = itemView.findViewById(R.id.type);
            time = itemView.findViewById(R.id.time);
            address = itemView.findViewById(R.id.address);

        }
    }
}
