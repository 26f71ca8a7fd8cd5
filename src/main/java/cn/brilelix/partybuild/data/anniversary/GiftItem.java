/*
 * Gift with id, name and image. The only mutable field is the selection flag, toggled through
 * setCheecked, while the other fields stay read-only.
 */
package cn.brilelix.partybuild.data.anniversary;

//礼物，cheecked为客户端选中状态
public class GiftItem {
    private int id;
    private String name;
    private String img;
    private boolean cheecked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public boolean isCheecked() {
        return cheecked;
    }

    public void setCheecked(boolean cheecked) {
        this.cheecked = cheecked;
    }
}
