/*
 * A saved favorite: id, title, a picture address and the address of the item it opens.
 */
package cn.brilelix.partybuild.data.user;

//我的收藏
public class MyCollectItem {
    private int id;
    private String title;
    private String imgUrl;
    private String infoUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }
}
