/*
 * Lists learning-point rankings using two kinds of row. A placeholder item in the main list
 * becomes a row holding a nested three-column grid built from the topThree entries. Every other
 * item becomes a numbered row with name, points and photo.
 */
package cn.brilelix.partybuild.adapter.education;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.voluntaryservice.love.LoveListBaseAdapter;
import cn.brilelix.partybuild.data.education.LearningIntegral;

import java.util.List;

/**
 * 学习积分排行榜
 */

public class LearningIntegralAdapter extends LoveListBaseAdapter {

    /**
     * Kept apart from the main list and used only to feed the nested grid.
     */
    private List<LearningIntegral> topThree;
    public LearningIntegralAdapter(Context context, List list, List<LearningIntegral> topThree) {
        super(context, list);
        this.topThree = topThree;

    }

    @Override
    public int getItemViewType(int position) {
        LearningIntegral bean=(LearningIntegral)mList.get(position);
        // 占位项 (memberId == -2038) 显示前三名网格
        if(-2038 == bean.getMemberId()){
            // The enum ordinal serves as the view type, so onCreateViewHolder compares against the
            // same ordinals.
            return ITEM_TYPE.TYPE_RECY_GRID.ordinal();
        }
        return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE.TYPE_RECY_GRID.ordinal()){
            return new ViewHolderGrid(inflateViewLayout(parent, R.layout.recy));
        }else {
            return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_love_list));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderGrid){
            ViewHolderGrid viewHolderGrid=(ViewHolderGrid)holder;
            // A new grid adapter and layout manager are built each time this row is bound, so
            // changes to topThree appear once the row is bound again.
            LearningIntegralGridAdapter learningIntegralGridAdapter = new LearningIntegralGridAdapter(cxt,topThree);
            GridLayoutManager gridLayoutManager=new GridLayoutManager(cxt,3);
            viewHolderGrid.recycleview.setLayoutManager(gridLayoutManager);
            viewHolderGrid.recycleview.setBackgroundResource(R.drawable.ranking_list_bg);
            viewHolderGrid.recycleview.setAdapter(learningIntegralGridAdapter);
        }else {
            // Items are cast to LearningIntegral, so the list must hold only that type.
            LearningIntegral bean = (LearningIntegral) mList.get(position);
            ViewHolder viewHolder=(ViewHolder)holder;
            // The shown rank is position plus 3; for example, the item at position 1 shows "4".
            viewHolder.num.setText(position +3 + "");
            viewHolder.name.setText(bean.getMemberName());
            viewHolder.time.setText(bean.getPoints()+"分");
            showPic(bean.getPhotoUri(),viewHolder.headPic);
        }
    }

    protected enum ITEM_TYPE {
        TYPE_RECY_GRID,
        TYPE_RECY_VERTICAL,
    }
    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        public RecyclerView recycleview;

        public ViewHolderGrid(View itemView) {
            super(itemView);
            recycleview= itemView.findViewById(R.id.recycleview);
        }
    }
}
