package cn.brilelix.partybuild.application;

import org.androidannotations.api.UiThreadExecutor;

/**
 * Written by hand in the style of the AndroidAnnotations output for the @EApplication App (the
 * processor is not run on this tree). Not final, so that a test application can start from it.
 */
public class App_
    extends App
{

    private static App INSTANCE_;

    public static App getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(App application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }

    @Override
    public void showToastInUI(final Object o) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                App_.super.showToastInUI(o);
            }
        }
        , 0L);
    }
}
