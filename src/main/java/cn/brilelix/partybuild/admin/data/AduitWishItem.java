/*
 * Holds one wish awaiting review: its id, title and content text, read through getters only.
 */
package cn.brilelix.partybuild.admin.data;

//待审核心愿
public class AduitWishItem {
    private int id;
    private String wishTitle;
    private String wishContent;

    public int getId() {
        return id;
    }

    public String getWishTitle() {
        return wishTitle;
    }

    public String getWishContent() {
        return wishContent;
    }
}
