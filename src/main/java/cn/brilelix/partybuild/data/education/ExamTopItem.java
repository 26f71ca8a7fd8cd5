/*
 * Exam ranking row pairing a member name with a score kept as text.
 */
package cn.brilelix.partybuild.data.education;

//考试排行
public class ExamTopItem {
    private String score;
    private String partyMemberName;

    public String getScore() {
        return score;
    }

    public String getPartyMemberName() {
        return partyMemberName;
    }
}
