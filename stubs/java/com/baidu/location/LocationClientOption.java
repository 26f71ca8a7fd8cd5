/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): the stand-in
 * LocationClient reads the scan span (a fix every scanSpan ms when >= 1000, else one fix) and
 * isNeedAddress (getAddrStr is null without it).
 */
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
