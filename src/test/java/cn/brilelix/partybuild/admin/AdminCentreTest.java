/*
 * Robolectric tests for the admin centre screens, each run against a reset PartyServer after
 * logging in through Tests.login. Screens are started directly with Robolectric, and background
 * replies are awaited by polling Tests.idleUntil. Views are located by their shown text with find
 * and pressed with tap, which climbs to the clickable row. Results are checked both on screen and
 * in the server's Store, so approvals and uploads are seen to reach the backend. The page helper
 * reads ViewPager pages through the fragment tags that FragmentPagerAdapter assigns.
 */
package cn.brilelix.partybuild.admin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.MainActivity_;
import cn.brilelix.partybuild.admin.activity.center.RecognizeInfoActivity_;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.admin.activity.center.SignTableActivity_;
import cn.brilelix.partybuild.admin.activity.center.SignTableDetailActivity_;
import cn.brilelix.partybuild.admin.activity.center.SysUserInfoActivity_;
import cn.brilelix.partybuild.admin.activity.center.UserAuditActivity_;
import cn.brilelix.partybuild.admin.fragment.center.ExaminationFragment;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.view.MyRatingBar;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PartyServer;
import stubserver.Store;

/** Admin centre: organisation details, basic info and avatar, approvals, sign-in tables, the political examination tab. */
@RunWith(RobolectricTestRunner.class)
public class AdminCentreTest {

