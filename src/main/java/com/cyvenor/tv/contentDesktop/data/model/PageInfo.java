package com.cyvenor.tv.contentDesktop.data.model;

/**
 * 分页信息: the page last received, its size, whether another page follows (1) and where it
 * starts.
 */
public class PageInfo implements Cloneable {
    private int pageIndex;
    private int pageSize;
    private int hasNextPage;
    private int nextIndex;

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

    public int getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "PageInfo{pageIndex=" + pageIndex + ", pageSize=" + pageSize
                + ", hasNextPage=" + hasNextPage + ", nextIndex=" + nextIndex + '}';
    }
}
