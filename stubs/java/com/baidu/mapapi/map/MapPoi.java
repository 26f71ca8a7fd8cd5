/*
 * Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map): a point of interest on the map;
 * the stand-in map has none, so onMapPoiClick is never called.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
