/*
 * Rating bar that can only be shown, switched to indicator mode in its sole constructor, which is
 * the one layout inflation calls.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

/**
 * 考核评分星级（只显示，不可拖动）。用 setRating 设定星数。
 */
public class MyRatingBar extends AppCompatRatingBar {

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsIndicator(true);
    }
}
