/*
 * Shows a love-wish ranking in one RecyclerView with two kinds of row. A list entry whose personId
 * equals LoveVolTime.TOP_THREE_ID acts as a marker and is drawn as a nested three-column grid, fed
 * by the separate top-three list. Every other entry is drawn as a plain row with name, count and
 * head picture. getItemViewType picks the kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice.love;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.data.voluntaryservice.LoveVolTime;
import cn.brilelix.partybuild.data.voluntaryservice.LoveWishClaim;

import java.util.List;

/**
 * Description：爱心愿列表的Adpater 包含排行榜的列表
 */

public class LoveWishClaimAdapter extends LoveListBaseAdapter {


    /**
     * Entries shown inside the marker row's grid; the list given to the constructor is handed to a
     * new grid adapter on each bind.
     */
    private List<LoveWishClaim> topThree;


    public LoveWishClaimAdapter(Context context, List list, List<LoveWishClaim> topThree) {
        super(context, list);
        this.topThree = topThree;
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry of mList must be a LoveWishClaim, or this cast throws.
        LoveWishClaim wish = (LoveWishClaim) mList.get(position);
        int personId = wish.getPersonId();//对一个假的PersonId
        if (LoveVolTime.TOP_THREE_ID == personId) {
            return ITEM_TYPE.TYPE_RECY_GRID.ordinal();
        } else {
            return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Compares against the same ordinals that getItemViewType returns; any other value falls
        // through to the plain row.
        if (viewType == ITEM_TYPE.TYPE_RECY_GRID.ordinal()) {
            holder = new ViewHolderGrid(inflateViewLayout(parent, R.layout.adapter_volu_service_recy));
        } else {
            holder = new ViewHolder(inflateViewLayout(parent, R.layout.adapter_love_list));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHolderGrid) {
            ViewHolderGrid gridHolder = (ViewHolderGrid) holder;
            // A new grid adapter is created and set on every bind of the marker row; with a span
            // of 3, a top-three list of three entries fills exactly one grid row.
            LoveWishClaimGridAdapter adapter = new LoveWishClaimGridAdapter(cxt, topThree);
            gridHolder.recycleview.setLayoutManager(new GridLayoutManager(cxt, 3));
            //设置前三甲的背景
            gridHolder.recycleview.setBackgroundResource(R.drawable.ranking_list_bg);
            gridHolder.recycleview.setAdapter(adapter);
        } else {
            LoveWishClaim claim = (LoveWishClaim) mList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.name.setText(claim.getName());
            viewHolder.time.setText(claim.getNums() + "个");
            String memPhotoUri = claim.getMemPhotoUri();
            // A null or empty URI shows the default header as background instead of loading a
            // picture.
            if(memPhotoUri != null && !memPhotoUri.isEmpty()) {
                showPic(memPhotoUri, viewHolder.headPic);
            }else {
                viewHolder.headPic.setBackgroundResource(R.drawable.default_header);
            }
        }
    }

    //显示前三个的ViewHolder,包含一个RecyclerView
    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        public RecyclerView recycleview;

        public ViewHolderGrid(View view) {
            super(view);
            recycleview = view.findViewById(R.id.recycleview);
        }
    }

    //用来进行区分的枚举类型，两个
    protected enum ITEM_TYPE {
        TYPE_RECY_GRID,//横向的ListView
        TYPE_RECY_VERTICAL//纵向的ListView
    }

}
