package cn.brilelix.partybuild.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and cleaning of the app's cache folder.
 */
public class DataCleanManager {

    /**
     * Deletes everything under the internal cache folder (the folder itself stays).
     */
    public static void cleanInternalCache(Context context) {
        deleteFiles(context.getCacheDir());
    }

    /**
     * Total size of the files under dir, e.g. "0.00KB", "1.25MB".
     */
    public static String getSize(File dir) {
        return formatSize(getFolderSize(dir));
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) return file.length();
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteFiles(f);
            f.delete();
        }
    }

    private static String formatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1024) return scale(kb) + "KB";
        double mb = kb / 1024;
        if (mb < 1024) return scale(mb) + "MB";
        return scale(mb / 1024) + "GB";
    }

    private static String scale(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
