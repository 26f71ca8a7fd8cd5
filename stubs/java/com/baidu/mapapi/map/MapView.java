/*
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), whose native renderer does not run
 * here: a FrameLayout (XML-inflatable) that draws no tiles. Its BaiduMap keeps markers, the info
 * window (shown as a child view over its point), listeners and the map status. A tap on the view
 * goes to the marker under it (OnMarkerClickListener) or else to OnMapClickListener with the LatLng
 * of the tapped point (from the centre and zoom, see Projection); a press held for the long-press
 * timeout goes to OnMapLongClickListener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public final class MapView extends FrameLayout {
    private final BaiduMap mBaiduMap = new BaiduMap(this);
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final BaiduMap getMap() {
        return mBaiduMap;
    }

    public static void setCustomMapStylePath(String customMapStylePath) {
    }

    public static void setMapCustomEnable(boolean enable) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                boolean longPress = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
                mBaiduMap.onTap(event.getX(), event.getY(), longPress);
            }
        }
        return true;
    }

    // The info window's bottom centre sits yOffset pixels below its point.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow infoWindow = mBaiduMap.infoWindow;
        if (infoWindow != null) {
            View view = infoWindow.view;
            Point point = mBaiduMap.getProjection().toScreenLocation(infoWindow.position);
            int x = point.x - view.getMeasuredWidth() / 2;
            int y = point.y + infoWindow.yOffset - view.getMeasuredHeight();
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }
}
