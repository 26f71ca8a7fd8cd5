/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one fix reported by the
 * stand-in LocationClient.
 */
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
