/*
 * Binds each entry of the list given to the constructor into a grid cell showing the entry's name,
 * its count followed by 个, and its head picture; LoveWishClaimAdapter sets it on the nested grid
 * with the top-three entries.
 */
package cn.brilelix.partybuild.adapter.voluntaryservice.love;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.data.voluntaryservice.LoveWishClaim;

import java.util.List;

/**
 * Description：爱心排行榜的Adapter
 */

public class LoveWishClaimGridAdapter extends LoveListBaseAdapter {


    public LoveWishClaimGridAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_grid_love_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The list must hold LoveWishClaim objects, or this cast throws.
        LoveWishClaim claim = (LoveWishClaim) mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(claim.getName());
        viewHolder.time.setText(claim.getNums() + "个");
        String memPhotoUri = claim.getMemPhotoUri();
        // Without a usable URI the default header is set as background and no picture is loaded.
        if(memPhotoUri != null && !memPhotoUri.isEmpty()) {
            showPic(memPhotoUri, viewHolder.headPic);
        }else {
            viewHolder.headPic.setBackgroundResource(R.drawable.default_header);
        }
    }


}
