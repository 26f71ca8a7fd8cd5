/*
 * Exam entry whose id is a String, with separate examUrl and resultUrl links and start and end
 * dates as text. Status values 1 and 2 both mean taken, so a check for a taken exam must accept
 * both.
 */
package cn.brilelix.partybuild.data.education;

//考试，status: 0未参加 1已参加 2已参加 3已超时 -1未开始
public class TestingCentre {
    private String id;
    private String name;
    private int status;
    private String examUrl;
    private String resultUrl;
    private String attachThumb;
    private String startDate;
    private String endDate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getExamUrl() {
        return examUrl;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getAttachThumb() {
        return attachThumb;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
