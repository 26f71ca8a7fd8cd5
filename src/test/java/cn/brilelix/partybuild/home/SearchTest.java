/*
 * Searches home content by title. Typing a term and sending the search editor action fills the
 * result list. Tapping a result starts the web viewer with that article's page.
 */
package cn.brilelix.partybuild.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.home.SearchActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home search finds news articles by title. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void findsArticlesByTitle() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        SearchActivity_ activity = Robolectric.buildActivity(SearchActivity_.class,
                SearchActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        EditText search = activity.findViewById(R.id.search_edit);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("志愿服务");
        // The search is triggered by the keyboard's search action, not by a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.title) != null);
        TextView title = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("东城社区开展党员志愿服务活动", title.getText().toString());
        // The adapter holds one item more than the results, so subtracting one shows that exactly
        // one article matched.
        assertEquals(1, list.getAdapter().getItemCount() - 1);
        // Tapping the match records a start request whose _url points at that article's page.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://partybuild.example/page/articles/2.html", intent.getStringExtra("_url"));
    }
}
