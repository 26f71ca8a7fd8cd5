/*
 * Reserves space after each RecyclerView item and paints it as a coloured bar, below the item for
 * vertical lists or to its right otherwise. getItemOffsets makes the gap and onDraw fills the same
 * gap under the items, both skipping positions in the step range. The setters return this for
 * chaining and should be called before the decoration is added, since nothing here triggers a
 * relayout.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分隔线。orientation 与 LinearLayoutManager 相同：1 (VERTICAL) 在每项下方画线，0 在每项右侧画线。
 * 线宽 space 以像素计；setStepPosition(start, end) 让 adapter 位置在 start..end（含两端）的项不画线，
 * 例如 XRecyclerView 的刷新头在位置 0。
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int space = 1;
    /**
     * With the default -1 to -1 range, only a view whose adapter position is
     * RecyclerView.NO_POSITION, which is -1, counts as a step.
     */
    private int stepStart = -1;
    private int stepEnd = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public MyDividerItemDecoration setSpace(int space) {
        this.space = space;
        return this;
    }

    public MyDividerItemDecoration setDividerColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    public MyDividerItemDecoration setStepPosition(int start, int end) {
        stepStart = start;
        stepEnd = end;
        return this;
    }

    private boolean isStep(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position >= stepStart && position <= stepEnd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isStep(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    /**
     * Paints beneath the items, inside the gap that getItemOffsets reserved.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isStep(child, parent)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts just past the bottom margin; for example with bottom 100, margin 0 and
                // space 2 the bar covers y 100 to 102.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + space, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + space, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
