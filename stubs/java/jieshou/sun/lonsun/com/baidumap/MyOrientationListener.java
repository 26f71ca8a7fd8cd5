/*
 * Stand-in for MyOrientationListener (jieshou.sun.lonsun.com.baidumap, a helper module around the
 * Baidu SDK that reports the compass heading), a device: the host has no compass, so start() and
 * stop() do nothing and no heading is reported.
 */
package jieshou.sun.lonsun.com.baidumap;

import android.content.Context;

public class MyOrientationListener {
    private OnOrientationListener mOnOrientationListener;

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    public MyOrientationListener(Context context) {
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        mOnOrientationListener = listener;
    }

    public void start() {
    }

    public void stop() {
    }
}
