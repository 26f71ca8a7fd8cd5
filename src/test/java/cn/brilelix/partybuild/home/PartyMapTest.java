/*
 * Exercises the party map after login. The map screen places a marker per organisation, and a name
 * search narrows them. Tapping the remaining marker opens its info window, and tapping that window
 * starts the details screen. Markers are counted within WORLD. The tap point comes from the map
 * projection, so it follows the marker's screen position.
 */
package cn.brilelix.partybuild.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.map.MarkerMapActivity_;
import cn.brilelix.partybuild.map.PartyOrganDetailsActivity_;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A marker per organisation, the local search, the info window and the organisation's details. */
@RunWith(RobolectricTestRunner.class)
public class PartyMapTest {
    /**
     * Spans from the south-west to the north-east corner of the globe, so getMarkersInBounds
     * returns every marker on the map.
     */
    private static final LatLngBounds WORLD = new LatLngBounds.Builder()
            .include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();

    /**
     * Sends a DOWN and then an UP at the same point 10 ms apart, so the pair forms a short press
     * in one place rather than a drag.
     */
    private static void tap(MapView map, float x, float y) {
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void markersSearchAndDetails() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        MarkerMapActivity_ activity = Robolectric.buildActivity(MarkerMapActivity_.class,
                MarkerMapActivity_.intent(RuntimeEnvironment.getApplication())._title("党建地图").get()).setup().get();
        assertEquals("党建地图", ((TextView) activity.findViewById(R.id.barTitle)).getText().toString());
        MapView mapView = activity.findViewById(R.id.mapview);
        BaiduMap map = mapView.getMap();
        // Four markers is the full set before any search.
        Tests.idleUntil(() -> map.getMarkersInBounds(WORLD).size() == 4);

        ((EditText) activity.findViewById(R.id.name)).setText("东城");
        // The count is asserted straight after the click with no idling, so the search updates the
        // markers within the click itself.
        activity.findViewById(R.id.search).performClick();
        List<Marker> found = map.getMarkersInBounds(WORLD);
        assertEquals(1, found.size());
        // Pending main-looper tasks are run before the marker's map position is projected to
        // screen pixels.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Point p = map.getProjection().toScreenLocation(found.get(0).getPosition());
        // The touch lands 5 pixels above the marker's projected point.
        tap(mapView, p.x, p.y - 5);
        // The activity also has an R.id.name field for the search, so the info window's name and
        // address are looked up inside the map view.
        TextView name = mapView.findViewById(R.id.name);
        assertEquals("店埠镇东城社区党支部", name.getText().toString());
        assertEquals("肥东县店埠镇东城社区服务中心", ((TextView) mapView.findViewById(R.id.address)).getText().toString());

        ((android.view.View) name.getParent()).performClick();
        // Clicking the name's parent container records a start request, and that intent is
        // replayed to build the details screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PartyOrganDetailsActivity_ details = Robolectric.buildActivity(PartyOrganDetailsActivity_.class, intent).setup().get();
        assertEquals("店埠镇东城社区党支部", ((TextView) details.findViewById(R.id.organ_name)).getText().toString());
        // Longitude and latitude are shown to four decimal places.
        assertEquals("经度：117.4902  纬度：31.8791", ((TextView) details.findViewById(R.id.organ_position)).getText().toString());
    }
}
