/*
 * Covers the sign ranking and the daily sign page. The ranking screen shows the current user's
 * rank and points in a header row, then the members ordered by points. The sign fragment is then
 * placed in the same screen's container. There, signing in raises the score, updates the rank and
 * marks today in the calendar adapter's checked list. A second test binds the ranking adapter
 * directly to check rows past the third.
 */
package cn.brilelix.partybuild.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.home.SignScoreTopActivity_;
import cn.brilelix.partybuild.adapter.home.SignTopListAdapter;
import cn.brilelix.partybuild.data.home.SignSort;
import cn.brilelix.partybuild.fragment.home.SignFragment;
import cn.brilelix.partybuild.fragment.home.SignFragment_;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The sign ranking and daily sign-in (the sign page shown in the ranking screen's container). */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    /**
     * Reads a TextView's text from the given child of the list; child indexes count only rows that
     * are laid out.
     */
    private static String text(RecyclerView list, int child, int id) {
        return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
    }

    @Test
    public void rankingListsInOrderThenSigningTodayMarksItAndAddsPoints() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        SignScoreTopActivity_ activity = Robolectric.buildActivity(SignScoreTopActivity_.class,
                SignScoreTopActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        RecyclerView ranking = activity.findViewById(R.id.xrecycleview);
        // Four rows means the header plus three members.
        Tests.idleUntil(() -> ranking.getChildCount() >= 4);
        // header: my rank, name and points; then the members by points
        assertEquals("2", text(ranking, 0, R.id.item_love_list_position));
        // The header shows rank 2 with 10 points, while the top member in row 1 has 15.
        assertEquals("10分", text(ranking, 0, R.id.item_love_list_count));
        assertEquals("李四", text(ranking, 1, R.id.item_love_list_name));
        assertEquals("15分", text(ranking, 1, R.id.item_love_list_count));
        assertEquals("张三", text(ranking, 2, R.id.item_love_list_name));
        assertEquals("王五", text(ranking, 3, R.id.item_love_list_name));

        // The sign page is shown in the ranking screen's own container, under SignFragment.TAG.
        activity.showFragment(R.id.container, SignFragment_.builder().build(), SignFragment.TAG);
        Tests.idleUntil(() -> activity.findViewById(R.id.sign_score) != null
                && "10".equals(((TextView) activity.findViewById(R.id.sign_score)).getText().toString()));
        TextView sort = activity.findViewById(R.id.sign_sort);
        RecyclerView calendar = activity.findViewById(R.id.calendar_recyclerview);
        // checked is read reflectively from the calendar adapter and holds day-of-month numbers as
        // unpadded strings, the same form built for today below.
        List<String> checked = ReflectionHelpers.getField(calendar.getAdapter(), "checked");
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertTrue(!checked.contains(today));

        // Signing adds 5 points, from 10 to 15, which equals the leader's score, and the rank then
        // reads 1.
        activity.findViewById(R.id.sign_image).performClick();
        Tests.idleUntil(() -> "15".equals(((TextView) activity.findViewById(R.id.sign_score)).getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", sort.getText().toString());
        checked = ReflectionHelpers.getField(calendar.getAdapter(), "checked");
        assertTrue(checked.contains(today));
        activity.findViewById(R.id.sign_image).performClick();
        // A second sign on the same day is refused, and this toast is checked without waiting.
        assertEquals("你今天已经签到过了呦！", ShadowToast.getTextOfLatestToast());

        // the previous month shows the seeded sign days that fall in it
        Calendar month = Calendar.getInstance();
        // Only seeded sign days in the previous month are expected. Yesterday and the day before
        // are tried, and each one that falls in that month is inserted at the front, so the list
        // ascends. On the 1st after a 31-day month, back 1 adds 31 and back 2 puts 30 before it,
        // giving [30, 31]. Mid-month the list stays empty.
        month.add(Calendar.MONTH, -1);
        List<String> expected = new ArrayList<>();
        for (int back = 1; back <= 2; back++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -back);
            if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) expected.add(0, String.valueOf(day.get(Calendar.DATE)));
        }
        // count_down steps the calendar back one month, and the label then shows that month as
        // yyyy-MM.
        activity.findViewById(R.id.count_down).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(month.getTime()),
                ((TextView) activity.findViewById(R.id.year)).getText().toString());
        // The checked field is fetched again on every check, because the adapter's list for the
        // new month may be a different object.
        Tests.idleUntil(() -> expected.equals(ReflectionHelpers.getField(calendar.getAdapter(), "checked")));
    }

    @Test
    public void rowsPastTheThirdShowTheirRankWithoutAMedal() {
        // No server is started; the adapter is bound by hand, so the activity only supplies a
        // context and a parent list.
        SignScoreTopActivity_ activity = Robolectric.buildActivity(SignScoreTopActivity_.class).setup().get();
        // Four empty rows pad the list, so the named row sits at position 4, past the top three.
        List<SignSort> rows = new Gson().fromJson("[{},{},{},{},{\"userName\":\"赵敏\",\"point\":5}]",
                new TypeToken<List<SignSort>>() {
                }.getType());
        SignTopListAdapter adapter = new SignTopListAdapter(activity, rows);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((RecyclerView) activity.findViewById(R.id.xrecycleview), 0);
        // Binding position 0 first into the same holder means that binding position 4 must clear
        // whatever the top rank set.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 4);
        TextView position = holder.itemView.findViewById(R.id.item_love_list_position);
        assertEquals("5", position.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable; null means no medal sits above the
        // rank.
        assertNull(position.getCompoundDrawables()[1]);
    }
}
