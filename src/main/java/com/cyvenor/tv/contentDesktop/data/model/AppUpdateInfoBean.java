/*
 * Represents one app waiting for an update as an ItemDataBean that keeps its title, package name
 * and drawable in its own fields. The overridden getters send getItemTitle, getPkgName and
 * getDrawable to those fields, and getOriginType always answers ORIGIN_TYPE_NEED_UPDATE. As a
 * result, calling the parent's setItemTitle, setPkgName or setOriginType does not change what
 * these getters return.
 */
package com.cyvenor.tv.contentDesktop.data.model;

import android.graphics.drawable.Drawable;

import com.cyvenor.tv.base.core.StringUtils;

/**
 * 更新下载列表
 */
public class AppUpdateInfoBean extends ItemDataBean {

    private String appTitle;

    private String packName;

    private Drawable drawable;

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    @Override
    public String getItemTitle() {
        return appTitle;
    }

    @Override
    public String getPkgName() {
        return packName;
    }

    @Override
    public int getOriginType() {
        return ORIGIN_TYPE_NEED_UPDATE;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Matches any AppUpdateInfoBean and compares a field only when StringUtils.equalsNull does not
     * flag this bean's value. For example, a bean with title "A" and no package equals a bean with
     * title "A" and any package.
     */
    @Override
    public boolean equals(Object o) {
        return !(o == null || !(o instanceof AppUpdateInfoBean))
                && (StringUtils.equalsNull(appTitle) || appTitle.equals(((AppUpdateInfoBean) o).getAppTitle()))
                && (StringUtils.equalsNull(packName) || packName.equals(((AppUpdateInfoBean) o).getPackName()));
    }

    @Override
    public String toString() {
        return "AppUpdateInfoBean{"
                + "appTitle='" + appTitle + '\''
                + ", packName='" + packName + '\''
                + ", drawable=" + drawable
                + '}';
    }
}
