/*
 * One home-page block: an optional title and link, a display type that picks how it is drawn, and
 * the Article items it holds.
 */
package cn.brilelix.partybuild.data.home;

import java.util.List;

//首页区块：showType 1宫格 2轮播 4通知 其他为文章列表
public class HomeData {
    private String title;
    private String url;
    private int showType;
    private List<Article> mobileVOs;

    /**
     * Builds a block locally, so title and url stay null.
     */
    public HomeData(List<Article> mobileVOs, int showType) {
        this.mobileVOs = mobileVOs;
        this.showType = showType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getShowType() {
        return showType;
    }

    public List<Article> getMobileVOs() {
        return mobileVOs;
    }
}
