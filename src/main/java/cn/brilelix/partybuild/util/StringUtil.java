package cn.brilelix.partybuild.util;

import android.text.TextUtils;

/**
 * String checks for values read from the server.
 */
public class StringUtil {

    /**
     * False for null, "" and the text "null" (what optString gives for a JSON null).
     */
    public static boolean isNotNull(String str) {
        return !TextUtils.isEmpty(str) && !"null".equals(str);
    }
}
