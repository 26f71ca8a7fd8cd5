/*
 * Tests the web page viewer as an admin. openMeeting opens a meeting page and checks its URL and
 * the session cookie. It then keeps the JavaScript bridge registered as "Android", and parses the
 * page's own "var m" object out of the HTML, fetched separately with the same cookie. The tests
 * call bridge methods with that object's values, as the page's buttons would, and follow the
 * activity they start to the meeting editor or the meeting summary, whose save is checked in the
 * server store.
 */
package cn.brilelix.partybuild.organlife;

import static cn.brilelix.partybuild.organlife.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.admin.activity.organlife.NewMeetingActivityNew_;
import cn.brilelix.partybuild.admin.activity.organlife.SysMeetingSummaryActivity_;
import cn.brilelix.partybuild.fragment.WebviewFragment;
import cn.brilelix.partybuild.libs.tbswebview.X5WebView;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Prefs_;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.CookieManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.PartyServer;

/** The web page viewer, its bridge for admins, and the meeting summary it opens. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private PartyServer server;
    private WebViewActivity_ screen;
    private WebviewFragment.JavaScriptObject bridge;
    /**
     * The meeting data parsed from the page, passed to the bridge methods as the page would.
     */
    private JsonObject page;

    @Before
    public void login() throws Exception {
        server = Tests.server();
        Tests.login("admin", "admin123");
    }

    /** Opens a meeting's page as the admin list does; keeps its bridge and the data its buttons pass (var m). */
    private void openMeeting(int id) throws Exception {
        screen = Screens.start(WebViewActivity_.class, new Intent().putExtra("_title", "会议")
                .putExtra("_url", "mobile/organLife/viewPage?id=" + id).putExtra("id", id));
        // X5WebView wraps a platform WebView, which is what the Robolectric shadow can inspect.
        WebView web = (WebView) ((X5WebView) screen.findViewById(R.id.mWebView)).getView();
        String url = "http://partybuild.example/mobile/organLife/viewPage?id=" + id;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String cookie = new Prefs_(RuntimeEnvironment.getApplication()).cookies().get();
        // The cookie stored in preferences must also be set in the web cookie manager for this
        // URL, or the page would load without the session.
        assertEquals(cookie, CookieManager.getInstance().getCookie(url));
        bridge = (WebviewFragment.JavaScriptObject) shadowOf(web).getJavascriptInterface("Android");
        // The HTML is fetched again over OkHttp with the same cookie, because the shadow WebView
        // does not render the page; try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).header("Cookie", cookie).build()).execute()) {
            // The non-greedy pattern takes the object literal up to the first "});", and because
            // "." does not match line breaks the object must sit on one line.
            Matcher m = Pattern.compile("var m = (\\{.*?\\});").matcher(response.body().string());
            assertTrue(m.find());
            page = JsonParser.parseString(m.group(1)).getAsJsonObject();
        }
    }

    /** The page loads with the session cookie; an article offers the collect star; the bridge opens the meeting editor. */
    @Test
    public void viewerLoadsThePageAndItsBridgeOpensTheEditor() throws Exception {
        openMeeting(603);
        // A meeting page is not an article, so the collect item is hidden.
        assertFalse(shadowOf(screen).getOptionsMenu().findItem(R.id.collect).isVisible());
        // The bridge call starts the meeting editor, which is then built from the recorded Intent.
        bridge.editOrganLife(page.get("id").getAsString());
        NewMeetingActivityNew_ edit = Screens.next(screen, NewMeetingActivityNew_.class);
        await("主题党日：走访慰问困难党员", () -> ((EditText) edit.findViewById(R.id.meetTheme)).getText().toString());

        WebViewActivity_ article = Screens.start(WebViewActivity_.class, new Intent().putExtra("_title", "资讯")
                .putExtra("_url", "http://partybuild.example/page/articles/1.html").putExtra("_isArticle", true));
        assertTrue(shadowOf(article).getOptionsMenu().findItem(R.id.collect).isVisible());
    }

    /** The page's 会议纪要 opens the summary with its stored text and photo; a new photo and text are saved. */
    @Test
    public void summaryIsSaved() throws Exception {
        openMeeting(602);
        // The summary receives the meeting id, its text, its photo paths and its file ids, all
        // taken from the page's object.
        bridge.addMettingSummaryIdsStrUrisIds(page.get("id").getAsString(), page.get("content").getAsString(),
                page.get("paths").getAsString(), page.get("ids").getAsString());
        SysMeetingSummaryActivity_ s = Screens.next(screen, SysMeetingSummaryActivity_.class);
        EditText content = s.findViewById(R.id.content);
        assertEquals("会议查摆问题五条，明确整改措施和时限。", content.getText().toString());
        RecyclerView photos = s.findViewById(R.id.photo_recy);
        PicItem stored = ((PhotoMiniAdapter) photos.getAdapter()).getList().get(0);
        // A stored photo keeps its full server URL as its path.
        assertEquals("http://partybuild.example/upload/seed/meeting1.png", stored.getPath());
        Screens.addPhoto(s, photos);
        content.setText("整改措施已全部落实。");
        Tests.failWhileDown(() -> s.findViewById(R.id.submit).performClick(), "数据加载失败", "mobile/organLife/saveMeetingContent");
        s.findViewById(R.id.submit).performClick();
        Tests.idleUntil(s::isFinishing);

        JsonObject saved = server.store().get("meetings", 602);
        assertEquals("整改措施已全部落实。", saved.get("meetingContent").getAsString());
        // The newly uploaded file comes first and the stored file 601 second, so the two ids are
        // checked by position.
        String[] ids = saved.get("summaryFileIds").getAsString().split(",");
        assertEquals("601", ids[1]);
        assertEquals("OrganLifeReviewPartyMember", server.store().get("files", Long.parseLong(ids[0])).get("caseType").getAsString());
    }
}
