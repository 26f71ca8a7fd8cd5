/*
 * Binds each top-ranked entry into a grid cell with name, points and photo.
 * LearningIntegralAdapter creates it for its grid row, passing the topThree list.
 */
package cn.brilelix.partybuild.adapter.education;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.voluntaryservice.love.LoveListBaseAdapter;
import cn.brilelix.partybuild.data.education.LearningIntegral;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 学习积分排行榜
 */

public class LearningIntegralGridAdapter extends LoveListBaseAdapter {

    public LearningIntegralGridAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_grid_love_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LearningIntegral bean = (LearningIntegral) mList.get(position);
        ViewHolder viewHolder=(ViewHolder)holder;
        // The name is only written when StringUtil.isNotNull accepts it, so otherwise a recycled
        // cell keeps its old name; points are always written, with 分 appended.
        if (StringUtil.isNotNull(bean.getMemberName()))viewHolder.name.setText(bean.getMemberName());
        viewHolder.time.setText(bean.getPoints()+"分");
        showPic(bean.getPhotoUri(),viewHolder.headPic);
    }
}
