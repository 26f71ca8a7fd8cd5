/*
 * Checks the member profile screens against the stub server's record store. The before-method logs
 * in one member; each test then builds an activity, waits for text in its views and, on the edit
 * screen, works through dialogs and result intents while checking that the member records in the
 * store change. Because the store belongs to the running server, a test can change a record
 * directly and expect the screen to show it after a resume, or read a record to confirm that a
 * save reached the server. Two helpers read a TextView by id, or the value cell of an edit row by
 * position.
 */
package cn.brilelix.partybuild.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.personal.ArchivesActivity_;
import cn.brilelix.partybuild.activity.personal.UserEditPhoneActivity_;
import cn.brilelix.partybuild.activity.personal.UserInfoActivity_;
import cn.brilelix.partybuild.activity.personal.UserInfoEditActivity_;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The profile as the server keeps it, its edit, and the archives. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The running server's record store, set by the before-method; members record 1 and
     * memberProfiles record 1 are the ones the tests read and change.
     */
    private Store store;

    @Before
    public void login() throws Exception {
        // Every test starts from a freshly obtained server and a login as the same member.
        store = Tests.server().store();
        Tests.login("zhangsan", "123456");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheStoredUserAndReloadsOnResume() throws Exception {
        ActivityController<UserInfoActivity_> controller = Robolectric.buildActivity(UserInfoActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity_.class)).setup();
        UserInfoActivity_ info = controller.get();
        // The name is the only field awaited; once it is shown, the other header and detail fields
        // are read without waiting.
        Tests.idleUntil(() -> text(info, R.id.layout_user_home_header_name).equals("张三"));
        assertEquals("2008-07-01入党", text(info, R.id.layout_user_home_header_date));
        assertEquals("店埠镇机关第一党支部", text(info, R.id.layout_user_home_header_organ));
        // Seven detail fields are joined with single spaces so that one assertion covers all of
        // them.
        assertEquals("340122198205120011 1982-05-12 汉族 男 本科 公务员 13800000001",
                String.join(" ", text(info, R.id.item_userinfo_id_value), text(info, R.id.item_userinfo_date_value),
                        text(info, R.id.item_userinfo_minzu_value), text(info, R.id.item_userinfo_sex_value),
                        text(info, R.id.item_userinfo_edu_value), text(info, R.id.item_userinfo_job_value),
                        text(info, R.id.item_userinfo_phone_value)));

        // The phone is changed directly in the store, and the screen must show it after the pause
        // and resume alone, without being rebuilt.
        store.get("members", 1).addProperty("phone", "13955556666");
        controller.pause().resume();
        Tests.idleUntil(() -> text(info, R.id.item_userinfo_phone_value).equals("13955556666"));
    }

    @Test
    public void editOfPhotoSexJobAndPhoneIsSavedAndShown() throws Exception {
        // Storage read permission is granted before the screen is built, ahead of the photo pick
        // from the folder picker later in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The first build runs with the user-info and occupation-dictionary endpoints failing and
        // expects the load-failure message; the build below runs with the server up.
        Tests.failWhileDown(() -> Robolectric.buildActivity(UserInfoEditActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity_.class)).setup(), "数据加载失败",
                "mobile/partyMember/getUserInfo", "mobile/datadict/list/ZY");
        UserInfoEditActivity_ edit = Robolectric.buildActivity(UserInfoEditActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity_.class)).setup().get();
        RecyclerView rows = edit.findViewById(R.id.xrecycleview);
        // Rows 0 to 3 are photo, sex, occupation and phone, as the clicks below use them; the
        // occupation showing in row 2 means the loads have finished.
        Tests.idleUntil(() -> value(rows, 2).equals("公务员"));
        // Sex, phone and img are later read from this member record, while the occupation is read
        // from memberProfiles record 1.
        JsonObject member = store.get("members", 1);

        rows.getChildAt(1).performClick();
        AlertDialog sexes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second item of the sex list, which the next check expects to be 女.
        sexes.getListView().performItemClick(null, 1, 1);
        Tests.idleUntil(() -> value(rows, 1).equals("女") && Store.str(member, "sex").equals("女"));

        rows.getChildAt(2).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("options1")).setValue(2);
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
        // The row shows the label while memberProfiles stores the dictionary code, so the two
        // checks compare different forms of the same choice.
        Tests.idleUntil(() -> value(rows, 2).equals("企业职工") && Store.str(store.get("memberProfiles", 1), "occupation").equals("03"));

        rows.getChildAt(3).performClick();
        // The phone row opens the phone editor for a result instead of editing in place.
        ShadowActivity.IntentForResult phoneStart = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(UserEditPhoneActivity_.class.getName(), phoneStart.intent.getComponent().getClassName());
        UserEditPhoneActivity_ phone = Robolectric.buildActivity(UserEditPhoneActivity_.class, phoneStart.intent).setup().get();
        ((EditText) phone.findViewById(R.id.layout_editphone_edittext)).setText(" 13912345678 ");
        phone.onOptionsItemSelected(new RoboMenuItem(R.id.editphone_confirm));
        // The phone editor finishes with result code 200, not RESULT_OK, and the test hands that
        // code back unchanged to the edit screen.
        assertEquals(200, shadowOf(phone).getResultCode());
        shadowOf(edit).receiveResult(phoneStart.intent, 200, shadowOf(phone).getResultIntent());
        Tests.idleUntil(() -> value(rows, 3).equals("13912345678") && Store.str(member, "phone").equals("13912345678"));

        rows.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(PhotoFolderSelectActivity_.class.getName(), pick.intent.getComponent().getClassName());
        // A three-byte temporary jpg is returned as the picked picture in the mSelItems extra, the
        // key the picker uses for its result.
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<PicItem> picked = new ArrayList<>();
        picked.add(new PicItem("head", photo.getPath()));
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mSelItems", picked));
        // The upload counts as done once the member's img field holds an upload URL whose file
        // name is all digits.
        Tests.idleUntil(() -> Store.str(member, "img").matches("http://app\\.example/upload/MemberUserInfo/\\d+\\.jpg"));
        // The earlier rows are checked again after the photo save, so saving the photo keeps the
        // sex, occupation and phone already set.
        assertEquals("女 企业职工 13912345678", value(rows, 1) + " " + value(rows, 2) + " " + value(rows, 3));

        // the camera permission dialog is dismissed, so its answer holds no result
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        rows.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The request code comes from the last permission request, so the empty answer reaches the
        // handler that asked for the camera.
        edit.onRequestPermissionsResult(shadowOf(edit).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertEquals("请打开权限", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The tall screen qualifier lets at least ten rows be laid out together, because the loop
     * below reads children 0 to 9 by position.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void archivesListTheMembersRecord() throws Exception {
        ArchivesActivity_ archives = Robolectric.buildActivity(ArchivesActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ArchivesActivity_.class)).setup().get();
        RecyclerView rows = archives.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> rows.getChildCount() >= 10);
        StringBuilder all = new StringBuilder();
        // Each row becomes label=value followed by a space, which is why the expected string ends
        // with a space.
        for (int i = 0; i < 10; i++) {
            all.append(((TextView) rows.getChildAt(i).findViewById(R.id.item_userinfo_name)).getText())
                    .append('=').append(((TextView) rows.getChildAt(i).findViewById(R.id.item_userinfo_value)).getText()).append(' ');
        }
        assertEquals("姓名=张三 性别=男 民族=汉族 出生日期=1982-05-12 身份证号=340122198205120011 学历=本科 职业=公务员 "
                + "联系电话=13800000001 所在组织=店埠镇机关第一党支部 入党时间=2008-07-01 ", all.toString());
    }

    /**
     * Reads the value cell of the edit row at this child position, so the row has to be laid out
     * when it is called.
     */
    private static String value(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.userinfo_edit_vlaue)).getText().toString();
    }
}
