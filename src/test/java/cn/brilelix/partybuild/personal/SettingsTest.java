/*
 * Covers the settings screen, the password change screen and the gesture lock screen. The settings
 * test writes a cache file and checks the size label and the clean action. It then changes the
 * stub server's version code to get first the up-to-date toast and then the update dialog, whose
 * confirm writes an apk and starts an install intent, and it ends by opening the password, gesture
 * and about screens. The password test fills the three-field form several times and watches the
 * toasts and the users record in the store. The gesture test sends touch events through a helper
 * that maps dot numbers onto a 3×3 grid.
 */
package cn.brilelix.partybuild.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.login.CreateGestureLockActivity_;
import cn.brilelix.partybuild.activity.personal.AboutActivity_;
import cn.brilelix.partybuild.activity.personal.SettingActivity_;
import cn.brilelix.partybuild.activity.personal.UserChangePassActivity_;
import cn.brilelix.partybuild.fragment.UpdateFragment;
import cn.brilelix.partybuild.fragment.personal.UserInfoPwdFragment;
import cn.brilelix.partybuild.util.Prefs_;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Settings, the password change and the gesture lock: settings, the password change, setting a gesture. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Robolectric's application, used as the intent context and as the owner of the cache
     * directory the first test fills.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsCleanTheCacheOfferTheUpdateAndOpenTheirScreens() throws Exception {
        Store store = Tests.server().store();
        Tests.login("zhangsan", "123456");
        // Writes 3072 zero bytes so the cache is not empty and the KB size label differs from
        // 0.00KB.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "junk.bin"))) {
            out.write(new byte[3072]);
        }
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class, new Intent(app, SettingActivity_.class)).setup().get();
        TextView cacheSize = settings.findViewById(R.id.cacheSize);
        assertTrue(cacheSize.getText().toString().endsWith("KB"));
        assertFalse(cacheSize.getText().toString().equals("0.00KB"));
        // The label and the directory are checked straight after the click with no wait, so
        // cleaning happens within the click.
        settings.findViewById(R.id.cleanCache).performClick();
        assertEquals("0.00KB", cacheSize.getText().toString());
        assertEquals(0, app.getCacheDir().list().length);

        // At 20710 on the server the check reports the app up to date; at 20800 below, the same
        // click offers the update.
        store.config().addProperty("versionCode", 20710);
        settings.findViewById(R.id.check_update).performClick();
        Tests.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Runs the check with the version endpoint failing and expects the update-check failure
        // message.
        Tests.failWhileDown(() -> settings.findViewById(R.id.check_update).performClick(), "检查更新失败", "app/apk/version.txt");
        store.config().addProperty("versionCode", 20800);
        settings.findViewById(R.id.check_update).performClick();
        Tests.idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag(UpdateFragment.TAG) != null);
        Fragment update = settings.getSupportFragmentManager().findFragmentByTag(UpdateFragment.TAG);
        assertEquals("1.首页栏目优化\n2.修复已知问题", ((TextView) update.getView().findViewById(R.id.updateDesc)).getText().toString());
        // Write permission is granted before confirming; the apk is then expected in the external
        // storage root as PartyBuilding.apk.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.getView().findViewById(R.id.confirm).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "PartyBuilding.apk");
        // peekNextStartedActivity waits for the install intent without consuming it, and the next
        // line then takes it.
        Tests.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // By the time the install intent starts, the download has written a non-empty file.
        assertTrue(apk.length() > 0);

        settings.findViewById(R.id.change_pwd).performClick();
        // The main looper is idled so the fragment transaction is committed before the fragment is
        // looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment pwd = settings.getSupportFragmentManager().findFragmentByTag(UserInfoPwdFragment.TAG);
        // The password fragment receives the logged-in user's id as its id argument.
        assertEquals("8a8a1e6b5f0c4d01", pwd.getArguments().getString("id"));
        settings.findViewById(R.id.login_method).performClick();
        assertEquals(CreateGestureLockActivity_.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.about_us).performClick();
        assertEquals(AboutActivity_.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangeRefusesMismatchAndWrongOldPasswordThenStoresTheNewOne() throws Exception {
        Store store = Tests.server().store();
        Tests.login("zhangsan", "123456");
        ActivityController<UserChangePassActivity_> screen = Robolectric.buildActivity(UserChangePassActivity_.class, new Intent(app, UserChangePassActivity_.class)).setup();
        // turned, the screen keeps one password form
        UserChangePassActivity_ pass = screen.recreate().get();
        // getFragments counts every fragment the manager holds, so a second form added after the
        // restore would make this 2.
        assertEquals(1, pass.getSupportFragmentManager().getFragments().size());
        // The new and confirm passwords differ in the last digit, so the mismatch message is
        // expected.
        enter(pass, "123456", "654321", "654320");
        Tests.idleUntil(() -> "两次输入的新密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        enter(pass, "111111", "654321", "654321");
        Tests.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The stored password is still the original after the wrong-old-password attempt.
        assertEquals("123456", Store.str(store.get("users", 1), "password"));
        enter(pass, "123456", "654321", "654321");
        // A successful change finishes the screen, and the store then holds the new password.
        Tests.idleUntil(pass::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", Store.str(store.get("users", 1), "password"));
    }

    /**
     * Fills the old, new and confirm fields and submits; the same activity is reused, so each call
     * overwrites the previous values.
     */
    private static void enter(UserChangePassActivity_ pass, String old, String password, String confirm) {
        ((EditText) pass.findViewById(R.id.oldPwd)).setText(old);
        ((EditText) pass.findViewById(R.id.newPwd)).setText(password);
        ((EditText) pass.findViewById(R.id.confirmPwd)).setText(confirm);
        pass.findViewById(R.id.submit).performClick();
    }

    @Test
    public void gestureIsStoredWhenDrawnTwiceAlike() {
        CreateGestureLockActivity_ lock = Robolectric.buildActivity(CreateGestureLockActivity_.class, new Intent(app, CreateGestureLockActivity_.class)).setup().get();
        View pad = lock.findViewById(R.id.lock);
        TextView tip = lock.findViewById(R.id.tip);
        // Three dots are below the four-dot minimum, so this drawing is refused and the next one
        // counts as the first.
        draw(pad, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", tip.getText().toString());
        draw(pad, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", tip.getText().toString());
        // The second drawing differs only in its last dot, 4 instead of 5, and is refused; the
        // pair below starts over.
        draw(pad, 0, 1, 2, 4);
        assertEquals("两次绘制不一致，请重新绘制", tip.getText().toString());
        draw(pad, 0, 4, 8, 5);
        draw(pad, 0, 4, 8, 5);
        assertTrue(lock.isFinishing());
        // The saved gesture is the dot numbers run together, so 0, 4, 8, 5 gives "0485".
        assertEquals("0485", new Prefs_(lock).gesture().get());
    }

    /** Touches down on the first dot, moves over the others and lifts on the last. */
    private static void draw(View pad, int... dots) {
        for (int i = 0; i < dots.length; i++) {
            // Dot n is in column n%3 and row n/3, at the centre of its cell: on a 600-wide pad,
            // dot 5 is in column 2, giving x = 600·5/6 = 500, and in row 1, giving y = height·3/6,
            // the middle.
            float x = pad.getWidth() * (2 * (dots[i] % 3) + 1) / 6f, y = pad.getHeight() * (2 * (dots[i] / 3) + 1) / 6f;
            // Only the first point is a DOWN; the others are MOVEs, so the pad receives one
            // continuous stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            // The UP is sent at the last dot's position and ends the stroke there.
            if (i == dots.length - 1) pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
