/*
 * Holds one volunteer awaiting review: its id, volName and volServiceSpeName, read through getters
 * only.
 */
package cn.brilelix.partybuild.admin.data;

//待审核志愿者
public class AduitVolunteerItem {
    private int id;
    private String volName;
    private String volServiceSpeName;

    public int getId() {
        return id;
    }

    public String getVolName() {
        return volName;
    }

    public String getVolServiceSpeName() {
        return volServiceSpeName;
    }
}
