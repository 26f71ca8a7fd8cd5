/*
 * Learning task with link, thumbnail, publish date, status text and two durations. The two
 * durations use different units, so convert before comparing them: learnHours of 2 equals 120
 * minutes against watchHours.
 */
package cn.brilelix.partybuild.data.education;

//学习任务，learnHours按小时，watchHours按分钟
public class LearningTasks {
    private int id;
    private String title;
    private String url;
    private String attachThumb;
    private String publicDate;
    private String status;
    private int learnHours;
    private int watchHours;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getAttachThumb() {
        return attachThumb;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public String getStatus() {
        return status;
    }

    public int getLearnHours() {
        return learnHours;
    }

    public int getWatchHours() {
        return watchHours;
    }
}
