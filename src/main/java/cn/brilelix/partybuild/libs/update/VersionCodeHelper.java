/*
 * Reads the installed version code and name from PackageManager through one shared instance.
 */
package cn.brilelix.partybuild.libs.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed version of the app, to compare with the one the update server offers.
 */
public class VersionCodeHelper {

    private static final VersionCodeHelper INSTANCE = new VersionCodeHelper();

    public static VersionCodeHelper getInstance() {
        return INSTANCE;
    }

    public int getCurrentVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed lookup yields 0 here and "" from getCurrentVersionName.
        return info == null ? 0 : info.versionCode;
    }

    public String getCurrentVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only, which includes versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException maps to null, which both getters turn into a default.
            return null;
        }
    }
}
