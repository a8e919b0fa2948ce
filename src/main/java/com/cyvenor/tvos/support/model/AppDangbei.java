/*
 * Plain mutable holder of seven string fields for one app entry, with getters, setters and a
 * toString that prints them all; nothing is validated or defaulted, so each field starts null.
 */
package com.cyvenor.tvos.support.model;

/**
 * Six fields share names with APP table columns in DbAppHelper after a common prefix, such as
 * appimg with its _app_img column; packname is the only field without one.
 */
public class AppDangbei {

    private String appimg;

    private String view;

    private String appid;

    private String apptitle;

    /**
     * Spelled packname with a lower-case n, unlike AppUpdateBean.packName and
     * AppModel.packageName, which matters to any mapping done by field name.
     */
    private String packname;

    private String daxiao;

    private String banben;

    public String getAppimg() {
        return appimg;
    }

    public void setAppimg(String appimg) {
        this.appimg = appimg;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getApptitle() {
        return apptitle;
    }

    public void setApptitle(String apptitle) {
        this.apptitle = apptitle;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getDaxiao() {
        return daxiao;
    }

    public void setDaxiao(String daxiao) {
        this.daxiao = daxiao;
    }

    public String getBanben() {
        return banben;
    }

    public void setBanben(String banben) {
        this.banben = banben;
    }

    @Override
    public String toString() {
        return "AppDangbei{" +
                "appimg='" + appimg + '\'' +
                ", view='" + view + '\'' +
                ", appid='" + appid + '\'' +
                ", apptitle='" + apptitle + '\'' +
                ", packname='" + packname + '\'' +
                ", daxiao='" + daxiao + '\'' +
                ", banben='" + banben + '\'' +
                '}';
    }
}
