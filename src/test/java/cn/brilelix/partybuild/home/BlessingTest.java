/*
 * Drives the blessing flow against the server from Tests.server. The anniversary list opens the
 * blessing screen for a chosen member, and a text and a gift are sent. The login then switches to
 * the recipient, whose own list shows the received blessing and marks it read when tapped. The
 * bless helper serves both tests, so the blessing screen is used only once its gift list has bound
 * rows. The second test checks that an empty submission is refused and the screen stays open.
 */
package cn.brilelix.partybuild.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.anniversary.AnniversaryActivity_;
import cn.brilelix.partybuild.activity.anniversary.BlessingActivity_;
import cn.brilelix.partybuild.activity.anniversary.MyAnniversaryActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Party birthdays, sending a blessing with a gift, the recipient's blessings and their read status. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class BlessingTest {

    /**
     * Reads the text of the view with the given id inside a list row; the cast means that id must
     * name a TextView in that row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds the blessing screen from the intent and returns it only after the gift list has more
     * than four children and its fifth child carries a gift name, so later clicks by index hit
     * bound rows.
     */
    private static BlessingActivity_ bless(Intent intent) throws Exception {
        BlessingActivity_ activity = Robolectric.buildActivity(BlessingActivity_.class, intent).setup().get();
        RecyclerView gifts = activity.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> gifts.getChildCount() > 4 && gifts.getChildAt(4).findViewById(R.id.item_gift_name) != null);
        return activity;
    }

    @Test
    public void aBlessingWithAGiftReachesTheRecipient() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        AnniversaryActivity_ list = Robolectric.buildActivity(AnniversaryActivity_.class,
                AnniversaryActivity_.intent(RuntimeEnvironment.getApplication())._title("入党纪念").get()).setup().get();
        ViewPager pager = list.findViewById(R.id.layout_anniversary_viewpager);
        // The pager's first page lists the members not yet blessed; the condition needs at least
        // two rows in its list before both are read.
        Tests.idleUntil(() -> pager.getChildCount() > 0
                && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.xrecycleview)).getChildCount() > 1);
        RecyclerView unblessed = pager.getChildAt(0).findViewById(R.id.xrecycleview);
        assertEquals("王五", text(unblessed.getChildAt(1), R.id.item_anniversary_name));
        View row = unblessed.getChildAt(0);
        assertEquals("李四", text(row, R.id.item_anniversary_name));
        // Tapping the row records a start request whose id extra, 2, identifies the member shown
        // in that row.
        row.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("id", 0));

        BlessingActivity_ blessing = bless(intent);
        assertEquals("李四", ((TextView) blessing.findViewById(R.id.layout_bless_name)).getText().toString());
        ((EditText) blessing.findViewById(R.id.bless_header_edit)).setText("政治生日快乐！");
        // The counter shows typed characters against a 150 limit: the text set above has seven
        // characters, giving 7/150.
        assertEquals("7/150", ((TextView) blessing.findViewById(R.id.bless_header_count)).getText().toString());
        RecyclerView gifts = blessing.findViewById(R.id.xrecycleview);
        assertEquals("鲜花", text(gifts.getChildAt(1), R.id.item_gift_name));
        // Selecting the gift row before committing sends the gift along with the text.
        gifts.getChildAt(1).performClick();
        blessing.findViewById(R.id.layout_bless_commit).performClick();
        // The screen finishing marks the send as complete, and only then is the toast read.
        Tests.idleUntil(blessing::isFinishing);
        assertEquals("祝福成功", ShadowToast.getTextOfLatestToast());

        // Logging in as the recipient switches the session, so the next screen lists the blessings
        // this account has received.
        Tests.login("lisi", "123456");
        MyAnniversaryActivity_ mine = Robolectric.buildActivity(MyAnniversaryActivity_.class,
                MyAnniversaryActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        RecyclerView received = mine.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> received.getChildCount() > 0 && received.getChildAt(0).findViewById(R.id.item_my_bless_name) != null);
        View first = received.getChildAt(0);
        assertEquals("张三", text(first, R.id.item_my_bless_name));
        assertEquals("政治生日快乐！", text(first, R.id.item_my_bless_text));
        assertEquals("礼物：鲜花", text(first, R.id.item_my_bless_gift));
        assertEquals("未读", text(first, R.id.item_my_bless_status));
        first.performClick();
        // The condition reads row 0 afresh on each check instead of holding the view fetched
        // before the click.
        Tests.idleUntil(() -> "已读".equals(text(received.getChildAt(0), R.id.item_my_bless_status)));
    }

    @Test
    public void aBlessingWithNoTextIsRefused() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        // Member id 3 is passed directly, skipping the list; nothing is typed and no gift is
        // chosen before the commit.
        BlessingActivity_ blessing = bless(BlessingActivity_.intent(RuntimeEnvironment.getApplication()).id(3).get());
        blessing.findViewById(R.id.layout_bless_commit).performClick();
        Tests.idleUntil(() -> "请填写祝福语或选择礼物".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submission leaves the screen open with its content still in place.
        assertFalse(blessing.isFinishing());
        assertTrue(blessing.findViewById(R.id.layout_bless_name) != null);
    }
}
