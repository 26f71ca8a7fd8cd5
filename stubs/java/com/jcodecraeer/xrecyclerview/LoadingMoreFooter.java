/*
 * Replacement for XRecyclerView 1.2.x's LoadingMoreFooter (com.jcodecraeer.xrecyclerview), which is
 * not served: the foot view of XRecyclerView, a row with a spinner and a text that shows the
 * load-more state (loading / complete = hidden / no more).
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    protected ProgressBar progressCon;
    protected TextView mText;

    public LoadingMoreFooter(Context context) {
        this(context, null);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressCon = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressCon);
        mText = new TextView(context);
        mText.setText("正在加载...");
        mText.setPadding(padding, 0, 0, 0);
        addView(mText);
        setState(STATE_COMPLETE);
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                progressCon.setVisibility(VISIBLE);
                mText.setText("正在加载...");
                setVisibility(VISIBLE);
                break;
            case STATE_COMPLETE:
                mText.setText("正在加载...");
                setVisibility(GONE);
                break;
            case STATE_NOMORE:
                mText.setText("没有了");
                progressCon.setVisibility(GONE);
                setVisibility(VISIBLE);
                break;
        }
    }

    // A hidden foot view takes no room in the list (RecyclerView still lays out GONE rows).
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
