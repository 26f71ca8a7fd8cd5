/*
 * Checks that the application class starts its libraries (Fresco, Realm and the QbSdk core). It
 * also checks that App.showToastInUI, called from a background thread, shows its toast only once
 * the main looper runs.
 */
package cn.brilelix.partybuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.brilelix.partybuild.application.App;
import cn.brilelix.partybuild.application.App_;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.smtt.sdk.QbSdk;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsItsLibrariesAndToastsOnTheMainThread() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The generated App_ keeps the created application as its singleton instance.
        assertSame(app, App_.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(new SimpleDraweeView(app).getHierarchy());
        Realm realm = Realm.getDefaultInstance();
        assertNotNull(realm);
        realm.close();
        // The QbSdk core finishes asynchronously, so the test polls up to 50 times, 100 ms apart
        // (about five seconds), idling the main looper on each round.
        for (int i = 0; i < 50 && !QbSdk.isTbsCoreInited(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(QbSdk.isTbsCoreInited());

        Thread background = new Thread(() -> app.showToastInUI("签到成功"));
        background.start();
        background.join();
        // Nothing is shown while the main looper is paused, which proves the toast was posted to
        // the main thread rather than shown on the caller's thread.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }
}
