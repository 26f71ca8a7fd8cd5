/*
 * Binds the sections of an education home list. Each element is a container whose show type picks
 * one of three holders: a header with the user's exam figures, a learning-task grid or an
 * exam-task grid. Each grid section gets a fresh child adapter on every bind and registers this
 * adapter as that child's item listener. Taps inside either grid therefore come back to
 * onAdapterItemClickListen, which opens a web view or shows a toast. The holder classes and the
 * view-type mapping come from EducationAdapterBaseInfo.
 */
package cn.brilelix.partybuild.adapter.education.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.education.ExamHistoryActivity_;
import cn.brilelix.partybuild.activity.education.ExamListActivity_;
import cn.brilelix.partybuild.activity.education.LearningTasksActivity_;
import cn.brilelix.partybuild.activity.education.TestingCentreActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.education.EducationContainer;
import cn.brilelix.partybuild.data.education.EducationHeader;
import cn.brilelix.partybuild.data.education.LearningTasks;
import cn.brilelix.partybuild.data.education.TestingCentre;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.util.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EducationAdapter extends EducationAdapterBaseInfo implements BaseAdapter.AdapterItemClickListen {
    public EducationAdapter(Context cxt, List mList) {
        super(cxt, mList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every list element is an EducationContainer. The holder type, already
        // chosen in getItemViewType from the container's show type, decides which part of the
        // container is read.
        EducationContainer educationContainer = (EducationContainer) mList.get(position);
        if (holder instanceof ViewHolder1) {
            setViewHolder1Value((ViewHolder1) holder, educationContainer.getEducationHeader());
        } else if (holder instanceof ViewHolder2) {
            setViewHolder2Value((ViewHolder2) holder, educationContainer.getLearningTaskss());
        } else if (holder instanceof ViewHolder3) {
            setViewHolder3Value((ViewHolder3) holder, educationContainer.getTestingCentres());
        }
    }

    private void setViewHolder3Value(ViewHolder3 holder, List<TestingCentre> testingCentres) {
        // A new child adapter is built on each bind, so the inner grid reflects the container's
        // testing-centre list at that bind.
        EducationChild3Adapter educationChild3Adapter
                = new EducationChild3Adapter(cxt, testingCentres);
        holder.title.setText("我的考试任务");
        // Two columns. The layout manager is replaced on each bind, as is the "more" listener
        // below.
        holder.recy.setLayoutManager(new GridLayoutManager(cxt, 2));
        // Routes taps on an exam card back to onAdapterItemClickListen in this adapter.
        educationChild3Adapter.setAdapterItemClickListen(this);
        holder.recy.setAdapter(educationChild3Adapter);
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cxt.openActivity(TestingCentreActivity_.class);
            }
        });
    }

    private void setViewHolder2Value(ViewHolder2 holder, List<LearningTasks> learningTaskses) {
        // Same structure as the exam section, but fed with learning tasks, and "more" opens the
        // learning-tasks screen instead.
        EducationChild2Adapter educationChild2Adapter
                = new EducationChild2Adapter(cxt, learningTaskses);
        holder.title.setText("我的学习任务");
        holder.recy.setLayoutManager(new GridLayoutManager(cxt, 2));
        educationChild2Adapter.setAdapterItemClickListen(this);
        holder.recy.setAdapter(educationChild2Adapter);
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cxt.openActivity(LearningTasksActivity_.class);
            }
        });
    }

    private void setViewHolder1Value(ViewHolder1 holder, EducationHeader educationHeader) {
        if (StringUtil.isNotNull(educationHeader.getName()))
            holder.name.setText(educationHeader.getName());
        // Prepending an empty string turns the number into text, so setText takes the CharSequence
        // overload rather than treating an int as a string resource id.
        holder.num.setText("" + educationHeader.getHasJoinNum());
        try {
            // Rounds the rate to two decimals half-up, then converts back to double: 0.8567
            // becomes 0.86, while 0.5 prints as 0.5 because the double drops trailing zeros.
            BigDecimal b = new BigDecimal(educationHeader.getCorrectRate());
            double value = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            String correctRate = "" + value;
            holder.rate.setText(correctRate);
        } catch (Exception e) {
            holder.rate.setText("0");
        }
        if (StringUtil.isNotNull(educationHeader.getTodayHasJoinNum()))
            holder.today.setText(educationHeader.getTodayHasJoinNum());
        showPic(educationHeader.getImgUrl(), holder.headPic);
        holder.history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cxt, ExamHistoryActivity_.class);
                cxt.startActivity(intent);
            }
        });
        holder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cxt, ExamListActivity_.class);
                cxt.startActivity(intent);
            }
        });

    }
    /**
     * Receives taps from both child grids and branches on the runtime type of obj; objects of any
     * other type are ignored. A learning task opens its URL in WebViewActivity_ under its title,
     * and an exam passes through the status rules below.
     */
    @Override
    public void onAdapterItemClickListen(Object obj) {
        Map<String, Object> map = new HashMap<>();
        if (obj instanceof LearningTasks) {
            LearningTasks learningTasks = (LearningTasks) obj;
            map.put("_title", learningTasks.getTitle());
            map.put("_url", learningTasks.getUrl());
            cxt.openActivity(WebViewActivity_.class, map);
        } else if (obj instanceof TestingCentre) {
            TestingCentre testingCentre = (TestingCentre) obj;
            map.put("_title", testingCentre.getName());
            // Status 1 or 2 opens the result page and 0 opens the exam page; both also add the
            // _date flag. Status -1 and 3 each show their own toast, and any other value shows a
            // generic status toast, so status 5, for example, opens nothing.
            if (1 == testingCentre.getStatus() || 2 == testingCentre.getStatus()) {
                 /*status考试结果状态：0未参加  1已参加  2已参加  3已超时  -1 未开始*/
                map.put("_url", testingCentre.getResultUrl());
                map.put("_date", "CancelFavourit");
                 cxt.openActivity(WebViewActivity_.class, map);
            } else if (testingCentre.getStatus() == 0) {
                map.put("_url", testingCentre.getExamUrl());
                map.put("_date", "CancelFavourit");
                cxt.openActivity(WebViewActivity_.class, map);
            }else{
                if(-1 == testingCentre.getStatus()){
                    ToastUtils.showShort(cxt,"还未到考试日期");
                }else if(3 == testingCentre.getStatus()){
                    ToastUtils.showShort(cxt,"未按规定日期考试，已超时！");
                }else{
                    ToastUtils.showShort(cxt,"该考试科目状态异常");
                }
            }
        }
    }
}
