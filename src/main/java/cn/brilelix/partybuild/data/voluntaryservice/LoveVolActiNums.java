/*
 * A volunteer ranking row with id, name, activity count, photo address and rank. The constructor
 * fills only volId; the other fields stay null or zero.
 */
package cn.brilelix.partybuild.data.voluntaryservice;

//志愿活动次数排行
public class LoveVolActiNums {
    private int volId;
    private String volName;
    private int nums;
    private String photoUri;
    private int rank;

    public LoveVolActiNums(int volId) {
        this.volId = volId;
    }

    public int getVolId() {
        return volId;
    }

    public String getVolName() {
        return volName;
    }

    public int getNums() {
        return nums;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public int getRank() {
        return rank;
    }
}
