/*
 * Exercises the admin's organisation-life screens against a stub server whose store the tests read
 * directly. A meeting type is chosen from the list's popup; the meeting form is filled, including
 * participants and an end date; and the stored meeting record is checked field by field after a
 * publish or save. Drafts are saved, found by keyword, reopened and published, after which they
 * leave the drafts box. Validation toasts are checked in the order the form raises them.
 */
package cn.brilelix.partybuild.organlife;

import static cn.brilelix.partybuild.organlife.Screens.await;
import static cn.brilelix.partybuild.organlife.Screens.pageTitles;
import static cn.brilelix.partybuild.organlife.Screens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.admin.activity.organlife.NewMeeting2Activity_;
import cn.brilelix.partybuild.admin.activity.organlife.NewMeetingActivityNew_;
import cn.brilelix.partybuild.admin.activity.organlife.SysOrganLifeActivityNew_;
import cn.brilelix.partybuild.admin.activity.organlife.SysOrganLifeDraftActivity_;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PartyServer;

/** The admin's meeting list, new meetings, drafts and the appraisal meeting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AdminMeetingsTest {
    private PartyServer server;

    @Before
    public void login() throws Exception {
        // The server handle is kept so each test can look up what the app stored.
        server = Tests.server();
        Tests.login("admin", "admin123");
    }

    /** Picks a type in the admin list's add popup. */
    private SysOrganLifeActivityNew_ pickType(String type) throws Exception {
        SysOrganLifeActivityNew_ list = Screens.start(SysOrganLifeActivityNew_.class, new Intent().putExtra("_title", "组织生活"));
        list.findViewById(R.id.layout_organlife_system_add).performClick();
        // The add button shows a PopupWindow rather than an activity, so its type list is reached
        // through the application shadow's latest popup.
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycleview);
        Screens.tap(types, R.id.textview, type);
        return list;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fills every field the form needs before a save or submit, except the sub-type, photos and
     * activity checkboxes, which each test sets itself.
     */
    private static void fill(NewMeetingActivityNew_ m, String theme) throws Exception {
        ((EditText) m.findViewById(R.id.meetTheme)).setText(theme);
        ((EditText) m.findViewById(R.id.address)).setText("党员活动室");
        ((EditText) m.findViewById(R.id.emcee)).setText("钱书记");
        ((EditText) m.findViewById(R.id.meetPrepare)).setText("通读党章");
        m.findViewById(R.id.joiner).performClick();
        Screens.pickJoiners(m, "张三", "李四");
        // The picker writes the chosen names comma-joined into one field and their count into
        // another, so two names give "张三,李四" and "2".
        assertEquals(asList("张三,李四", "2"), asList(text(m, R.id.joiner), text(m, R.id.peoples)));
        m.findViewById(R.id.endTime).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView end = m.findViewById(R.id.endTime);
        Tests.idleUntil(() -> end.length() > 0);
    }

    /** A 三会一课 with sub-type, participants and sign-in photo is published and listed as 待纪实. */
    @Test
    public void adminCreatesAMeetingAndFindsItInTheList() throws Exception {
        SysOrganLifeActivityNew_ list = pickType("三会一课");
        NewMeetingActivityNew_ m = Screens.next(list, NewMeetingActivityNew_.class);
        assertEquals("三会一课", text(m, R.id.meetType));
        fill(m, "学习新修订的纪律处分条例");
        Screens.tap(m.findViewById(R.id.meetType2Recy), R.id.textview, "党课");
        Screens.addPhoto(m, m.findViewById(R.id.sign_recy));
        // Before the real submit, the submit click is passed to failWhileDown together with the
        // 数据加载失败 message and the upload path.
        Tests.failWhileDown(() -> m.findViewById(R.id.submit).performClick(), "数据加载失败", "mobile/fileUpload/uploadFile");
        m.findViewById(R.id.submit).performClick();
        Tests.idleUntil(m::isFinishing);

        JsonObject saved = Screens.meeting(server, "学习新修订的纪律处分条例");
        // Choosing 三会一课 with the 党课 sub-type must be stored as the combined code SHYK_DK.
        assertEquals("SHYK_DK", saved.get("type").getAsString());
        assertEquals("Published", saved.get("publishStatus").getAsString());
        assertEquals(2, saved.getAsJsonArray("receivers").size());
        // signFileIds holds the file id as a string, so it is parsed to a long to look up the
        // uploaded sign-in photo.
        JsonObject photo = server.store().get("files", Long.parseLong(saved.get("signFileIds").getAsString()));
        assertEquals("OrganLife_Sign", photo.get("caseType").getAsString());

        SysOrganLifeActivityNew_ again = Screens.start(SysOrganLifeActivityNew_.class, new Intent());
        ((ViewGroup) ((TabLayout) again.findViewById(R.id.layout_orgalife_tablelayout)).getChildAt(0)).getChildAt(1).performClick();
        // The new meeting must appear among the seeded meetings on page 1, in exactly this order.
        await(asList("民主生活会：班子成员对照检查", "学习党章第七章 党的纪律", "学习新修订的纪律处分条例", "主题党日：走访慰问困难党员"), () -> pageTitles(again, 1));
    }

    /** A draft is listed in the drafts box, found by keyword, opened, completed and published. */
    @Test
    public void draftIsSavedListedAndEdited() throws Exception {
        // Started directly with a type code and organ id instead of going through the type popup.
        NewMeetingActivityNew_ m = Screens.start(NewMeetingActivityNew_.class, new Intent().putExtra("typeCode", "ZZSH").putExtra("organId", 2));
        fill(m, "组织生活会筹备");
        // save, unlike submit, stores the meeting as a draft.
        m.findViewById(R.id.save).performClick();
        Tests.idleUntil(m::isFinishing);

        SysOrganLifeDraftActivity_ drafts = Screens.start(SysOrganLifeDraftActivity_.class, new Intent());
        View rows = drafts.findViewById(R.id.xrecycleview);
        await(asList("支部委员会：研究发展党员工作", "组织生活会筹备"), () -> texts(rows, R.id.item_organlife_title));
        EditText keyword = drafts.findViewById(R.id.layout_orgalife_edittext);
        keyword.setText("筹备");
        // The keyword takes effect only through the search editor action; setting the text alone
        // does not search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(asList("组织生活会筹备"), () -> texts(rows, R.id.item_organlife_title));
        Screens.tap(rows, R.id.item_organlife_title, "组织生活会筹备");
        NewMeetingActivityNew_ edit = Screens.next(drafts, NewMeetingActivityNew_.class);
        EditText theme = edit.findViewById(R.id.meetTheme);
        // The draft's fields are loaded asynchronously, so the theme is polled before the other
        // fields are read.
        await("组织生活会筹备", () -> theme.getText().toString());
        assertEquals("张三,李四", text(edit, R.id.joiner));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.bottom_form).getVisibility());
        theme.setText("组织生活会：谈心谈话");
        ((EditText) edit.findViewById(R.id.meetContent)).setText("开展谈心谈话");
        edit.findViewById(R.id.submit).performClick();
        Tests.idleUntil(edit::isFinishing);

        JsonObject saved = Screens.meeting(server, "组织生活会：谈心谈话");
        assertEquals("Published", saved.get("publishStatus").getAsString());
        assertEquals("开展谈心谈话", saved.get("mainContent").getAsString());
        SysOrganLifeDraftActivity_ after = Screens.start(SysOrganLifeDraftActivity_.class, new Intent());
        // Once the draft is published, only the seeded draft is left in the drafts box.
        await(asList("支部委员会：研究发展党员工作"), () -> texts(after.findViewById(R.id.xrecycleview), R.id.item_organlife_title));
    }

    /** The appraisal meeting refuses a missing theme and a missing excellent group, then saves. */
    @Test
    public void appraisalRefusesAMissingThemeThenSaves() throws Exception {
        // The 民主评议党员 type opens a different form, NewMeeting2Activity_.
        NewMeeting2Activity_ m = Screens.next(pickType("民主评议党员"), NewMeeting2Activity_.class);
        m.findViewById(R.id.submit).performClick();
        // A missing theme is reported first; the missing excellent member is reported only once a
        // theme is set.
        await("请填写会议主题！", ShadowToast::getTextOfLatestToast);
        ((EditText) m.findViewById(R.id.meetTheme)).setText("第二季度民主评议");
        m.findViewById(R.id.submit).performClick();
        await("请选择优秀党员！", ShadowToast::getTextOfLatestToast);
        m.findViewById(R.id.excellentMember).performClick();
        Screens.pickJoiners(m, "李四");
        Tests.failWhileDown(() -> m.findViewById(R.id.submit).performClick(), "数据加载失败", "mobile/organLife/saveMeeting");
        m.findViewById(R.id.submit).performClick();
        Tests.idleUntil(m::isFinishing);
        JsonObject saved = Screens.meeting(server, "第二季度民主评议");
        assertEquals("MZPYDY", saved.get("module").getAsString());
        // The excellent members are stored as a JSON array of names, not as a comma-joined string.
        assertEquals("[\"李四\"]", saved.get("excellent").toString());
    }

    /** The form's required fields in order, DYHDR activities sent as codes, an edit keeping stored photos, a missing meeting. */
    @Test
    public void formRulesAndEditKeepsStoredPhotosAndActivities() throws Exception {
        NewMeetingActivityNew_ m = Screens.start(NewMeetingActivityNew_.class, new Intent().putExtra("typeCode", "DYHDR").putExtra("organId", 2));
        // An empty form reports the theme first; once a theme is set it reports the address, which
        // shows the order of the checks.
        m.findViewById(R.id.save).performClick();
        await("请填写会议主题！", ShadowToast::getTextOfLatestToast);
        ((EditText) m.findViewById(R.id.meetTheme)).setText("主题党日：重温入党誓词");
        m.findViewById(R.id.save).performClick();
        await("请填写会议地点！", ShadowToast::getTextOfLatestToast);
        fill(m, "主题党日：重温入党誓词");
        ((CheckBox) m.findViewById(R.id.checkbox1)).setChecked(true);
        ((CheckBox) m.findViewById(R.id.checkbox2)).setChecked(true);
        m.findViewById(R.id.submit).performClick();
        Tests.idleUntil(m::isFinishing);
        // Checkbox 1 and 2 must be sent as their codes, comma-joined in that order.
        assertEquals("DYHDR_SDDZDG,DYHDR_XXXLJH", Screens.meeting(server, "主题党日：重温入党誓词").get("types").getAsString());

        // Opening meeting 603 with canEdit loads the stored meeting into the form.
        NewMeetingActivityNew_ edit = Screens.start(NewMeetingActivityNew_.class, new Intent().putExtra("id", 603).putExtra("canEdit", true));
        await("主题党日：走访慰问困难党员", () -> text(edit, R.id.meetTheme));
        // The stored activities are restored as checked boxes.
        assertTrue(((CheckBox) edit.findViewById(R.id.checkbox3)).isChecked());
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.recod_recy)).getAdapter().getItemCount());
        edit.findViewById(R.id.submit).performClick();
        Tests.idleUntil(edit::isFinishing);
        JsonObject saved = server.store().get("meetings", 603);
        // Submitting without touching the photos keeps the stored record file id 602.
        assertEquals("602", saved.get("recordFileIds").getAsString());
        assertEquals("DYHDR_SDDZDG,DYHDR_AYJNDF", saved.get("types").getAsString());

        // An id with no stored meeting must end in the 会议不存在 toast.
        Screens.start(NewMeetingActivityNew_.class, new Intent().putExtra("id", 999).putExtra("canEdit", true));
        await("会议不存在", ShadowToast::getTextOfLatestToast);
    }
}
