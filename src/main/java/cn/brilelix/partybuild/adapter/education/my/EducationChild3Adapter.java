/*
 * Binds one exam card per TestingCentre in the inner grid of the exam section. The status read at
 * bind time sets the status label. It also decides which of the join and result buttons are
 * visible and with what text, and whether the time line shows the end date or the start date. The
 * two click listeners capture that same status and TestingCentre and open WebViewActivity_ with
 * the exam or result URL.
 */
package cn.brilelix.partybuild.adapter.education.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.education.TestingCentre;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EducationChild3Adapter extends BaseAdapter {
    public EducationChild3Adapter(Context cxt, List<TestingCentre> mList) {
        super(cxt, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_exam_child));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final TestingCentre testingCentre = (TestingCentre) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Thumbnail and title follow the same rule as the learning-task card: without a thumbnail
        // URL the name is shown in fali_img_title, otherwise that view is hidden.
        String attach = testingCentre.getAttachThumb();
        showPic(attach, viewHolder.icon);
        if (StringUtil.isNotNull(testingCentre.getName()))
            viewHolder.title.setText(testingCentre.getName());
        else
            viewHolder.title.setText("");
        if (StringUtil.isNotNull(attach)) {
            viewHolder.faliImgTitle.setVisibility(View.GONE);
        } else {
            viewHolder.faliImgTitle.setText(testingCentre.getName());
            viewHolder.faliImgTitle.setVisibility(View.VISIBLE);
        }
        // The end date is written first and is overwritten only in the status -1 branch, where the
        // start date is shown instead.
        viewHolder.time.setText("截止日期:" + testingCentre.getEndDate());
        final int state = testingCentre.getStatus();
         /*status考试结果状态：0未参加  1已参加  2已参加  3已超时  -1 未开始*/
        if (-1 == state) {
            viewHolder.state.setText("未开始");
            viewHolder.join_btn.setVisibility(View.GONE);
            viewHolder.result_btn.setVisibility(View.GONE);
            viewHolder.time.setText("开始时间" + testingCentre.getStartDate());
        } else if (state == 0) {
            viewHolder.state.setText("未参加");
            viewHolder.join_btn.setVisibility(View.VISIBLE);
            viewHolder.result_btn.setVisibility(View.GONE);
            viewHolder.join_btn.setText("考试");
        } else if (1 == state) {
            viewHolder.state.setText("已参加");
            viewHolder.join_btn.setVisibility(View.VISIBLE);
            viewHolder.result_btn.setVisibility(View.VISIBLE);
            viewHolder.result_btn.setText("考试结果");
            viewHolder.join_btn.setText("再考一次");
        } else if (2 == state) {
            viewHolder.state.setText("已参加");
            viewHolder.join_btn.setVisibility(View.GONE);
            viewHolder.result_btn.setVisibility(View.VISIBLE);
            viewHolder.result_btn.setText("考试结果");
        } else if (3 == state) {
            viewHolder.state.setText("已超时");
            viewHolder.join_btn.setVisibility(View.GONE);
            viewHolder.result_btn.setVisibility(View.GONE);
        } else {
            viewHolder.state.setText("");
            viewHolder.join_btn.setVisibility(View.GONE);
            viewHolder.result_btn.setVisibility(View.GONE);
        }

        // state and testingCentre are final locals, so the anonymous listener keeps the values
        // from this bind. The check repeats the visibility rule, so the button opens the exam URL
        // only for status 0 or 1.
        viewHolder.join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 0 || state == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("_title", testingCentre.getName());
                    map.put("_url", testingCentre.getExamUrl());
                    map.put("_date", "CancelFavourit");
                    cxt.openActivity(WebViewActivity_.class, map);
                }
            }
        });
        // Mirrors the join button for the result URL, acting only for status 1 or 2, the statuses
        // in which the button is shown.
        viewHolder.result_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 1 || state == 2) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("_title", testingCentre.getName());
                    map.put("_url", testingCentre.getResultUrl());
                    map.put("_date", "CancelFavourit");
                    cxt.openActivity(WebViewActivity_.class, map);
                }
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView title;
        TextView faliImgTitle;
        TextView state;
        TextView join_btn;
        TextView result_btn;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            faliImgTitle = itemView.findViewById(R.id.fali_img_title);
            state = itemView.findViewById(R.id.state);
            join_btn = itemView.findViewById(R.id.join);
            result_btn = itemView.findViewById(R.id.result);
            time = itemView.findViewById(R.id.time);
        }
    }
}
