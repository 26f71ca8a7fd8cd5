/*
 * Robolectric tests for visits (走访): the yearly overview, adding a record from a year page,
 * editing, and filtering and deleting records. Each test logs in as zhangsan against a fresh stub
 * server and drives the screens through the Steps helpers. The saved records are then read back
 * from the server's store. Adding follows the full user path: year page, object picker, add form
 * with problem type, date, map point and photo.
 */
package cn.brilelix.partybuild.helpvisit;

import static cn.brilelix.partybuild.helpvisit.Steps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.num;
import static stubserver.Store.str;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.visitcontact.AddContactActivity_;
import cn.brilelix.partybuild.activity.visitcontact.ContactActivity_;
import cn.brilelix.partybuild.activity.visitcontact.RecordContactActivity_;
import cn.brilelix.partybuild.activity.visitcontact.UpdateContactActivity_;
import cn.brilelix.partybuild.activity.visitcontact.VisitContactActivity_;
import cn.brilelix.partybuild.adapter.base.TabPageAdapter;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Visits (走访): overview, add, edit, records and delete. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    /**
     * Used as the context for the intents that start each screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Store store;

    @Before
    public void setUp() throws Exception {
        // The store belongs to the server started for this test, so records read back here are
        // only this test's.
        store = Tests.server().store();
        Tests.login("zhangsan", "123456");
    }

    @Test
    public void overviewShowsEachYearsFigures() throws Exception {
        VisitContactActivity_ a = start(VisitContactActivity_.class, new Intent(app, VisitContactActivity_.class).putExtra("_title", "走访联系"));
        // As on the help overview, the wait ends once pages 4 and 3 show their rates.
        Tests.idleUntil(() -> rate(a, 4).equals("33%") && rate(a, 3).equals("67%"));
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(4, pager.getCurrentItem());
        assertEquals("" + YEAR, pager.getAdapter().getPageTitle(4));
    }

    /** From the year page: pick the object, then the problem type, date, point and photo. */
    @Test
    public void addsARecordForAPickedObjectWithDatePointAndPhoto() throws Exception {
        VisitContactActivity_ home = start(VisitContactActivity_.class, new Intent(app, VisitContactActivity_.class).putExtra("_title", "走访联系"));
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Any rate ending in % means page 4's view exists, so its add button can be reached.
        Tests.idleUntil(() -> rate(home, 4).endsWith("%"));
        ((TabPageAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.add_record).performClick();
        ContactActivity_ picker = start(ContactActivity_.class, shadowOf(home).getNextStartedActivity());
        // Waits for the full, ordered list of three objects.
        Tests.idleUntil(() -> rows(picker, R.id.title).equals(asList("何建国", "孙立新", "杨秀珍")));
        // Each row also shows a catalog letter, and the three rows carry H, S and Y in name order.
        assertEquals(asList("H", "S", "Y"), rows(picker, R.id.catalog));
        row(picker, "杨秀珍").performClick();
        // Tapping an object starts the add form with that object's name already filled in.
        AddContactActivity_ a = start(AddContactActivity_.class, shadowOf(picker).getNextStartedActivity());
        assertEquals("杨秀珍", ((TextView) a.findViewById(R.id.name)).getText().toString());
        // Clicks on every poll, so a click made before the options wheel can appear is simply
        // repeated. The wait ends once the latest dialog is showing with the options1 wheel.
        Tests.idleUntil(() -> {
            a.findViewById(R.id.question).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.getWindow().getDecorView().findViewWithTag("options1") != null;
        });
        // Index 1 shows 就业创业 and is stored as problemType "2", as checked below.
        pickOption(1);
        assertEquals("就业创业", ((TextView) a.findViewById(R.id.question)).getText().toString());
        // Month 3 and day 8 become YEAR-03-08 in the saved record.
        pickDate(a, 3, 8);
        String address = pickPoint(a);
        File photo = addPhoto(a);
        ((EditText) a.findViewById(R.id.question_detail)).setText("想参加电商培训");
        ((EditText) a.findViewById(R.id.toOther)).setText("镇人社所");
        // A failing upload path must leave the form able to submit again, which submit(a) then
        // does.
        Tests.failWhileDown(() -> a.findViewById(R.id.submit).performClick(), "数据加载失败", "mobile/fileUpload/uploadFile");
        submit(a);
        JsonObject rec = last(store, "visitRecords");
        // 杨秀珍 is stored under visit object id 3.
        assertEquals(3, num(rec, "partyVisitId"));
        assertEquals("2", str(rec, "problemType"));
        assertEquals(YEAR + "-03-08", str(rec, "visitDate"));
        assertEquals(address, str(rec, "visitAddress"));
        // The text typed into toOther is saved as entruster.
        assertEquals("镇人社所", str(rec, "entruster"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), store.bytes(Long.parseLong(str(rec, "fileIds"))));

        // Opened with this year, the records screen must list the new visit under 杨秀珍.
        RecordContactActivity_ records = start(RecordContactActivity_.class, RecordContactActivity_.intent(app).year(YEAR).get());
        Tests.idleUntil(() -> rows(records, R.id.name).contains("杨秀珍"));
    }

    /** The record's unfinished state shows and is kept on saving. */
    @Test
    public void editChangesARecord() throws Exception {
        UpdateContactActivity_ a = start(UpdateContactActivity_.class,
                UpdateContactActivity_.intent(app).partyVisitId(2).visitRecordId(2).visitObjectName("何建国").get());
        EditText detail = a.findViewById(R.id.question_detail);
        // The record loads asynchronously, and a filled detail field means the form is ready.
        Tests.idleUntil(() -> detail.length() > 0);
        // The loaded type 医疗健康 corresponds to the stored problemType "3" that is checked after
        // saving.
        assertEquals("医疗健康", ((TextView) a.findViewById(R.id.question)).getText().toString());
        assertTrue(((RadioButton) a.findViewById(R.id.not_finish)).isChecked());
        detail.setText("慢性病用药报销慢，已联系医保站");
        // A failing update path must not stop the next submit from saving.
        Tests.failWhileDown(() -> a.findViewById(R.id.submit).performClick(), "数据加载失败", "mobile/visit/updateVisitRecord");
        submit(a);
        JsonObject rec = store.get("visitRecords", 2);
        assertEquals("慢性病用药报销慢，已联系医保站", str(rec, "problemDetail"));
        // The unfinished state loaded with the record is saved back as 0.
        assertEquals(0, num(rec, "isFinished"));
        assertEquals("3", str(rec, "problemType"));
    }

    /** Opened as the personal page opens it (no year: this year); filter, then delete. */
    @Test
    public void recordsFilterAndDelete() throws Exception {
        // Only the "flag" extra is given and no year, so the screen shows this year's records.
        RecordContactActivity_ a = start(RecordContactActivity_.class, new Intent(app, RecordContactActivity_.class).putExtra("flag", "personal"));
        Tests.idleUntil(() -> rows(a, R.id.name).equals(asList("何建国", "孙立新")));
        a.findViewById(R.id.state).performClick();
        // Option 2 of the state filter leaves only 何建国's record.
        chooseInDialog(2);
        Tests.idleUntil(() -> rows(a, R.id.name).equals(asList("何建国")));
        row(a, "何建国").findViewById(R.id.del).performClick();
        // The positive button of the delete dialog confirms the deletion.
        confirmDialog();
        Tests.idleUntil(() -> rows(a, R.id.name).isEmpty());
        // 何建国's row is record 2, the same record the edit test opens.
        assertNull(store.get("visitRecords", 2));
    }
}
