/*
 * Supplies the view-type mapping, holder creation and holder classes that EducationAdapter binds
 * against. Each list element is treated as an EducationContainer. Its show type becomes one of
 * three enum ordinals, which onCreateViewHolder maps back to a layout and a holder class.
 */
package cn.brilelix.partybuild.adapter.education.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.education.EducationContainer;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public abstract class EducationAdapterBaseInfo extends BaseAdapter {
    /**
     * Only the ordinals are used, as RecyclerView view-type ids. Both methods below read the same
     * enum, so they stay consistent with each other.
     */
    protected enum ITEM_TYPE {
        TYPE1, TYPE2, TYPE3
    }
    public EducationAdapterBaseInfo(Context cxt, List mList) {
        super(cxt, mList);
    }

    /**
     * Show type 1 maps to ordinal 0 and 2 maps to ordinal 1. Every other value, including 0 or
     * negative ones, maps to ordinal 2, so an unknown show type renders as the exam section.
     */
    @Override
    public int getItemViewType(int position) {
        if (1 == ((EducationContainer) mList.get(position)).getShowType()) {
            return ITEM_TYPE.TYPE1.ordinal();
        } else if (2 == ((EducationContainer) mList.get(position)).getShowType()) {
            return ITEM_TYPE.TYPE2.ordinal();
        } else {
            return ITEM_TYPE.TYPE3.ordinal();
        }
    }

    /**
     * The learning and exam sections inflate the same adapter_education2 layout and differ only in
     * holder class. The instanceof checks in onBindViewHolder rely on that class to pick which
     * data to bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE1.ordinal()) {
            return new ViewHolder1(inflateViewLayout(parent, R.layout.layout_exam_home_header));
        } else if (viewType == ITEM_TYPE.TYPE2.ordinal()) {
            return new ViewHolder2(inflateViewLayout(parent, R.layout.adapter_education2));
        } else {
            return new ViewHolder3(inflateViewLayout(parent, R.layout.adapter_education2));
        }
    }

    /**
     * Holds a section's title, inner grid and "more" link; ViewHolder2 below looks up the same
     * ids.
     */
    class ViewHolder3 extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recy;
        TextView more;

        public ViewHolder3(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recy = itemView.findViewById(R.id.recy);
            more = itemView.findViewById(R.id.more);
        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recy;
        TextView more;

        public ViewHolder2(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recy = itemView.findViewById(R.id.recy);
            more = itemView.findViewById(R.id.more);
        }
    }

    class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView name;//用户名称
        SimpleDraweeView headPic;//头像
        TextView history;//成绩记录
        TextView join;//开始考试
        TextView num;//已考人数
        TextView rate;//正确率
        TextView today;//今日新增

        public ViewHolder1(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.layout_exam_header_name);
            headPic = itemView.findViewById(R.id.layout_exam_header_photo);
            history = itemView.findViewById(R.id.layout_exam_header_history);
            join = itemView.findViewById(R.id.layout_exam_header_join);
            num = itemView.findViewById(R.id.layout_exam_header_num);
            rate = itemView.findViewById(R.id.layout_exam_header_rate);
            today = itemView.findViewById(R.id.layout_exam_header_today);
        }
    }
}
