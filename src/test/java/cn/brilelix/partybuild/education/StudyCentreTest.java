/*
 * Robolectric tests for the learning centre tab, the exam list, the testing centre and the
 * learning tasks screen, run against the stub server as zhangsan. They reuse texts, row and tab
 * from EducationListsTest to read list texts and find rows. The server handle from setUp lets the
 * task test change the server's data while a screen is open, so the app sees a server answer that
 * differs from what its list shows.
 */
package cn.brilelix.partybuild.education;

import static cn.brilelix.partybuild.education.EducationListsTest.row;
import static cn.brilelix.partybuild.education.EducationListsTest.tab;
import static cn.brilelix.partybuild.education.EducationListsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.education.ExamListActivity_;
import cn.brilelix.partybuild.activity.education.LearningTasksActivity_;
import cn.brilelix.partybuild.activity.education.TestingCentreActivity_;
import cn.brilelix.partybuild.fragment.education.EducationFragment2;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.PartyServer;

/** The learning centre, the exam list, the testing centre and the learning tasks. */
@RunWith(RobolectricTestRunner.class)
public class StudyCentreTest {

    /**
     * Kept from setUp so that a test can insert rows into the server's store directly.
     */
    private PartyServer server;

    @Before
    public void setUp() throws Exception {
        server = Tests.server();
        Tests.login("zhangsan", "123456");
    }

    /**
     * Builds the screen from an explicit intent with no extras and runs it to resumed.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void learningCentreShowsFiguresAndGrids() throws Exception {
        Fragment fragment = tab(R.id.tab_exam, EducationFragment2.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.xrecycleview);
        // 我的学习任务 belongs to a later section of the list, so waiting for it means the header and
        // the task grid have both been bound.
        Tests.idleUntil(() -> texts(list).contains("我的学习任务"));
        String shown = texts(list);
        // My two results average 0.825, shown rounded; one result today among all members.
        assertTrue(shown, shown.contains("张三\n考试记录\n参加考试\n2\n0.83\n1\n"));
        assertTrue(shown, shown.contains("我的学习任务\n更多\n"));
        // These are three separate checks, so they do not fix the order in which the labels
        // appear.
        assertTrue(shown, shown.contains("学习党章 遵守党章") && shown.contains("已领取") && shown.contains("未领取"));
        // The header's join area starts the exam list, and the next line reads the intent that the
        // click recorded.
        fragment.getView().findViewById(R.id.layout_exam_header_join).performClick();
        assertEquals(ExamListActivity_.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // A RecyclerView only has children for visible positions, so the exam task section has no
        // views until the list is scrolled to it.
        list.scrollToPosition(2);
        Tests.idleUntil(() -> texts(list).contains("我的考试任务"));
        assertTrue(texts(list).contains("新党员入党知识考试"));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void examListOpensAnOpenExamAndToastsForOneNotYetOpen() throws Exception {
        ExamListActivity_ screen = start(ExamListActivity_.class);
        RecyclerView list = screen.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> texts(list).contains("廉政知识测试"));
        // 党史知识竞赛 appears in the exam history, but it must not appear in this list.
        assertTrue(!texts(list).contains("党史知识竞赛"));

        // An open exam starts the web screen, with the page address in the "_url" extra.
        row(list, "党章党规知识测试").performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("_url").endsWith("/page/exams/1.html"));

        row(list, "新党员入党知识考试").performClick();
        // The toast is read after each click, so the order of the clicks ties each message to its
        // exam: one that has not opened yet, then one whose date has passed.
        assertEquals("还未到考试日期", ShadowToast.getTextOfLatestToast());
        row(list, "廉政知识测试").performClick();
        assertEquals("未按规定日期考试，已超时！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testingCentreListsEveryExamWithItsState() throws Exception {
        TestingCentreActivity_ screen = start(TestingCentreActivity_.class);
        RecyclerView list = screen.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> texts(list).contains("党的理论知识学习测试"));
        String shown = texts(list);
        // Both substrings depend on adjacent view order: a title followed by its 未开始 state, and
        // 未参加 followed directly by the next title.
        assertTrue(shown, shown.contains("新党员入党知识考试\n未开始") && shown.contains("未参加\n党章党规知识测试"));
        assertEquals("考试中心", screen.<TextView>findViewById(R.id.barTitle).getText().toString());

        // Tapping the row's result view opens that exam's results page instead of the exam itself.
        row(list, "党的理论知识学习测试").findViewById(R.id.result).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertTrue(opened.getStringExtra("_url").endsWith("/page/examResults/1.html"));
    }

    @Test
    public void claimingATaskShowsItsProgress() throws Exception {
        LearningTasksActivity_ screen = start(LearningTasksActivity_.class);
        RecyclerView list = screen.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> texts(list).contains("基层党建工作实务"));
        View task = row(list, "基层党建工作实务");
        // has_get is hidden before the task is claimed.
        assertEquals(View.GONE, task.findViewById(R.id.has_get).getVisibility());

        // Claimed meanwhile elsewhere: the server refuses and says why.
        JsonObject claimed = new JsonObject();
        // The click below on 廉洁自律准则解读 expects the refusal, so the classId inserted here must be
        // that task's id for member 1.
        claimed.addProperty("classId", 4);
        claimed.addProperty("memberId", 1);
        server.store().insert("classReceives", claimed);
        row(list, "廉洁自律准则解读").findViewById(R.id.get).performClick();
        // The claim request is asynchronous, so the test waits for the toast rather than reading
        // it at once.
        Tests.idleUntil(() -> "该学习任务已领取".equals(ShadowToast.getTextOfLatestToast()));

        task.findViewById(R.id.get).performClick();
        // The row is looked up again instead of reusing task, because the list can rebind its rows
        // after the claim.
        Tests.idleUntil(() -> row(list, "基层党建工作实务").findViewById(R.id.has_get).getVisibility() == View.VISIBLE);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(list, "基层党建工作实务").findViewById(R.id.not_get).getVisibility());
        // The total count shows 180 once the claim has succeeded.
        assertEquals("180", ((TextView) row(list, "基层党建工作实务").findViewById(R.id.total_num)).getText().toString());
    }
}
