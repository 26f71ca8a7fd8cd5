/*
 * Read-only holder for one meeting's details: its type fields, theme, start and end strings,
 * place, host, head count, text fields, three lists of server files, and the parent and organ
 * links. Dates stay as raw strings, so any parsing or formatting is left to callers.
 */
package cn.brilelix.partybuild.admin.data;

import java.util.List;

//会议详情
public class MettingDetail {
    private int id;
    private String module;
    private String type;
    private String types;
    private String theme;
    private String startDate;
    private String endDate;
    private String place;
    private String host;
    /**
     * The int fields default to 0 when never set, so a zero totalPerson or organId cannot be told
     * apart from an unset one.
     */
    private int totalPerson;
    private String text;
    private String mainContent;
    private String optionalAction;
    /**
     * The getters return the stored lists themselves, not copies, so a caller that edits one
     * changes this detail's data; each list is null when never set.
     */
    private List<ServiceImage> signFiles;
    private List<ServiceImage> liveFiles;
    private List<ServiceImage> recordFiles;
    private String parentLinkIds;
    private int organId;

    public int getId() {
        return id;
    }

    public String getModule() {
        return module;
    }

    public String getType() {
        return type;
    }

    public String getTypes() {
        return types;
    }

    public String getTheme() {
        return theme;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPlace() {
        return place;
    }

    public String getHost() {
        return host;
    }

    public int getTotalPerson() {
        return totalPerson;
    }

    public String getText() {
        return text;
    }

    public String getMainContent() {
        return mainContent;
    }

    public String getOptionalAction() {
        return optionalAction;
    }

    public List<ServiceImage> getSignFiles() {
        return signFiles;
    }

    public List<ServiceImage> getLiveFiles() {
        return liveFiles;
    }

    public List<ServiceImage> getRecordFiles() {
        return recordFiles;
    }

    public String getParentLinkIds() {
        return parentLinkIds;
    }

    public int getOrganId() {
        return organId;
    }
}
