package cn.brilelix.partybuild.data.instructor;

//指导记录
public class GuideInfo {
    private int id;
    private String guideTitle;

    public int getId() {
        return id;
    }

    public String getGuideTitle() {
        return guideTitle;
    }
}
