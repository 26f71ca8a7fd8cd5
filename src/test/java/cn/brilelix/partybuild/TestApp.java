package cn.brilelix.partybuild;

import cn.brilelix.partybuild.application.App_;

import com.facebook.soloader.SoLoader;

/**
 * The app as it starts, with SoLoader in test mode: Robolectric gives no native library folder,
 * on which Fresco.initialize would fail.
 */
public class TestApp extends App_ {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
