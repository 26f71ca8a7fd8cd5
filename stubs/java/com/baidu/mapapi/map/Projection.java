/*
 * Stand-in for the Baidu map SDK's Projection (com.baidu.mapapi.map): converts between a LatLng and
 * a pixel of the stand-in MapView. The map status centre is the view's centre; at zoom z one pixel
 * is 360 / (256 * 2^z) degrees of latitude or longitude (a flat approximation).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (256 * Math.pow(2, zoom));
    }

    public Point toScreenLocation(LatLng location) {
        MapStatus status = map.getMapStatus();
        double d = degreesPerPixel(status.zoom);
        return new Point((int) Math.round(map.getMapView().getWidth() / 2.0 + (location.longitude - status.target.longitude) / d),
                (int) Math.round(map.getMapView().getHeight() / 2.0 - (location.latitude - status.target.latitude) / d));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double d = degreesPerPixel(status.zoom);
        return new LatLng(status.target.latitude - (point.y - map.getMapView().getHeight() / 2.0) * d,
                status.target.longitude + (point.x - map.getMapView().getWidth() / 2.0) * d);
    }
}
