/*
 * Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which is not runnable here (it
 * loads a native renderer): initialize does nothing, the stand-in map needs no setup.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
