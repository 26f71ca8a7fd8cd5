/*
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): the map of the stand-in MapView.
 * It keeps the overlays added to it, the info window, the listeners, the my-location data and the
 * map status (centre and zoom); it draws nothing. Taps reach it from MapView.onTouchEvent.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    // Starts over Beijing at zoom 12, as the SDK does.
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    MapView getMapView() {
        return mapView;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public final List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).getPosition())) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    public final void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mapView.addView(window.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public final void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.apply(mapStatus, mapView.getWidth(), mapView.getHeight());
        mapView.requestLayout();
    }

    // No animation: the status changes at once.
    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * The data is only stored for getLocationData, and no my-location icon appears. The Baidu SDK
     * draws that icon from this data when my-location is enabled.
     */
    public final void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public final MyLocationData getLocationData() {
        return myLocationData;
    }

    public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public final MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    // A marker's icon stands above its point: it takes taps within 20dp left or right of the point
    // and up to 40dp above it. The top-most (highest zIndex, then last added) marker wins.
    void onTap(float x, float y, boolean longPress) {
        LatLng point = getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y)));
        if (longPress) {
            if (mapLongClickListener != null) {
                mapLongClickListener.onMapLongClick(point);
            }
            return;
        }
        float dp = mapView.getResources().getDisplayMetrics().density;
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                Point p = getProjection().toScreenLocation(((Marker) overlay).getPosition());
                if (Math.abs(x - p.x) <= 20 * dp && y <= p.y && y >= p.y - 40 * dp
                        && (hit == null || overlay.getZIndex() >= hit.getZIndex())) {
                    hit = (Marker) overlay;
                }
            }
        }
        if (hit != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }
}
