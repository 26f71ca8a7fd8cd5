/*
 * Robolectric tests that open the exam history, training sessions and ranking screens against the
 * stub server and check the texts their lists show. setUp runs before each test and logs in as
 * zhangsan. texts() flattens a view tree into newline-separated strings, and each assertion
 * matches substrings of that string. row() finds a list row by its text. tab() opens the main
 * screen and switches to a tab. open() checks that a captured intent targets the ranking screen
 * and then launches that screen.
 */
package cn.brilelix.partybuild.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.MainActivity_;
import cn.brilelix.partybuild.activity.education.EducationInfoActivity_;
import cn.brilelix.partybuild.activity.education.EducationTopActivity_;
import cn.brilelix.partybuild.activity.education.ExamHistoryActivity_;
import cn.brilelix.partybuild.fragment.education.EducationFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exam history, the points and score rankings, and the training sessions. */
@RunWith(RobolectricTestRunner.class)
public class EducationListsTest {

    /** Every text shown in the view and its children, one per line. */
    static String texts(View view) {
        // A TextView's own text ends the walk for that view, and EditText and Button count here
        // because they extend TextView. Visibility is not checked, so the texts of hidden or GONE
        // views are included too.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // Views that are neither TextView nor ViewGroup add nothing. ViewGroups are walked
        // depth-first in child order, so an expected substring such as "李四\n22分\n" fixes the order
        // of the views in the layout, not only their content.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts on this server with the member logged in.
        Tests.server();
        Tests.login("zhangsan", "123456");
    }

    @Test
    public void historyListsTheTakenExamsOnly() throws Exception {
        // setup() drives the activity through create, start and resume, so the screen has made its
        // list request by the time get() returns.
        ExamHistoryActivity_ screen = Robolectric.buildActivity(ExamHistoryActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamHistoryActivity_.class)).setup().get();
        View list = screen.findViewById(R.id.xrecycleview);
        // The list fills asynchronously. Without this wait the snapshot on the next line would see
        // no rows.
        Tests.idleUntil(() -> texts(list).contains("党史知识竞赛"));
        String shown = texts(list);
        assertTrue(shown.contains("党的理论知识学习测试"));
        // This exam must be absent: the history lists only exams the member has taken.
        assertFalse(shown.contains("党章党规知识测试"));
        assertEquals("考试记录", screen.<TextView>findViewById(R.id.barTitle).getText().toString());
    }

    @Test
    public void trainingSessionsShowTypeAndPlace() throws Exception {
        EducationInfoActivity_ screen = Robolectric.buildActivity(EducationInfoActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), EducationInfoActivity_.class)).setup().get();
        View list = screen.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> texts(list).contains("镇党委中心组理论学习"));
        String shown = texts(list);
        // The "\n " joins the title to the type text that follows it, so this checks that the two
        // views are adjacent as well as both present.
        assertTrue(shown.contains("全镇党员冬训集中培训\n 集中培训"));
        assertTrue(shown.contains("中心组理论学习"));
        assertTrue(shown.contains("镇政府三楼会议室"));
    }

    /** 积分排名 in the 学习园地 tab's title bar. */
    @Test
    public void pointsRankingOpensFromTheStudyTabWithThePodiumFirst() throws Exception {
        Fragment tab = tab(R.id.tab_exam, EducationFragment2.TAG);
        tab.getView().findViewById(R.id.top_list).performClick();
        // Robolectric records the started intent but does not launch it, so open() builds the
        // ranking screen from that intent.
        EducationTopActivity_ ranking = open(shadowOf(tab.getActivity()).getNextStartedActivity());
        // 钱书记 is the fifth entry and the last row, so its presence means the whole list has been
        // bound.
        Tests.idleUntil(() -> texts(ranking.findViewById(R.id.xrecycleview)).contains("钱书记"));
        String shown = texts(ranking.findViewById(R.id.xrecycleview));
        // Podium order 2nd, 1st, 3rd; then the list numbered from 4.
        assertTrue(shown, shown.contains("李四\n22分\n") && shown.indexOf("李四") < shown.indexOf("赵敏\n24分"));
        // Each list row reads rank, name and points, and after the three podium entries the
        // numbering starts at 4: 王五 is 4 with 3分, and 钱书记 is 5 with 2分.
        assertTrue(shown, shown.contains("4\n王五\n3分\n5\n钱书记\n2分"));
        assertEquals("积分排名", ranking.<TextView>findViewById(R.id.barTitle).getText().toString());
    }

    /** A taken exam's state in 考试记录 opens that exam's ranking. */
    @Test
    public void aTakenExamOpensItsRankingWithMyPlace() throws Exception {
        ExamHistoryActivity_ history = Robolectric.buildActivity(ExamHistoryActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamHistoryActivity_.class)).setup().get();
        ViewGroup list = history.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> texts(list).contains("党的理论知识学习测试"));
        // The click goes to the row's state view, not to the row itself.
        row(list, "党的理论知识学习测试").findViewById(R.id.state).performClick();
        EducationTopActivity_ ranking = open(shadowOf(history).getNextStartedActivity());
        Tests.idleUntil(() -> texts(ranking.findViewById(R.id.xrecycleview)).contains("李四"));
        String shown = texts(ranking.findViewById(R.id.xrecycleview));
        // The member's own row shows place 2, with the branch name between the name and the score.
        assertTrue(shown, shown.contains("2\n张三\n店埠镇机关第一党支部\n90分"));
        assertTrue(shown, shown.contains("李四\n95分"));
        assertEquals("考试排名", ranking.<TextView>findViewById(R.id.barTitle).getText().toString());
    }

    /**
     * Checking the class name first means a wrong target fails as an assertion rather than as an
     * error inside buildActivity.
     */
    private static EducationTopActivity_ open(Intent intent) {
        assertEquals(EducationTopActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EducationTopActivity_.class, intent).setup().get();
    }

    /** The row of the list that shows this text. */
    static View row(ViewGroup list, String text) {
        // Only rows currently laid out are children of the list, so a row scrolled out of view
        // cannot be found. The first child whose text contains the string wins, so a text that is
        // part of another row's text may match the earlier row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message includes every text shown, to tell an empty list apart from
        // different content.
        throw new AssertionError("no row shows " + text + ":\n" + texts(list));
    }

    /** The member's tab with this id, as the member taps it in the main screen, and the fragment it shows. */
    static Fragment tab(int id, String tag) throws Exception {
        // Each call builds a new main screen, so tabs from earlier calls are not reused.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class)).setup().get();
        main.findViewById(id).performClick();
        // The tab switch adds the fragment asynchronously, so this polls until the fragment
        // manager returns a fragment for the tag.
        Tests.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
