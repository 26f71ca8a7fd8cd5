/*
 * Tests the instructor screens against the PartyServer from Tests.server and its Store. It covers
 * the overview's yearly and monthly figures. It covers the add-record flow, from picking an
 * enterprise through photo, location and upload to the saved record. It also covers an
 * enterprise's paged and filtered records, and the refusal of a record without a subject. Expected
 * counts are computed from the store through guides rather than fixed, so they follow the seeded
 * records and the current date.
 */
package cn.brilelix.partybuild.instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.instructor.InstrCompanyActivity_;
import cn.brilelix.partybuild.activity.instructor.InstructorActivity_;
import cn.brilelix.partybuild.activity.instructor.InstructorAddActivity_;
import cn.brilelix.partybuild.activity.instructor.InstructorRecordActivity_;
import cn.brilelix.partybuild.activity.instructor.InstructorRecordInfoActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PartyServer;
import stubserver.Store;

/** The instructor's overview, adding a guidance record, an enterprise's records. */
@RunWith(RobolectricTestRunner.class)
public class InstructorTest {
    /**
     * The current year, read once when the class loads; the overview opens on it.
     */
    private static final int YEAR = LocalDate.now().getYear();

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // Returns an empty string when the view is absent, so wait conditions can call it before
        // the layout exists.
        return v == null ? "" : v.getText().toString();
    }

    /** The row of the list whose R.id.title reads title, or null while it is not shown. */
    private static View row(RecyclerView list, String title) {
        // Only children that are laid out are scanned, so a row scrolled off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static long guides(PartyServer server, String prefix) {
        // Counts guide records of member 1 whose guideDate starts with prefix; YEAR + "-" counts a
        // whole year, and a year-month prefix counts one month.
        return server.store().find("guideRecords", g -> Store.num(g, "partyMemberId") == 1 && Store.str(g, "guideDate").startsWith(prefix)).size();
    }

    /** Picks the date in the open time picker and confirms it. */
    private static void pick(int year, int month, int day) {
        // Works on the latest dialog, so the date dialog must be the last one opened; DatePicker
        // months are zero-based, so callers pass 0 for January.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.getWindow().getDecorView().findViewWithTag("date")).updateDate(year, month, day);
        dialog.getWindow().getDecorView().findViewWithTag("submit").performClick();
    }

    private InstructorActivity_ overview() {
        // The intent uses a plain, set-up activity as its context and carries the bar title as
        // _title.
        return Robolectric.buildActivity(InstructorActivity_.class, new Intent(Robolectric.setupActivity(Activity.class), InstructorActivity_.class)
                .putExtra("_title", "党建指导员")).setup().get();
    }

    @Test
    public void overviewShowsTheChosenYearsFigures() throws Exception {
        PartyServer server = Tests.server();
        Tests.login("zhangsan", "123456");
        InstructorActivity_ screen = overview();
        // An empty yearly rate means the figures have not loaded yet, so the test waits for it to
        // be filled.
        Tests.idleUntil(() -> !text(screen, R.id.year_top_rate).isEmpty());
        assertEquals(String.valueOf(YEAR), text(screen, R.id.layout_instructor_year));
        // %02d zero-pads the month so the prefix matches the store's dates; month 3 becomes -03.
        // The monthly target reads 8.
        assertEquals(guides(server, String.format("%d-%02d", YEAR, LocalDate.now().getMonthValue())) + "/8", text(screen, R.id.month_top_rate));
        assertEquals("已指导" + guides(server, YEAR + "-"), text(screen, R.id.year_bottom_num));
        // The yearly target of 96 is twelve times the monthly 8 asserted above.
        assertEquals("应指导96", text(screen, R.id.year_bottom_should_num));
        assertTrue(text(screen, R.id.desc).startsWith("1.专职党建指导员要求指导5家企业（社会组织），每月至少指导2次"));

        screen.findViewById(R.id.layout_instructor_year).performClick();
        // Picking January 1st of last year switches the overview's figures and labels to that
        // year.
        pick(YEAR - 1, 0, 1);
        Tests.idleUntil(() -> text(screen, R.id.year_bottom_num).equals("已指导" + guides(server, (YEAR - 1) + "-")));
        assertEquals((YEAR - 1) + "年党建指导完成率", text(screen, R.id.finish_rate_label));
        assertEquals(String.valueOf(YEAR - 1), text(screen, R.id.layout_instructor_year));
    }

    @Test
    public void recordForAPickedEnterpriseIsSavedWithItsLocationAndListed() throws Exception {
        PartyServer server = Tests.server();
        Tests.login("zhangsan", "123456");
        InstructorActivity_ home = overview();
        home.findViewById(R.id.add_record).performClick();
        // The picker is built from the start request that the add button recorded.
        InstrCompanyActivity_ picker = Robolectric.buildActivity(InstrCompanyActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView companies = picker.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> row(companies, "合肥瑞丰农业科技有限公司") != null);
        // text returns the first R.id.title in the picker, which belongs to the first enterprise
        // listed.
        assertEquals("安徽龙城建材有限公司", text(picker, R.id.title));
        row(companies, "合肥瑞丰农业科技有限公司").performClick();
        // Choosing an enterprise closes the picker and records a start of the add screen carrying
        // it.
        assertTrue(picker.isFinishing());

        InstructorAddActivity_ add = Robolectric.buildActivity(InstructorAddActivity_.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        assertEquals("合肥瑞丰农业科技有限公司", text(add, R.id.name));
        RecyclerView photos = add.findViewById(R.id.photo_recy);
        Tests.idleUntil(() -> photos.getChildCount() == 1);
        // The photo list starts with a single child. Tapping it opens a dialog, and the dialog's
        // first item starts an activity whose result is supplied below.
        photos.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        File photo = File.createTempFile("guide", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<PicItem> picked = new ArrayList<>();
        picked.add(new PicItem("guide", photo.getPath()));
        // The result returns a one-item list under mSelItems that points at a three-byte temporary
        // file.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mSelItems", picked));
        // The test waits for the address field to show the location text that is later saved with
        // the record.
        Tests.idleUntil(() -> text(add, R.id.address).equals("中国安徽省合肥市蜀山区长江西路"));
        ((EditText) add.findViewById(R.id.subject)).setText("指导企业党员亮身份");
        ((EditText) add.findViewById(R.id.question_detail)).setText("在生产一线设立党员示范岗。");
        // Tests.failWhileDown gets the first submit together with the message 数据加载失败 and the
        // upload path; the next click submits again and must finish the screen.
        Tests.failWhileDown(() -> add.findViewById(R.id.submit).performClick(), "数据加载失败", "mobile/fileUpload/uploadFile");
        add.findViewById(R.id.submit).performClick();
        Tests.idleUntil(add::isFinishing);

        // The new record is looked up by its subject in the server's store.
        JsonObject saved = server.store().first("guideRecords", g -> Store.str(g, "guideTitle").equals("指导企业党员亮身份"));
        // guideObjectId 3 belongs to the enterprise picked above.
        assertEquals(3, Store.num(saved, "guideObjectId"));
        assertEquals("中国安徽省合肥市蜀山区长江西路", Store.str(saved, "location"));
        assertEquals("31.8206", Store.str(saved, "xPoint"));
        assertEquals(1, Store.num(saved, "isFinished"));
        // fileIds holds a single id here, so it parses as a long and names a files entry whose
        // caseType is PartyGuide.
        assertEquals("PartyGuide", Store.str(server.store().get("files", Long.parseLong(Store.str(saved, "fileIds"))), "caseType"));

        home.findViewById(R.id.look_record).performClick();
        InstructorRecordActivity_ records = Robolectric.buildActivity(InstructorRecordActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView enterprises = records.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> row(enterprises, "合肥瑞丰农业科技有限公司") != null);
        // After the save, the enterprise's row counts two guidances this year.
        assertEquals("本年指导2次", ((TextView) row(enterprises, "合肥瑞丰农业科技有限公司").findViewById(R.id.num)).getText().toString());
        row(enterprises, "合肥瑞丰农业科技有限公司").performClick();
        InstructorRecordInfoActivity_ info = Robolectric.buildActivity(InstructorRecordInfoActivity_.class, shadowOf(records).getNextStartedActivity()).setup().get();
        RecyclerView list = info.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> row(list, "指导企业党员亮身份") != null);
        assertEquals("已完成", ((TextView) row(list, "指导企业党员亮身份").findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void filtersNarrowAnEnterprisesRecordsAndMoreLoadsTheNextPage() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        // The info screen is opened directly, with the enterprise id, its yearly total and its
        // name as extras.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), InstructorRecordInfoActivity_.class)
                .putExtra("guideObjectId", 1).putExtra("objectYearGuides", 12).putExtra("accreditEnterpriseName", "安徽龙城建材有限公司");
        InstructorRecordInfoActivity_ screen = Robolectric.buildActivity(InstructorRecordInfoActivity_.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.xrecycleview);
        // The first page fills the adapter to eleven items.
        Tests.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        Thread.sleep(500); // the spinner's first selection loads page 0 a second time
        Tests.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        // Scrolling to the last item loads the next page and raises the count to 13.
        list.scrollToPosition(10);
        Tests.idleUntil(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(11);
        // The row is found only once it has been laid out after the second scroll.
        Tests.idleUntil(() -> row(list, "首次走访企业党组织") != null);

        screen.findViewById(R.id.start_time).performClick();
        LocalDate from = LocalDate.now().minusDays(30);
        // LocalDate months are one-based, so one is subtracted for the picker.
        pick(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        // The field shows the picked date in ISO form, as LocalDate.toString gives it.
        assertEquals(from.toString(), text(screen, R.id.start_time));
        // A start date 30 days back narrows the list to five items.
        Tests.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        // Spinner position 1 narrows the list further, to four items, the first titled as asserted
        // next.
        Tests.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("指导党支部规范化建设", text(screen, R.id.title));
    }

    @Test
    public void aRecordWithoutSubjectIsRefused() throws Exception {
        PartyServer server = Tests.server();
        Tests.login("zhangsan", "123456");
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), InstructorAddActivity_.class)
                .putExtra("year", YEAR).putExtra("accreditEnterpriseName", "安徽龙城建材有限公司").putExtra("guideObjectId", 1);
        InstructorAddActivity_ add = Robolectric.buildActivity(InstructorAddActivity_.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.question_detail)).setText("只填了详情");
        // Only the detail is filled in; the subject is left empty.
        add.findViewById(R.id.submit).performClick();
        Tests.idleUntil(() -> "请填写指导主题！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // The store still holds 17 guide records, so the refused submit saved nothing.
        assertEquals(17, server.store().all("guideRecords").size());
    }
}
