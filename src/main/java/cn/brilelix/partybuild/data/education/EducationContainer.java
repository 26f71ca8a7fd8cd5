/*
 * Row of the learning page carrying a header, a list of tasks or a list of exams. Fields never
 * assigned read as null, so a reader checks showType before using one.
 */
package cn.brilelix.partybuild.data.education;

import java.util.List;

//学习园地列表项，showType 1头部 2学习任务 其他考试
public class EducationContainer {
    private int showType;
    private EducationHeader educationHeader;
    private List<LearningTasks> learningTaskss;
    private List<TestingCentre> testingCentres;

    public int getShowType() {
        return showType;
    }

    public EducationHeader getEducationHeader() {
        return educationHeader;
    }

    public List<LearningTasks> getLearningTaskss() {
        return learningTaskss;
    }

    public List<TestingCentre> getTestingCentres() {
        return testingCentres;
    }
}
