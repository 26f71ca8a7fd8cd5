/*
 * A task with id, name, start and end date text, and a deal status string.
 */
package cn.brilelix.partybuild.data.taskrecord;

//任务，dealStatus为Reported即已办
public class Task {
    private int id;
    private String taskName;
    private String startDate;
    private String endDate;
    /**
     * A raw string; a check for the done state must match its exact text.
     */
    private String dealStatus;

    public int getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDealStatus() {
        return dealStatus;
    }
}
