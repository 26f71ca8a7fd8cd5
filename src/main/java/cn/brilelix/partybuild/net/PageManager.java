package cn.brilelix.partybuild.net;

/**
 * Paging state of a list: the page index being loaded (0-based), the page size sent with the
 * request and the page count the server reported (0 until set).
 */
public class PageManager {

    private static final int DEFAULT_PAGE_SIZE = 10;

    private int pageIndex;
    private int pageCount;
    private int pageSize = DEFAULT_PAGE_SIZE;

    public PageManager(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }
}
