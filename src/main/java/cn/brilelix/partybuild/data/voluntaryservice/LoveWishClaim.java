/*
 * A wish-claim ranking row with person id, name, count, photo address and rank. The constructor
 * fills only personId; the other fields stay null or zero.
 */
package cn.brilelix.partybuild.data.voluntaryservice;

//认领心愿排行
public class LoveWishClaim {
    private int personId;
    private String name;
    private int nums;
    private String memPhotoUri;
    private int rank;

    public LoveWishClaim(int personId) {
        this.personId = personId;
    }

    public int getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public int getNums() {
        return nums;
    }

    public String getMemPhotoUri() {
        return memPhotoUri;
    }

    public int getRank() {
        return rank;
    }
}
