package cn.brilelix.partybuild.activity.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open BaseActivity (added in onCreate, removed in onDestroy) so that the app can
 * close all of them at once.
 */
public class ActivitysManager {

    private static ActivitysManager sActivitysManager;
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivitysManager() {
    }

    public static synchronized ActivitysManager getActivitysManager() {
        if (sActivitysManager == null) {
            sActivitysManager = new ActivitysManager();
        }
        return sActivitysManager;
    }

    void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Leaves the app: finishes every open activity. The process is left to the system.
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        mActivities.clear();
    }
}
