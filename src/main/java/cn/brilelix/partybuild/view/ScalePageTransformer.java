/*
 * Page transformer that shrinks each ViewPager page linearly with its distance from the centre.
 */
package cn.brilelix.partybuild.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 画廊效果：当前页原大，两侧的页按离开中心的距离缩小，最小到 MIN_SCALE。
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // An offset of 0 gives 1, an offset of 0.5 gives 0.925, and an offset of 1 or more clamps
        // to 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
