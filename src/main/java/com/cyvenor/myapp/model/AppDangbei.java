/*
 * Plain holder of seven string fields for one app entry, each with a getter and setter, plus a
 * toString that prints them all.
 */
package com.cyvenor.myapp.model;

/**
 * No constructor is declared and no field has an initializer, so every getter returns null until
 * its setter is called.
 */
public class AppDangbei {
    private String appimg;
    private String view;
    private String appid;
    private String apptitle;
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

    /**
     * Each value is wrapped in single quotes, so an unset field prints as the quoted text null.
     */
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
