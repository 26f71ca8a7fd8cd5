/*
 * Adds no behaviour to ViewPager; the two constructors let it be created in code or inflated from
 * XML.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 两侧露出相邻页的 ViewPager：页宽由调用方设得比父布局窄，父布局（RelativeLayout，clipChildren=false）
 * 把两侧的触摸经 dispatchTouchEvent 转给它，所以在露出的相邻页上滑动也能翻页。
 */
public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
