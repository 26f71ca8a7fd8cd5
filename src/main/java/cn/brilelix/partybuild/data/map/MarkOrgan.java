/*
 * A party organization marker with name, address and position. Both coordinates are strings that
 * callers must parse. It is Serializable, so it can be passed as a Serializable extra.
 */
package cn.brilelix.partybuild.data.map;

import java.io.Serializable;

//地图上的党组织，xPosition经度 yPosition纬度
public class MarkOrgan implements Serializable {
    private String name;
    private String address;
    private String xPosition;
    private String yPosition;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getXPosition() {
        return xPosition;
    }

    public String getYPosition() {
        return yPosition;
    }
}
