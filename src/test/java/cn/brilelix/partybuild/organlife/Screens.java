package cn.brilelix.partybuild.organlife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.picture.data.PicItem;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PartyServer;

/** What the organisation-life tests share: starting screens, reading and tapping rows, the stored meetings. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Starts the screen the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** The views with this id below root, in layout order. */
    static List<TextView> views(View root, int id) {
        List<TextView> out = new ArrayList<>();
        if (root != null && root.getId() == id) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (TextView v : views(root, id)) out.add(v.getText().toString());
        return out;
    }

    /** Idles until the value equals the expected one, then asserts it (showing the last value). */
    static <T> void await(T expected, Supplier<T> actual) throws InterruptedException {
        try {
            Tests.idleUntil(() -> Objects.equals(expected, actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    /** Taps the row below root whose view with this id shows the text. */
    static void tap(View root, int id, String text) throws InterruptedException {
        Tests.idleUntil(() -> texts(root, id).contains(text));
        View v = views(root, id).get(texts(root, id).indexOf(text));
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /** The list page at this position of the screen's pager (null until it exists). */
    static View page(FragmentActivity a, int position) {
        android.support.v4.app.Fragment f = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.layout_orgalife_viewpager + ":" + position);
        return f == null ? null : f.getView();
    }

    static List<String> pageTitles(FragmentActivity a, int position) {
        return texts(page(a, position), R.id.item_organlife_title);
    }

    /** Picks the members in the participant picker the host shows in its container. */
    static void pickJoiners(Activity host, String... names) throws InterruptedException {
        View container = host.findViewById(R.id.container);
        for (String name : names) tap(container, R.id.item_joiner_name, name);
        container.findViewById(R.id.sure).performClick();
        Tests.idleUntil(() -> container.getVisibility() == View.GONE);
    }

    /** Taps the add tile of a photo grid, picks 选择本地图片 and returns one new local picture. */
    static void addPhoto(Activity host, ViewGroup grid) throws Exception {
        Tests.idleUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<PicItem> picked = new ArrayList<>();
        picked.add(new PicItem(file.getName(), file.getPath()));
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mSelItems", picked));
    }

    static JsonObject meeting(PartyServer server, String theme) {
        return server.store().first("meetings", m -> theme.equals(m.get("theme").getAsString()));
    }
}
