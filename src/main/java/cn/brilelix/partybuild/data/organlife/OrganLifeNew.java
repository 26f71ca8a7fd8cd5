/*
 * A meeting entry with id, theme, detail page address, status, start date, place, host and type.
 * Every field except id is a string, and none has a setter.
 */
package cn.brilelix.partybuild.data.organlife;

//组织生活会议，status: WaitJoin UnJoin Joined Doing Finished
public class OrganLifeNew {
    private int id;
    private String theme;
    private String viewUrl;
    /**
     * Kept as a plain string rather than an enum, so any check must match the exact text.
     */
    private String status;
    private String startDate;
    private String place;
    private String host;
    private String type;

    public int getId() {
        return id;
    }

    public String getTheme() {
        return theme;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getPlace() {
        return place;
    }

    public String getHost() {
        return host;
    }

    public String getType() {
        return type;
    }
}
