package com.cyvenor.tv.detail.network.bean.clipParts;

/**
 * Paging of a clip parts answer: the page that came, the index to continue from, and whether a
 * next page exists ("1" means more, compared as text).
 */
public class PageInfo {
    private String pageIndex;
    private String nextIndex;
    private String hasNextPage;

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(String nextIndex) {
        this.nextIndex = nextIndex;
    }

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
