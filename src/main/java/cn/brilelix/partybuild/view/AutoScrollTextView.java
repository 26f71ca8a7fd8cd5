/*
 * A ViewFlipper that cycles through one inflated view per data item. setChildViews rebuilds the
 * children, and the caller's ViewDataAdapter fills each one. startFling then sets the
 * slide-in-from-bottom and out-at-top animations, a 3-second interval and auto start. The context
 * must be an Activity because the constructor casts it.
 */
package cn.brilelix.partybuild.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import cn.brilelix.partybuild.R;

import java.util.List;

/**
 * 自动轮播的消息通知TextView
 */

public class AutoScrollTextView extends ViewFlipper {

    private Activity cxt;

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException for a non-Activity context; the Activity supplies the
        // layout inflater used in setChildViews.
        cxt = (Activity) context;
    }

    public void setChildViews(List<? extends Object> data, int resId, ViewDataAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // The old children were removed above, so every position gets a view of the new data.
            if(getChildAt(i) == null){
                View view = cxt.getLayoutInflater().inflate(resId , null);
                adapter.setViews(view, data.get(i));
                addView(view);
            }

        }
    }

    public void startFling() {
        setInAnimation(cxt, R.anim.anim_bottom_in);
        setOutAnimation(cxt, R.anim.anim_top_out);
        // The interval is in milliseconds, so each item stays for three seconds.
        setFlipInterval(3000);
        // With auto start, ViewFlipper begins flipping when the view is attached to a window.
        setAutoStart(true);
    }

    /**
     * Callback that binds one data item to the view inflated for it.
     */
    public interface  ViewDataAdapter{
        public void setViews(View view , Object o);
    }

}
