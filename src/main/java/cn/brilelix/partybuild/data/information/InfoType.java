/*
 * An information category: its display title and the address of its list.
 */
package cn.brilelix.partybuild.data.information;

//资讯分类
public class InfoType {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
