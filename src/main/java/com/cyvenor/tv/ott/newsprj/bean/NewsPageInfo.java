package com.cyvenor.tv.ott.newsprj.bean;

import java.io.Serializable;

/**
 * Paging of a news list answer: the page that came, its size, the index to continue from, and
 * whether a next page exists (1 means more).
 */
public class NewsPageInfo implements Serializable {
    private int pageIndex;
    private int pageSize;
    private int nextIndex;
    private int hasNextPage;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public int getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
