/*
 * One entry of the task record list, carrying a display type, counts of unfinished and finished
 * tasks, a completion rate and the tasks themselves.
 */
package cn.brilelix.partybuild.data.taskrecord;

import java.util.List;

//任务纪实列表项，showType 0为统计，rate为0到1的完成率
public class TaskRecordContainer {
    private int showType;
    /**
     * For example, 0.75 means three quarters done; multiply by 100 for a percentage.
     */
    private float rate;
    private int noFinishCount;
    private int finishCount;
    private List<Task> taskRecords;

    public int getShowType() {
        return showType;
    }

    public float getRate() {
        return rate;
    }

    public int getNoFinishCount() {
        return noFinishCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public List<Task> getTaskRecords() {
        return taskRecords;
    }
}
