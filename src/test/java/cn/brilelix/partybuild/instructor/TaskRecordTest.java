/*
 * Drives the task record screens against a stub server after logging in as a member. The home
 * screen starts at 4 unfinished and 2 finished tasks, and its "more" link opens the full list. The
 * first row, a 待办 task, opens the report form: an empty report is refused with a toast, and a
 * filled one closes the form. Restarting and resuming the two earlier screens must then show the
 * row as 已办 and the counts as 3 and 3, as one task moves from unfinished to finished.
 */
package cn.brilelix.partybuild.instructor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.taskrecord.AddTaskRecordActivity_;
import cn.brilelix.partybuild.activity.taskrecord.RecordTaskActivity_;
import cn.brilelix.partybuild.activity.taskrecord.TaskRecordActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The task record's statistics, all tasks under "more", reporting a pending task. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TaskRecordTest {

    /**
     * Returns "" while the view is not laid out yet, so a polling condition can compare it before
     * the screen has loaded instead of throwing.
     */
    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** The state label of the row titled name, or "" while it is not shown. */
    private static String stateOf(RecyclerView list, String name) {
        // Only attached child rows are scanned, so a row scrolled out of the RecyclerView reads as
        // not shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && name.equals(title.getText().toString())) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.state)).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void reportingATaskChangesTheStatistics() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        Intent start = new Intent(Robolectric.setupActivity(Activity.class), TaskRecordActivity_.class).putExtra("_title", "任务纪实");
        ActivityController<TaskRecordActivity_> home = Robolectric.buildActivity(TaskRecordActivity_.class, start).setup();
        TaskRecordActivity_ screen = home.get();
        // The counts arrive asynchronously, so the test polls for the unfinished count before it
        // reads the finished one.
        Tests.idleUntil(() -> text(screen, R.id.no_finish).equals("4"));
        assertEquals("2", text(screen, R.id.finish));
        Tests.idleUntil(() -> screen.findViewById(R.id.recy) != null && ((RecyclerView) screen.findViewById(R.id.recy)).getChildCount() == 5);

        screen.findViewById(R.id.moree).performClick();
        // Under Robolectric the click only records the started Intent, so the next screen is built
        // from that Intent by hand.
        ActivityController<RecordTaskActivity_> more = Robolectric.buildActivity(RecordTaskActivity_.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        RecyclerView all = more.get().findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> all.getChildCount() >= 6);
        // The first row's title is kept so the same task can be found again after the list
        // reloads.
        String name = ((TextView) all.getChildAt(0).findViewById(R.id.title)).getText().toString();
        assertEquals("待办", stateOf(all, name));
        all.getChildAt(0).findViewById(R.id.state).performClick();

        AddTaskRecordActivity_ add = Robolectric.buildActivity(AddTaskRecordActivity_.class,
                shadowOf(more.get()).getNextStartedActivity()).setup().get();
        assertEquals(name, text(add, R.id.task_name));
        add.findViewById(R.id.submit).performClick();
        // A submit with empty content must only raise this toast and leave the form open.
        Tests.idleUntil(() -> "请填写任务纪实内容！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.content)).setText("已组织支部党员开展活动");
        add.findViewById(R.id.submit).performClick();
        Tests.idleUntil(add::isFinishing);

        // Cycling the lifecycle stands in for returning to this screen, which gives it the chance
        // to show the updated state.
        more.pause().stop().restart().start().resume();
        Tests.idleUntil(() -> "已办".equals(stateOf(all, name)));
        home.pause().stop().restart().start().resume();
        Tests.idleUntil(() -> text(screen, R.id.no_finish).equals("3"));
        assertEquals("3", text(screen, R.id.finish));
    }
}
