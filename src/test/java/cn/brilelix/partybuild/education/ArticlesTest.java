/*
 * Robolectric tests for the article screens, each run against a reset PartyServer with member
 * zhangsan logged in by setUp. They cover a category screen whose tabs come from the server, the
 * news tab's title search, the rule that a refresh keeps the search term, and paging in the
 * more-articles list as it scrolls. List contents are read as one string through
 * EducationListsTest.texts.
 */
package cn.brilelix.partybuild.education;

import static cn.brilelix.partybuild.education.EducationListsTest.tab;
import static cn.brilelix.partybuild.education.EducationListsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.home.MoreArticlesActivity_;
import cn.brilelix.partybuild.activity.infomation.InformationActivity_;
import cn.brilelix.partybuild.adapter.base.TabPageAdapter;
import cn.brilelix.partybuild.fragment.articles.ArticlesHomeFragment;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.PartyServer;

/** The policy and knowledge categories, the news list with title search, and more articles. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * News column URL passed as the url extra; isParent=1 is sent to the server as given.
     */
    static final String NEWS = "http://portal.example/mobile/cms/getInfoPageByColumn?columnId=9828717&isParent=1";

    private PartyServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the same seeded data and session.
        server = Tests.server();
        Tests.login("zhangsan", "123456");
    }

    @Test
    public void categoryTabListsItsArticles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity_.class).putExtra("_title", "政策法规");
        InformationActivity_ screen = Robolectric.buildActivity(InformationActivity_.class, intent).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The tabs are built from the server's categories, three for this heading, after the
        // screen starts.
        Tests.idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("党规党纪", tabs.getTabAt(1).getText().toString());
        // The bar title comes from the _title extra.
        assertEquals("政策法规", screen.<TextView>findViewById(R.id.barTitle).getText().toString());

        tabs.getTabAt(1).select();
        // The adapter's item 1 is the page fragment, whose view holds the list once it has loaded.
        android.view.View page = ((TabPageAdapter) screen.<ViewPager>findViewById(R.id.viewPager).getAdapter()).getItem(1).getView();
        Tests.idleUntil(() -> texts(page).contains("中国共产党支部工作条例解读"));
        String shown = texts(page);
        // Only that category's articles appear; an article from another category must not.
        assertTrue(shown.contains("中国共产党纪律处分条例要点"));
        assertFalse(shown.contains("党员发展的基本程序"));
    }

    @Test
    public void newsSearchSendsTheTitleAndKeepsItOnRefresh() throws Exception {
        Fragment fragment = tab(R.id.tab_news, ArticlesHomeFragment.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.xrecycleview);
        // Waits for the unfiltered first page before searching.
        Tests.idleUntil(() -> texts(list).contains("店埠镇召开党建工作推进会"));

        EditText search = fragment.getView().findViewById(R.id.search_edit);
        search.setText("条例");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The two articles whose title holds the text, and the footer.
        Tests.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list).contains("中国共产党纪律处分条例要点") && texts(list).contains("中国共产党支部工作条例解读"));

        JsonObject article = new JsonObject();
        article.addProperty("columnId", 9828720);
        article.addProperty("title", "学习新修订的条例");
        article.addProperty("date", "2000-01-01");
        // A new article whose title contains 条例 is inserted straight into the store after the
        // search has run.
        server.store().insert("articles", article);
        ((XRecyclerView) list).refresh();
        // Waits for any change first, so a wrong count fails on the assertion rather than by
        // timeout.
        Tests.idleUntil(() -> list.getAdapter().getItemCount() != 3);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void moreArticlesLoadsTheSecondPageOnScrolling() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreArticlesActivity_.class)
                .putExtra("url", NEWS).putExtra("_title", "党建资讯");
        MoreArticlesActivity_ screen = Robolectric.buildActivity(MoreArticlesActivity_.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.xrecycleview);
        // Eleven items are consistent with a first page of ten articles plus the footer.
        Tests.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("党建资讯", screen.<TextView>findViewById(R.id.barTitle).getText().toString());

        // Scrolling to the footer triggers the next page load; a count of 13 means two more
        // articles arrived.
        list.scrollToPosition(10);
        Tests.idleUntil(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        Tests.idleUntil(() -> texts(list).contains("党员发展的基本程序"));

        // This launch passes the heading under title instead of _title, and the bar must still
        // show it.
        intent = new Intent(RuntimeEnvironment.getApplication(), MoreArticlesActivity_.class)
                .putExtra("url", "http://portal.example/mobile/cms/getInfoPageByColumn?columnId=10496728").putExtra("title", "红色繁星");
        screen = Robolectric.buildActivity(MoreArticlesActivity_.class, intent).setup().get();
        assertEquals("红色繁星", screen.<TextView>findViewById(R.id.barTitle).getText().toString());
    }
}
