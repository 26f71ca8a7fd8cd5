/*
 * One organization-life entry: id, theme, type name and time text, with no setters.
 */
package cn.brilelix.partybuild.data.organlife;

//组织生活
public class OrganLife {
    private int id;
    private String theme;
    private String typeName;
    private String time;

    public int getId() {
        return id;
    }

    public String getTheme() {
        return theme;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTime() {
        return time;
    }
}
