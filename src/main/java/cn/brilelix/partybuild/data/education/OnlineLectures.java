/*
 * Online lecture entry with an int scope, title, thumbnail, hit count as text and publish date.
 * Getters only.
 */
package cn.brilelix.partybuild.data.education;

//在线课堂
public class OnlineLectures {
    private int scope;
    private String title;
    private String attachThumb;
    private String hit;
    private String publicDate;

    public int getScope() {
        return scope;
    }

    public String getTitle() {
        return title;
    }

    public String getAttachThumb() {
        return attachThumb;
    }

    public String getHit() {
        return hit;
    }

    public String getPublicDate() {
        return publicDate;
    }
}
