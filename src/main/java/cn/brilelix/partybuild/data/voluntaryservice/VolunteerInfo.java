/*
 * A volunteer's name and the name of their service specialty.
 */
package cn.brilelix.partybuild.data.voluntaryservice;

//志愿者信息
public class VolunteerInfo {
    private String volName;
    private String volServiceSpeName;

    public String getVolName() {
        return volName;
    }

    public String getVolServiceSpeName() {
        return volServiceSpeName;
    }
}
