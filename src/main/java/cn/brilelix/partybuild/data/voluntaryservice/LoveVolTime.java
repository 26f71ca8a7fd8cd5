/*
 * Value holder for one volunteer's ranking entry: a rank, a time string, an id, a name and a photo
 * URI, all set and read through plain accessors with no checks and no derived values.
 */
package cn.brilelix.partybuild.data.voluntaryservice;

public class LoveVolTime {
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    private int rank;
    /**
     * Only the id is set here; rank stays 0 and the three strings stay null until their setters
     * run.
     */
    public LoveVolTime(int volId) {
        this.volId = volId;
    }

    private String volTime;
    private int volId;
    private String volName;
    private String photoUri;

    public static final int TOP_THREE_ID = -1092;

    public String getVolTime() {
        return volTime;
    }

    public void setVolTime(String volTime) {
        this.volTime = volTime;
    }

    public int getVolId() {
        return volId;
    }

    public void setVolId(int volId) {
        this.volId = volId;
    }

    public String getVolName() {
        return volName;
    }

    public void setVolName(String volName) {
        this.volName = volName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }
}
