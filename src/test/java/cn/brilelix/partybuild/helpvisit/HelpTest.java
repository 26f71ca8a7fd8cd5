/*
 * Robolectric tests for help (帮扶): the yearly overview, the object list with its state filter and
 * search, adding, editing, listing and deleting records. Each test gets a fresh stub server store
 * and logs in as zhangsan. The screens are driven through the Steps helpers, and the store is read
 * back to check what the app sent. Two tests keep the ActivityController so they can pause and
 * resume the add screen after another screen or a direct Realm write has changed the selection.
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
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.help.AddHelpActivity_;
import cn.brilelix.partybuild.activity.help.HelpActivity_;
import cn.brilelix.partybuild.activity.help.HelpRecordsActivity_;
import cn.brilelix.partybuild.activity.help.HelporActivity_;
import cn.brilelix.partybuild.activity.help.RecordHelpActivity_;
import cn.brilelix.partybuild.activity.help.UpdateHelpActivity_;
import cn.brilelix.partybuild.data.help.Helpor;
import cn.brilelix.partybuild.data.server.HelporServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Help (帮扶): overview, objects, add, edit, records and delete. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    /**
     * Used as the context for the intents that start each screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Store store;

    @Before
    public void setUp() throws Exception {
        // The store belongs to the server started for this test, so later assertions read exactly
        // what this test's submits produced.
        store = Tests.server().store();
        Tests.login("zhangsan", "123456");
    }

    @Test
    public void overviewShowsEachYearsFigures() throws Exception {
        // The "_title" extra becomes the bar title, which is checked at the end of this test.
        HelpActivity_ a = start(HelpActivity_.class, new Intent(app, HelpActivity_.class).putExtra("_title", "结对帮扶"));
        // rate() returns "" until the pager has an adapter and the page view exists, so this waits
        // for pages 4 and 3 to load their figures.
        Tests.idleUntil(() -> rate(a, 4).equals("33%") && rate(a, 3).equals("67%"));
        // The pager opens on index 4, and the next check shows that page is titled with the
        // current year.
        assertEquals(4, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("" + YEAR, ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getPageTitle(4));
        assertEquals("结对帮扶", ((TextView) a.findViewById(R.id.barTitle)).getText().toString());
    }

    @Test
    public void objectsShowTheirStateAndFilter() throws Exception {
        RecordHelpActivity_ a = start(RecordHelpActivity_.class, RecordHelpActivity_.intent(app).year(YEAR).get());
        // Waits for all three objects before reading the columns, so that the lists are compared
        // in full.
        Tests.idleUntil(() -> rows(a, R.id.name).size() == 3);
        assertEquals(asList("陈福安", "刘桂英", "王小明"), rows(a, R.id.name));
        assertEquals(asList("已帮扶2次", "已帮扶1次", "已帮扶0次"), rows(a, R.id.has_finish));
        assertEquals(asList("已完成", "未完成", "未完成"), rows(a, R.id.state));
        // Tapping add on a row starts the add screen with that object's id, which is 2 for 刘桂英.
        row(a, "刘桂英").findViewById(R.id.add).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(2, add.getIntExtra("partyHelpId", 0));
        a.findViewById(R.id.state).performClick();
        // chooseInDialog counts from 0, so 2 is the third filter option. It drops 陈福安, the one row
        // shown as 已完成.
        chooseInDialog(2);
        Tests.idleUntil(() -> rows(a, R.id.name).equals(asList("刘桂英", "王小明")));
        ((EditText) a.findViewById(R.id.keyword)).setText("王");
        // Search with keyword 王 narrows the list to the one matching name.
        a.findViewById(R.id.search).performClick();
        Tests.idleUntil(() -> rows(a, R.id.name).equals(asList("王小明")));
    }

    @Test
    public void addsARecordForAPickedObjectWithDatePointAndPhoto() throws Exception {
        // Keeps the controller rather than using start(), so the screen can be paused and resumed
        // after the picker closes.
        ActivityController<AddHelpActivity_> c = Robolectric.buildActivity(AddHelpActivity_.class,
                AddHelpActivity_.intent(app).year(YEAR).get()).setup();
        AddHelpActivity_ a = c.get();
        a.findViewById(R.id.name).performClick();
        // The name field's click starts the picker, and the picker is built from the intent that
        // click recorded.
        HelporActivity_ picker = start(HelporActivity_.class, shadowOf(a).getNextStartedActivity());
        Tests.idleUntil(() -> rows(picker, R.id.title).size() == 3);
        row(picker, "刘桂英").findViewById(R.id.content).performClick();
        // Choosing an object finishes the picker.
        assertTrue(picker.isFinishing());
        // Cycles the add screen through pause and resume, as returning from the finished picker
        // would, before the name is checked.
        c.pause().resume();
        assertEquals("刘桂英", ((TextView) a.findViewById(R.id.name)).getText().toString());
        // Month 1 and day 15 are stored as YEAR-01-15, as checked below.
        pickDate(a, 1, 15);
        String address = pickPoint(a);
        File photo = addPhoto(a);
        ((EditText) a.findViewById(R.id.question_detail)).setText("帮助联系务工岗位");
        // The first tap runs through Tests.failWhileDown with the toast expected and the upload
        // path. The submit that follows must still succeed, so a failed upload must not leave the
        // screen unable to send.
        Tests.failWhileDown(() -> a.findViewById(R.id.submit).performClick(), "数据加载失败", "mobile/fileUpload/uploadFile");
        submit(a);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject rec = last(store, "helpRecords");
        assertEquals(2, num(rec, "partyHelpId"));
        assertEquals(YEAR + "-01-15", str(rec, "helpDate"));
        assertEquals(address, str(rec, "helpAddress"));
        // fileIds holds a single numeric id, and the bytes stored under it must equal the temp
        // photo written by addPhoto.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), store.bytes(Long.parseLong(str(rec, "fileIds"))));

        // The records screen for the same object and year must list the new record, with its
        // detail text and its date prefixed by 时间：.
        HelpRecordsActivity_ records = start(HelpRecordsActivity_.class,
                HelpRecordsActivity_.intent(app).helpObjectName("刘桂英").partyHelpId(2).year(YEAR).get());
        Tests.idleUntil(() -> rows(records, R.id.name).contains("帮助联系务工岗位"));
        assertTrue(rows(records, R.id.time).contains("时间：" + YEAR + "-01-15"));
    }

    /** Refused with the server's message; a re-submit after picking sends only the new upload's id. */
    @Test
    public void refusesARecordWithoutObject() throws Exception {
        ActivityController<AddHelpActivity_> c = Robolectric.buildActivity(AddHelpActivity_.class,
                AddHelpActivity_.intent(app).year(YEAR).get()).setup();
        AddHelpActivity_ a = c.get();
        ((EditText) a.findViewById(R.id.address)).setText("店埠镇光明村5组");
        ((EditText) a.findViewById(R.id.question_detail)).setText("送去学习用品");
        addPhoto(a);
        // Counted before submitting, so the check after the refusal proves that nothing was
        // stored.
        int before = store.all("helpRecords").size();
        a.findViewById(R.id.submit).performClick();
        // The refusal comes back as a toast after the request, so the test waits for that message.
        Tests.idleUntil(() -> "请选择帮扶对象".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, store.all("helpRecords").size());

        HelporServer helporServer = new HelporServer();
        // Writes the object into Realm directly instead of going through the picker, then closes
        // the Realm before the screen reads it.
        helporServer.addHelporToRealm(new Gson().fromJson("{\"id\":3,\"helpObjectName\":\"王小明\"}", Helpor.class));
        helporServer.closeRealm();
        // Resuming makes the add screen pick up the object that was just written.
        c.pause().resume();
        submit(a);
        JsonObject rec = last(store, "helpRecords");
        assertEquals(3, num(rec, "partyHelpId"));
        // Compared as strings, because fileIds is stored as text while the file id is a number.
        assertEquals("" + num(last(store, "files"), "id"), str(rec, "fileIds"));
    }

    @Test
    public void editChangesARecordAndKeepsItsPhoto() throws Exception {
        UpdateHelpActivity_ a = start(UpdateHelpActivity_.class,
                UpdateHelpActivity_.intent(app).helpObjectName("陈福安").helpRecordId(1).partyHelpId(1).get());
        EditText detail = a.findViewById(R.id.question_detail);
        // The record loads asynchronously, and a non-empty detail field means the form has been
        // filled.
        Tests.idleUntil(() -> detail.length() > 0);
        assertEquals("店埠镇光明村3组", ((EditText) a.findViewById(R.id.address)).getText().toString());
        detail.setText("送去米面油，低保已在办理");
        ((RadioButton) a.findViewById(R.id.not_finish)).setChecked(true);
        // As with adding, a failing update path must leave the screen able to submit again.
        Tests.failWhileDown(() -> a.findViewById(R.id.submit).performClick(), "数据加载失败", "mobile/help/updateHelpRecord");
        submit(a);
        JsonObject rec = store.get("helpRecords", 1);
        assertEquals("送去米面油，低保已在办理", str(rec, "helpStep"));
        assertEquals(0, num(rec, "isFinished"));
        // No photo was added or removed, so the record keeps its existing file id 1101.
        assertEquals("1101", str(rec, "fileIds"));
    }

    @Test
    public void deleteRemovesARecord() throws Exception {
        HelpRecordsActivity_ a = start(HelpRecordsActivity_.class,
                HelpRecordsActivity_.intent(app).helpObjectName("陈福安").partyHelpId(1).year(YEAR).get());
        Tests.idleUntil(() -> rows(a, R.id.name).size() == 2);
        // Rows show their state in brackets, in list order.
        assertEquals(asList("[未办结]", "[已办结]"), rows(a, R.id.state));
        row(a, "联系村医上门体检").findViewById(R.id.del).performClick();
        // The delete asks for confirmation, and confirmDialog presses the positive button of the
        // latest dialog.
        confirmDialog();
        Tests.idleUntil(() -> rows(a, R.id.name).equals(asList("送去米面油，帮助申请低保")));
        // The deleted row was record 2, so the store no longer returns it.
        assertNull(store.get("helpRecords", 2));
    }
}