    /**
     * Builds the screen with an explicit intent and drives it through create, start and resume via
     * setup.
     */
    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The shown TextView whose text is exactly s, or null. */
    static TextView find(View v, String s) {
        // The search is depth-first with children in index order, so the first shown match wins;
        // isShown also requires every ancestor to be visible.
        if (v instanceof TextView && v.isShown() && s.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits for the text s to be shown, then taps the view (or the row holding it) that handles clicks. */
    static void tap(View root, String s) throws Exception {
        // The view is looked up again after the wait because the lambda cannot hand it out.
        Tests.idleUntil(() -> find(root, s) != null);
        View v = find(root, s);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** The view of the ViewPager's page at position (FragmentPagerAdapter's tag). */
    static View page(AppCompatActivity a, int position) {
        // Only two pagers are served: the sign table list's pager, and for any other activity the
        // sign table detail's pager.
        int pager = a instanceof SignTableActivity_ ? R.id.layout_orgalife_viewpager : R.id.sign_detail_viewpager;
        // For pager id P and position 1 the tag is android:switcher:P:1. The fragment exists only
        // once the adapter has created that page.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position);
        // Returns null until the page fragment exists, which is why callers poll for it.
        return f == null ? null : f.getView();
    }

    /**
     * The Activity and View overloads let the same text checks run on whole screens and on
     * fragment views.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void organisationDetailsShowTheStoredOrganisation() throws Exception {
        Tests.server();
        Tests.login("admin", "admin123");
        // While getOrgan answers 503, the first screen must show the load-failure toast and close
        // its wait dialog. The route is restored before the second start.
        Tests.failWhileDown(() -> start(RecognizeInfoActivity_.class), "数据加载失败", "mobile/partyOrgan/getOrgan");
        RecognizeInfoActivity_ a = start(RecognizeInfoActivity_.class);
        // Waits for the organisation reply, then checks each field against the seeded record.
        Tests.idleUntil(() -> text(a, R.id.full_name).equals("中共店埠镇委员会"));
        assertEquals("中共肥东县委员会", text(a, R.id.superior_branch));
        assertEquals("乡镇党委", text(a, R.id.type));
        assertEquals("2021-06-18", text(a, R.id.election_date));
        assertEquals("5", text(a, R.id.present_address));
        assertEquals("2026-06-18", text(a, R.id.expiry_date));
        assertEquals("1", text(a, R.id.members_count));
        assertEquals("2", text(a, R.id.subordinate_branch_count));
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndSetOnTheUser() throws Exception {
        PartyServer server = Tests.server();
        Tests.login("admin", "admin123");
        SysUserInfoActivity_ a = start(SysUserInfoActivity_.class);
        // Waiting on one loaded field before asserting the rest avoids reading an empty form.
        Tests.idleUntil(() -> text(a, R.id.item_userinfo_up_value).equals("中共肥东县委员会"));
        assertEquals("店埠镇党委", text(a, R.id.item_userinfo_nickname_value));

        // Storage read access is granted up front so that the gallery choice below can start the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.layout_user_home_header_image).performClick();
        android.support.v7.app.AlertDialog choose = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item position 1 is the chooser's second entry, which must open the photo folder picker
        // in single-select mode.
        choose.getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoFolderSelectActivity_.class.getName(), gallery.getComponent().getClassName());
        assertTrue(gallery.getBooleanExtra("singleSelect", false));

        File photo = File.createTempFile("avatar", ".png");
        // Only byte equality with what the server stores is checked, so the content can be this
        // short.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        ArrayList<PicItem> picked = new ArrayList<>();
        picked.add(new PicItem(photo.getName(), photo.getPath()));
        // Hands back the chosen file the way the picker would: as a PicItem list under mSelItems.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mSelItems", picked));

        Tests.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload lands in the files table tagged MemberUserInfo, and its stored bytes must
        // match the file exactly.
        JsonObject file = server.store().first("files", f -> Store.str(f, "caseType").equals("MemberUserInfo"));
        assertArrayEquals(bytes, server.store().bytes(Store.num(file, "id")));
        // The member's img becomes the file host prefix plus the stored uri, checked on member
        // record 5.
        assertEquals("http://party.example/" + Store.str(file, "uri"), Store.str(server.store().get("members", 5), "img"));
    }

    /** Opens the group, taps the entry and answers the dialog with 通过 or 不通过. */
    static void audit(UserAuditActivity_ a, String group, String entry, int button) throws Exception {
        tap(a.findViewById(R.id.xrecycleview), group);
        tap(a.findViewById(R.id.xrecycleview), entry);
        // getLatestAlertDialog returns the framework AlertDialog confirmation, so
        // AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE presses the matching button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    @Test
    public void adminApprovesAVolunteerAndRejectsAWish() throws Exception {
        PartyServer server = Tests.server();
        Tests.login("admin", "admin123");
        UserAuditActivity_ a = start(UserAuditActivity_.class);
        View list = a.findViewById(R.id.xrecycleview);
        // Approving sets isApprove to 1 and rejecting sets it to 2, as the store checks below
        // confirm.
        audit(a, "待审核志愿者", "陈晓", AlertDialog.BUTTON_POSITIVE);
        // Each handled entry must drop out of the list before the next action.
        Tests.idleUntil(() -> find(list, "陈晓") == null);
        audit(a, "待审核心愿", "为留守儿童募集图书", AlertDialog.BUTTON_NEGATIVE);
        Tests.idleUntil(() -> find(list, "为留守儿童募集图书") == null);
        assertEquals(1, Store.num(server.store().get("volunteers", 701), "isApprove"));
        assertEquals(2, Store.num(server.store().get("microWishes", 702), "isApprove"));

        // Tapping both group headers again must list the other pending entries while the handled
        // ones stay gone.
        tap(list, "待审核志愿者");
        tap(list, "待审核心愿");
        Tests.idleUntil(() -> find(list, "刘洋") != null && find(list, "希望有人陪独居老人聊天") != null);
        assertNull(find(list, "陈晓"));
        assertNull(find(list, "为留守儿童募集图书"));
    }

    @Test
    public void memberMayNotApprove() throws Exception {
        PartyServer server = Tests.server();
        // For the zhangsan account, the same dialog press must end in the no-permission toast and
        // leave record 701 at isApprove 0.
        Tests.login("zhangsan", "123456");
        UserAuditActivity_ a = start(UserAuditActivity_.class);
        audit(a, "待审核志愿者", "陈晓", AlertDialog.BUTTON_POSITIVE);
        Tests.idleUntil(() -> "没有审核权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Store.num(server.store().get("volunteers", 701), "isApprove"));
    }

    @Test
    public void adminTapsPoliticalExaminationAndSeesTheLoadedFigures() throws Exception {
        Tests.server();
        Tests.login("admin", "admin123");
        MainActivity_ main = start(MainActivity_.class);
        main.findViewById(R.id.sysPoliticalExaminationTab).performClick();
        // The fragment is added after the click, so its tag is polled for before its view is read.
        Tests.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(ExaminationFragment.TAG) != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag(ExaminationFragment.TAG).getView();
        // the seven tiles load in parallel: wait for each one asserted
        Tests.idleUntil(() -> text(tab, R.id.score).equals("101分") && text(tab, R.id.serve).equals("服务\n1")
                && text(tab, R.id.education).equals("教育\n3"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.toolbar).getVisibility());
        assertEquals("店埠镇党委管理员", text(tab, R.id.name));
        assertEquals("中共店埠镇委员会", text(tab, R.id.branch));
        assertEquals("综合得分", text(tab, R.id.label));
        assertEquals(4, (int) ((MyRatingBar) tab.findViewById(R.id.ratingBar)).getRating());

        // Tapping a tile switches the label and score to that tile's own figures, while the rating
        // stays at four stars.
        tab.findViewById(R.id.education).performClick();
        Tests.idleUntil(() -> text(tab, R.id.label).equals("教育得分"));
        assertEquals("23分", text(tab, R.id.score));
        assertEquals(4, (int) ((MyRatingBar) tab.findViewById(R.id.ratingBar)).getRating());
    }

    @Test
    public void signTablesListMeetingsByTabAndOpenTheSignersOrThePage() throws Exception {
        Tests.server();
        Tests.login("admin", "admin123");
        SignTableActivity_ a = start(SignTableActivity_.class);
        // Page 0 must list the two meetings shown here and not the ended one, which appears only
        // on page 1.
        Tests.idleUntil(() -> page(a, 0) != null && find(page(a, 0), "学习党章第七章 党的纪律") != null
                && find(page(a, 0), "民主生活会：班子成员对照检查") != null);
        assertNull(find(page(a, 0), "镇党委党员大会：通报半年工作"));

        // The tab is tapped through its text; tab index 1 is the page of ended meetings.
        tap(a.findViewById(R.id.layout_orgalife_tablelayout), "已结束");
        View over = page(a, 1);
        Tests.idleUntil(() -> find(over, "专题组织生活会：对照检查找差距") != null);
        EditText search = a.findViewById(R.id.layout_orgalife_edittext);
        search.setText("党员大会");
        // Firing the IME search action must narrow page 1 to the meeting whose title contains the
        // search text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Tests.idleUntil(() -> find(over, "专题组织生活会：对照检查找差距") == null && find(over, "镇党委党员大会：通报半年工作") != null);
        // Each row shows its counts as a label followed by a number, such as 未签到1.
        assertEquals("未签到1", ((TextView) over.findViewById(R.id.item_organlife_unsign)).getText().toString());

        // Tapping the signed count opens the detail screen on its signed tab (position 1) for
        // meeting 701.
        tap(over, "已签到3");
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SignTableDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(701, detail.getIntExtra("caseId", 0));
        assertEquals("Signed", detail.getStringExtra("signStatus"));

        // Tapping the title instead opens the meeting page, passing a server-relative URL that
        // carries the meeting id.
        tap(over, "镇党委党员大会：通报半年工作");
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("镇党委党员大会：通报半年工作", web.getStringExtra("_title"));
        assertEquals("mobile/organLife/viewPage?id=701", web.getStringExtra("_url"));
    }

    /**
     * Starts the detail screen with the three extras that the sign table list sends.
     */
    static SignTableDetailActivity_ detail(int position, int caseId, String signStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignTableDetailActivity_.class)
                .putExtra("position", position).putExtra("caseId", caseId).putExtra("signStatus", signStatus);
        return Robolectric.buildActivity(SignTableDetailActivity_.class, intent).setup().get();
    }

    @Test
    public void signTableDetailListsTheMembersOfTheAskedStatusAndPhonesThem() throws Exception {
        Tests.server();
        Tests.login("admin", "admin123");
        SignTableDetailActivity_ a = detail(1, 701, "Signed");
        // Position 1 with the Signed status must open on the signed tab, listing signed members
        // and not the unsigned one.
        Tests.idleUntil(() -> page(a, 1) != null && find(page(a, 1), "钱书记") != null && find(page(a, 1), "赵敏") != null);
        assertNull(find(page(a, 1), "王五"));
        EditText search = a.findViewById(R.id.sign_detail_edittext);
        search.setText("李");
        // Searching for 李 must keep only the matching names on the signed page.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View signed = page(a, 1);
        Tests.idleUntil(() -> find(signed, "钱书记") == null && find(signed, "李四") != null);

        tap(a.findViewById(R.id.sign_detail_tablayout), "未签到");
        View unsigned = page(a, 0);
        Tests.idleUntil(() -> find(unsigned, "王五") != null);
        assertNull(find(unsigned, "李四"));
        // With CALL_PHONE granted, tapping a member must start ACTION_CALL with that member's
        // number as a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(unsigned, "王五");
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
    }

    @Test
    public void emptySignListShowsItsNoDataView() throws Exception {
        Tests.server();
        Tests.login("admin", "admin123");
        // Meeting 702's unsigned list comes back empty, so page 0 must show its no-data view.
        SignTableDetailActivity_ a = detail(0, 702, "UnSign");
        Tests.idleUntil(() -> page(a, 0) != null && page(a, 0).findViewById(R.id.noData).isShown());
        assertEquals("暂无数据", ((TextView) page(a, 0).findViewById(R.id.noData)).getText().toString());
    }
}
