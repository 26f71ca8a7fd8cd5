/*
 * Checks two home entry points. In the notice list, each row opens a web page titled like the row.
 * The scan screen reads its result from the scan.code system property. An address result hands off
 * to the web viewer and closes the scan screen, while any other text is shown in place and the
 * screen stays open. The property is process-wide, so it is cleared after each test.
 */
package cn.brilelix.partybuild.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.home.NoticeListActivity_;
import cn.brilelix.partybuild.activity.home.ScanActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notices (big events) list and scanning a QR code (the camera stand-in hands over scan.code). */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndScanTest {

    @After
    public void cameraSeesNothing() {
        // Clearing scan.code keeps a value set here from reaching scan screens built by later
        // tests in the same JVM.
        System.clearProperty("scan.code");
    }

    @Test
    public void aNoticeOpensItsPage() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        NoticeListActivity_ activity = Robolectric.buildActivity(NoticeListActivity_.class,
                NoticeListActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        RecyclerView list = activity.findViewById(R.id.xrecycleview);
        // The first row is read only when there are at least two rows and the first one has a
        // bound time view.
        Tests.idleUntil(() -> list.getChildCount() > 1 && list.getChildAt(0).findViewById(R.id.time) != null);
        TextView title = list.getChildAt(0).findViewById(R.id.textview);
        assertEquals("纪念日：县党员服务中心落成", title.getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString().startsWith("时间："));
        list.getChildAt(0).performClick();
        // The click only records a start request, so the test checks the intent's component and
        // extras rather than a running web screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("纪念日：县党员服务中心落成", intent.getStringExtra("_title"));
        // The row's page address travels as _url and its title as _title.
        assertEquals("http://partybuild.example/page/bigEvents/4.html", intent.getStringExtra("_url"));
    }

    @Test
    public void aScannedAddressOpensInTheViewerOtherCodesAreShown() throws Exception {
        // The property is set before the activity is built, so the scan screen sees this code as
        // soon as it starts.
        System.setProperty("scan.code", "http://partybuild.example/page/articles/1.html");
        ScanActivity_ scan = Robolectric.buildActivity(ScanActivity_.class,
                ScanActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        Tests.idleUntil(scan::isFinishing);
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://partybuild.example/page/articles/1.html", intent.getStringExtra("_url"));

        System.setProperty("scan.code", "党员编号：3401220101");
        // A second screen is built for the non-address code, because the first one has already
        // finished.
        ScanActivity_ other = Robolectric.buildActivity(ScanActivity_.class,
                ScanActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        Tests.idleUntil(() -> "党员编号：3401220101".equals(((TextView) other.findViewById(R.id.result)).getText().toString()));
        // A code that is not an address leaves the screen open, showing the text.
        assertFalse(other.isFinishing());
    }
}
