package cn.brilelix.partybuild.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.activity.education.EducationInfoActivity_;
import cn.brilelix.partybuild.activity.education.ExamHistoryActivity_;
import cn.brilelix.partybuild.fragment.education.ExamTopListFragment_;
import cn.brilelix.partybuild.fragment.education.LearningIntegralFragment_;
import cn.brilelix.partybuild.util.Prefs_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs E3 (exam history), E6 (points and score rankings) and E7 (training sessions). */
@RunWith(RobolectricTestRunner.class)
public class EducationListsTest {

    /** The rankings have no screen of their own in the app; this hosts one as a tab would. */
    public static class Host extends ToolBarBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            myPrefs = new Prefs_(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_container);
        }
    }

    /** Every text shown in the view and its children, one per line. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Before
    public void setUp() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
    }

    @Test
    public void historyListsTheTakenExamsOnly() throws Exception {
        ExamHistoryActivity_ screen = Robolectric.buildActivity(ExamHistoryActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamHistoryActivity_.class)).setup().get();
        View list = screen.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> texts(list).contains("党史知识竞赛"));
        String shown = texts(list);
        assertTrue(shown.contains("党的理论知识学习测试"));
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
        assertTrue(shown.contains("全镇党员冬训集中培训\n 集中培训"));
        assertTrue(shown.contains("中心组理论学习"));
        assertTrue(shown.contains("镇政府三楼会议室"));
    }

    @Test
    public void pointsRankingShowsThePodiumThenTheRest() throws Exception {
        View list = host(LearningIntegralFragment_.builder().build());
        Tests.idleUntil(() -> texts(list).contains("钱书记"));
        String shown = texts(list);
        // Podium order 2nd, 1st, 3rd; then the list numbered from 4.
        assertTrue(shown, shown.contains("李四\n22分\n") && shown.indexOf("李四") < shown.indexOf("赵敏\n24分"));
        assertTrue(shown, shown.contains("4\n王五\n3分\n5\n钱书记\n2分"));
    }

    @Test
    public void scoreRankingShowsMyPlaceAndTheList() throws Exception {
        View list = host(ExamTopListFragment_.builder().id("2").build());
        Tests.idleUntil(() -> texts(list).contains("李四"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("2\n张三\n店埠镇机关第一党支部\n90分"));
        assertTrue(shown, shown.contains("李四\n95分"));
    }

    /** The row of the list that shows this text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ":\n" + texts(list));
    }

    static View host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.showFragment(R.id.container, fragment, "ranking");
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment.getView().findViewById(R.id.xrecycleview);
    }
}
