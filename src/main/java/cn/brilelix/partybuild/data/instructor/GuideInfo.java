/*
 * One guidance record with id, title, date text and an int finished flag, read only through
 * getters.
 */
package cn.brilelix.partybuild.data.instructor;

//指导记录
public class GuideInfo {
    private int id;
    private String guideTitle;
    private String guideDate;
    private int isFinished;

    public int getId() {
        return id;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public String getGuideDate() {
        return guideDate;
    }

    public int getIsFinished() {
        return isFinished;
    }
}
