/*
 * Models one page of full-screen app icons: a PageInfo for the paging position and a list of
 * AppIcon entries, each holding a package name and several image strings. Both nested types are
 * non-static inner classes, so each instance is tied to an enclosing AllAppIcon. toString stitches
 * the page line and one line per app into a single CRLF-separated dump, skipping whichever part is
 * null.
 */
package com.cyvenor.tvos.bridge.model;

import com.cyvenor.tvos.bridge.request.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 全屏应用 Icon信息
 */
public class AllAppIcon extends BaseModel implements Serializable {
    /**
     * May be null; toString then omits the page line.
     */
    private PageInfo pageInfo;
    /**
     * May be null or empty; either way toString prints no app lines.
     */
    private List<AppIcon> appList;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<AppIcon> getAppList() {
        return appList;
    }

    public void setAppList(List<AppIcon> appList) {
        this.appList = appList;
    }

    @Override
    public String toString() {
        // Appends the page line first, then the apps in list order, each ending in CRLF; with
        // pageInfo set and two apps the result has three lines, and with neither it is the empty
        // string.
        StringBuffer sb = new StringBuffer();
        if (pageInfo != null) {
            sb.append(pageInfo.toString()).append("\r\n");
        }

        if (appList != null && appList.size() > 0) {
            for (AppIcon app : appList) {
                sb.append(app.toString()).append("\r\n");
            }
        }

        return sb.toString();
    }

    /**
     * page信息
     */
    public class PageInfo implements Serializable {

        /**
         * As a non-static inner class, PageInfo can only be created through an AllAppIcon
         * instance, and serializing it also serializes that enclosing instance.
         */
        private int pageIndex;
        private int pageSize;
        /**
         * Stored as an int, not a boolean; nothing in this class interprets its values.
         */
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
        public String toString() {
            // Ends with '}' then ',', so pageIndex 1, pageSize 20, hasNextPage 1 and nextIndex 2
            // print as pageInfo: { pageIndex:1 , pageSize:20 , hasNextPage:1 , nextIndex: 2},.
            return "pageInfo: { " +
                    "pageIndex:" + pageIndex +
                    " , pageSize:" + pageSize +
                    " , hasNextPage:" + hasNextPage +
                    " , nextIndex: " + nextIndex +
                    '}' + ',';
        }
    }

    /**
     * 应用图标信息
     */
    public class AppIcon implements Serializable {

        /**
         * app应用包名
         */
        private String appPackageName;

        /**
         * 图标
         */
        private String icon;
        /**
         * 长图
         */
        private String imgurlH;
        /**
         * 大图
         */
        private String imgurlBig;
        /**
         * 方形跳转图标
         */
        private String imgurlJumpIcon;

        /**
         * AppIcon is also a non-static inner class, so each entry holds a reference to its
         * enclosing AllAppIcon; its string fields are stored without checks and print as null in
         * toString when unset.
         */
        public String getAppPackageName() {
            return appPackageName;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImgurlH() {
            return imgurlH;
        }

        public void setImgurlH(String imgurlH) {
            this.imgurlH = imgurlH;
        }

        public String getImgurlBig() {
            return imgurlBig;
        }

        public void setImgurlBig(String imgurlBig) {
            this.imgurlBig = imgurlBig;
        }

        public String getImgurlJumpIcon() {
            return imgurlJumpIcon;
        }

        public void setImgurlJumpIcon(String imgurlJumpIcon) {
            this.imgurlJumpIcon = imgurlJumpIcon;
        }

        @Override
        public String toString() {
            return "AppIcon{" +
                    "appPackageName='" + appPackageName + '\'' +
                    ", icon='" + icon + '\'' +
                    ", imgurlH='" + imgurlH + '\'' +
                    ", imgurlBig='" + imgurlBig + '\'' +
                    ", imgurlJumpIcon='" + imgurlJumpIcon + '\'' +
                    '}';
        }
    }
}
