/*
 * A notice item with its id, headline, the address it opens and its time text, all read through
 * getters only.
 */
package cn.brilelix.partybuild.data.home;

//通知
public class HomeNotice {
    private int id;
    private String title;
    private String toUrl;
    private String occurTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getToUrl() {
        return toUrl;
    }

    public String getOccurTime() {
        return occurTime;
    }
}
