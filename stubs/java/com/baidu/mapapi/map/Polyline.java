/*
 * Stand-in for the Baidu map SDK's Polyline (com.baidu.mapapi.map): named by the OverlayManager's
 * click listener; the app adds none.
 */
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    private Polyline() {
    }
}
