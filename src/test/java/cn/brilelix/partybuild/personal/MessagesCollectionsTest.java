/*
 * Drives the personal messages and collections screens against the stub server while logged in as
 * one member. Each test starts the activity, waits for its list rows and compares their titles
 * joined into one string. The collection test goes on to delete a row and check the server's
 * store, then search, open the remaining row and fetch the page named by the started intent's URL.
 * The rows and texts helpers look only at the list's current child views, so they see just the
 * rows the RecyclerView has laid out.
 */
package cn.brilelix.partybuild.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.personal.MyCollectActivity_;
import cn.brilelix.partybuild.activity.personal.MyMessagesActivity_;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** My messages, my collections (delete, search, open). */
@RunWith(RobolectricTestRunner.class)
public class MessagesCollectionsTest {

    /** The rows of the list holding a view with this id, and that view's text. */
    private static List<View> rows(ViewGroup list, int id) {
        // Only direct children of the list are checked; a child counts when the id is found
        // anywhere in its subtree, so rows without that view are skipped.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Joins the id's text of each matching row with a trailing bar, so two rows A and B give
     * "A|B|", the form every assertion below compares against.
     */
    private static String texts(ViewGroup list, int id) {
        StringBuilder s = new StringBuilder();
        for (View row : rows(list, id)) s.append(((TextView) row.findViewById(id)).getText()).append('|');
        return s.toString();
    }

    @Test
    public void messagesAreListedNewestFirst() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        MyMessagesActivity_ messages = Robolectric.buildActivity(MyMessagesActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessagesActivity_.class)).setup().get();
        ViewGroup list = messages.findViewById(R.id.xrecycleview);
        // Waiting for exactly three titled rows keeps the order check from running against a
        // partly loaded list.
        Tests.idleUntil(() -> rows(list, R.id.item_mymessage_title).size() == 3);
        assertEquals("组织生活会通知|党费缴纳提醒|学习任务|", texts(list, R.id.item_mymessage_title));
    }

    @Test
    public void collectionIsDeletedSearchedAndOpened() throws Exception {
        Store store = Tests.server().store();
        Tests.login("zhangsan", "123456");
        MyCollectActivity_ collect = Robolectric.buildActivity(MyCollectActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity_.class)).setup().get();
        ViewGroup list = collect.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> rows(list, R.id.item_mycollect_title).size() == 4);
        assertEquals("指导党支部规范化建设|指导发展党员工作|指导主题党日活动|指导党员教育培训|", texts(list, R.id.item_mycollect_title));

        // Clicks the delete control of the second row that has one; the next line expects this to
        // remove record id 3 from the store.
        rows(list, R.id.item_mycollect_delete).get(1).findViewById(R.id.item_mycollect_delete).performClick();
        Tests.idleUntil(() -> store.get("userCollections", 3) == null);
        // Four records are still there after id 3 is gone, so the table held five while the list
        // showed four: the delete removed one record and left this user's other collections and
        // any other records in place.
        assertEquals(4, store.find("userCollections", c -> true).size());
        Tests.idleUntil(() -> texts(list, R.id.item_mycollect_title).equals("指导党支部规范化建设|指导主题党日活动|指导党员教育培训|"));

        ((EditText) collect.findViewById(R.id.layout_mycollect_header_edit)).setText("教育");
        collect.findViewById(R.id.layout_mycollect_header_search).performClick();
        // The search matches titles containing 教育, so only one row is left.
        Tests.idleUntil(() -> texts(list, R.id.item_mycollect_title).equals("指导党员教育培训|"));

        // After the search the list has a single content row, so index 0 is that record.
        rows(list, R.id.content_view).get(0).findViewById(R.id.content_view).performClick();
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals("指导党员教育培训", open.getStringExtra("_title"));
        // the page the viewer loads is the record the collection names
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(open.getStringExtra("_url")).build()).execute()) {
            assertTrue(page.body().string().contains("<h2 id=\"title\">指导党员教育培训</h2>"));
        }
        // Consuming the viewer intent above leaves nothing else started by the click.
        assertNull(shadowOf(collect).getNextStartedActivity());
    }
}
