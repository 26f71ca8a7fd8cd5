package cn.brilelix.partybuild.util;

import android.util.Log;

import cn.brilelix.partybuild.BuildConfig;

/**
 * Log wrapper. Debug lines are written only in debug builds; errors always.
 */
public class Loger {
    private static final String TAG = "PartyBuild";

    public static void d(Object msg) {
        d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
