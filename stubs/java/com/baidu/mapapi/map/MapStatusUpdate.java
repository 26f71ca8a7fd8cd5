/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a change of centre, zoom
 * or both, or a fit to bounds (the zoom that shows the bounds in the view, between 3 and 21).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus apply(MapStatus status, int width, int height) {
        if (bounds == null) {
            return new MapStatus(target != null ? target : status.target, Float.isNaN(zoom) ? status.zoom : zoom);
        }
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        float fitZoom = status.zoom;
        if (width > 0 && height > 0 && (latSpan > 0 || lngSpan > 0)) {
            double span = Math.max(latSpan / height, lngSpan / width);
            fitZoom = (float) Math.max(3, Math.min(21, Math.floor(Math.log(360.0 / (256 * span)) / Math.log(2))));
        }
        return new MapStatus(bounds.getCenter(), fitZoom);
    }
}
