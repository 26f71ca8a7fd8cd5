/*
 * Binds one learning-task card per list element in the inner grid of the learning section. Each
 * card shows a thumbnail, a title, a fallback title overlay and a received or not-received label.
 */
package cn.brilelix.partybuild.adapter.education.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.education.LearningTasks;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EducationChild2Adapter extends BaseAdapter {
    public EducationChild2Adapter(Context cxt, List<LearningTasks> mList) {
        super(cxt, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent,R.layout.adapter_education_child2));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LearningTasks learningTasks = (LearningTasks) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The thumbnail URL is read once and used both for the image and for deciding whether the
        // fallback title is shown.
        String attach=learningTasks.getAttachThumb();
        showPic(attach, viewHolder.icon);
        // The title view is cleared when the title is empty.
        if (StringUtil.isNotNull(learningTasks.getTitle()))
            viewHolder.title.setText(learningTasks.getTitle());
        else
            viewHolder.title.setText("");
        // Without a thumbnail, the title is repeated in fali_img_title and made visible; with one,
        // that view is hidden. Both branches set visibility because a recycled holder keeps the
        // state of its last bind.
        if(StringUtil.isNotNull(attach)){
            viewHolder.faliImgTitle.setVisibility(View.GONE);
        }else{
            viewHolder.faliImgTitle.setText(learningTasks.getTitle());
            viewHolder.faliImgTitle.setVisibility(View.VISIBLE);
        }
        // Calling equals on the literal sends a null status to the not-received branch instead of
        // throwing.
        if ("HasReceive".equals(learningTasks.getStatus())) {
            viewHolder.state.setText("已领取");
        } else {
            viewHolder.state.setText("未领取");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView faliImgTitle;
        TextView title;
        TextView state;
        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            faliImgTitle= itemView.findViewById(R.id.fali_img_title);
            state = itemView.findViewById(R.id.state);
            title = itemView.findViewById(R.id.title);
        }
    }
}
