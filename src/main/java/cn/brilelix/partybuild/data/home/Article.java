/*
 * A Realm-stored column record holding an id, title, link, image text, date text, an image int, a
 * login type and a checked flag. The two-argument constructor builds a local entry from a title
 * and an image int, with every other field left at null, zero or false.
 */
package cn.brilelix.partybuild.data.home;

import io.realm.RealmObject;
import java.util.ArrayList;
import java.util.List;

//文章/导航栏目，导航栏目存入Realm；静态列表与imgRes只在客户端使用
public class Article extends RealmObject {
    private int id;
    private String title;
    private String url;
    private String img;
    private String date;
    private int imgRes;
    private int loginType;
    private boolean checked;

    /**
     * Shared by all callers in the process. Because they are static, they are not Realm columns
     * and are never persisted.
     */
    public static List<Article> selectedArticleList = new ArrayList<>();
    public static List<Article> unselectedArticleList = new ArrayList<>();

    /**
     * No-argument constructor, which Realm needs in order to create instances itself.
     */
    public Article() {
    }

    public Article(String title, int imgRes) {
        this.title = title;
        this.imgRes = imgRes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public String getDate() {
        return date;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * ArticleServer.updateRealmData carries this flag over, by title, when stored rows are
     * replaced.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
