/*
 * Static helpers for HelpTest and VisitTest that drive screens the way a user would. They find
 * rows in the xrecycleview list, read a year page's completion rate, answer dialogs, and pick a
 * date, a map point and a photo. The dialog helpers act on ShadowDialog.getLatestDialog, so each
 * one must be called right after the click that opened its dialog. Screens started for a result
 * are built from the recorded request intent, and their answer is fed back through receiveResult.
 * Apart from YEAR, the helpers keep no state between calls.
 */
package cn.brilelix.partybuild.helpvisit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.adapter.base.TabPageAdapter;
import cn.brilelix.partybuild.map.SelectPointMapActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Steps of the help and visit tests: lists, dialogs, the map and the photo picker as a user drives them. */
final class Steps {
    /**
     * Read once, when the class loads, from the JVM's clock. Expected dates and page titles are
     * built from it.
     */
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private Steps() {
    }

    /**
     * Builds the screen from the given intent and runs it to resumed.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of view id in the rows of the screen's list. */
    static List<String> rows(Activity a, int id) {
        // Only the rows currently laid out are children, so off-screen rows are not read.
        RecyclerView list = a.findViewById(R.id.xrecycleview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Rows without this view are skipped, so the result can be shorter than the child
            // count.
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    /** The row of the screen's list that shows this text. */
    static View row(Activity a, String text) {
        RecyclerView list = a.findViewById(R.id.xrecycleview);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case,
            // anywhere inside the row.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The completion rate shown by the year page at index. */
    static String rate(Activity a, int index) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Gives "" while the adapter is unset, has no page at index, or that page has no view yet,
        // so the helper can be polled inside Tests.idleUntil without throwing.
        View page = pager.getAdapter() == null || pager.getAdapter().getCount() <= index ? null
                : ((TabPageAdapter) pager.getAdapter()).getItem(index).getView();
        return page == null ? "" : ((TextView) page.findViewById(R.id.finish_rate)).getText().toString();
    }

    /**
     * which is a 0-based position in the latest dialog's item list, and that dialog must be a
     * support AlertDialog.
     */
    static void chooseInDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * month is 1-based: 1 and 15 set January 15 of YEAR, because the DatePicker takes month - 1.
     */
    static void pickDate(Activity a, int month, int day) {
        a.findViewById(R.id.time).performClick();
        // The date dialog is a framework AlertDialog, not the support one that chooseInDialog and
        // confirmDialog expect.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(YEAR, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the map, sees the located address, taps 100 px east of it and brings the point back. */
    static String pickPoint(Activity a) throws Exception {
        a.findViewById(R.id.position).performClick();
        // The request intent is kept so that the map's answer is delivered against the same
        // request.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectPointMapActivity_ map = start(SelectPointMapActivity_.class, request);
        EditText address = map.findViewById(R.id.address);
        // The map first fills the address from the located position, so the test waits before
        // checking it.
        Tests.idleUntil(() -> address.length() > 0);
        assertEquals("中国安徽省合肥市蜀山区长江西路", address.getText().toString());
        View mapView = map.findViewById(R.id.mapview);
        long t = SystemClock.uptimeMillis();
        // The tap lands 100 px right of the map view's centre. For a 480 px wide view, x = 240 +
        // 100 = 340.
        float x = mapView.getWidth() / 2f + 100, y = mapView.getHeight() / 2f;
        // The down and up events share one time, so the map sees a single quick tap rather than a
        // drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // After the tap, the address shows latitude and longitude as text instead of the located
        // street address.
        assertEquals(true, address.getText().toString().matches("北纬31\\.82\\d{3}，东经117\\.23\\d{3}"));
        map.findViewById(R.id.submit).performClick();
        // Feeds the map's result intent back to the calling screen as RESULT_OK.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // The tests expect the saved record's address to equal this coordinate text.
        return address.getText().toString();
    }

    /** Taps the "+" tile, chooses 选择本地图片, and the gallery answers with one new picture. */
    static File addPhoto(Activity a) throws Exception {
        RecyclerView grid = a.findViewById(R.id.photo_recy);
        Tests.idleUntil(() -> grid.getChildCount() > 0);
        // The last tile in the photo grid is the add tile.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        chooseInDialog(0);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        // Four bytes beginning with the JPEG start marker. Tests compare them byte for byte with
        // what the server stored.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 8});
        ArrayList<PicItem> picked = new ArrayList<>();
        picked.add(new PicItem(photo.getName(), photo.getPath()));
        // The gallery's answer carries the picked picture under "mSelItems".
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mSelItems", picked));
        return photo;
    }

    /** Turns the open picker wheel to index and confirms it. */
    static void pickOption(int index) {
        // The options wheel and its confirm control are found by their tags options1 and submit in
        // the latest dialog's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((android.widget.NumberPicker) root.findViewWithTag("options1")).setValue(index);
        root.findViewWithTag("submit").performClick();
    }

    static void submit(Activity a) throws Exception {
        a.findViewById(R.id.submit).performClick();
        // Waits until the screen finishes itself, and that is what counts as a successful submit.
        Tests.idleUntil(a::isFinishing);
    }

    static JsonObject last(Store store, String collection) {
        // Returns the last element of store.all. An empty collection makes get(-1) throw.
        List<JsonObject> rows = store.all(collection);
        return rows.get(rows.size() - 1);
    }
}
