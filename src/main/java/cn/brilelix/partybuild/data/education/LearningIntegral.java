/*
 * Ranking row of learning points. The constructor sets only memberId, so memberName and photoUri
 * stay null and points stays 0 unless filled otherwise.
 */
package cn.brilelix.partybuild.data.education;

//学习积分排行
public class LearningIntegral {
    private int memberId;
    private String memberName;
    private int points;
    private String photoUri;

    public LearningIntegral(int memberId) {
        this.memberId = memberId;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getPoints() {
        return points;
    }

    public String getPhotoUri() {
        return photoUri;
    }
}
