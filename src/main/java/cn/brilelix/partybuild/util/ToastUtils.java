package cn.brilelix.partybuild.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a text or a string resource. Call on the main thread.
 */
public class ToastUtils {

    public static void showShort(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
