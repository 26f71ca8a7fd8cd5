/*
 * Header data of the learning page: title, join count as an int, today's count and correct rate as
 * text, and an image url. Getters only.
 */
package cn.brilelix.partybuild.data.education;

//学习园地头部
public class EducationHeader {
    private String name;
    private int hasJoinNum;
    private String correctRate;
    private String todayHasJoinNum;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public int getHasJoinNum() {
        return hasJoinNum;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public String getTodayHasJoinNum() {
        return todayHasJoinNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
