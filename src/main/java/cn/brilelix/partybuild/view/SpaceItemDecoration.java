/*
 * Adds mSpace pixels of spacing around RecyclerView items, with a top gap only before the first
 * item.
 */
package cn.brilelix.partybuild.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //每个格子都设左、右和底部的间距
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        //第一个格子额外设顶部间距
        if (parent.getChildAdapterPosition(view) ==0) {
            outRect.top = mSpace;
        }
    }

    public SpaceItemDecoration(int mSpace) {
        this.mSpace = mSpace;
    }
}
