/*
 * Flat record for one app, created from its package name alone and filled through setters. Its
 * fields match AppModel's by name in snake case, and six of AppDangbei's fields appear flattened
 * into dangbei_-prefixed strings. package_name takes the place of AppDangbei's packname, and
 * toString prints every field.
 */
package com.cyvenor.myapp.model;

public class AppDbDataBean{

    /**
     * The only field the constructor sets; every other field keeps its Java default until a setter
     * runs.
     */
    private String package_name;
    /**
     * Defaults to 0, which equals AppModel.JUMP_TO_ALL, whereas AppModel starts at -1 before its
     * constructor sets the value. A bean whose jump type is never set therefore reads as
     * JUMP_TO_ALL.
     */
    private int jump_type;

    private String app_name;
    private String app_icon_url;
    private String dangbei_app_img;
    private String dangbei_view;
    /**
     * Kept as a string, like AppDangbei.appid.
     */
    private String dangbei_app_id;
    private String dangbei_app_title;
    private String dangbei_daxiao;
    private String dangbei_banben;

    /**
     * These counters and the start timestamp start at 0; start_time is a long, matching
     * AppModel.startTime.
     */
    private int version_code;
    private String version_name;
    private int start_count;
    private long start_time;
    /**
     * Unlike the other fields, flag has no same-named counterpart in AppModel.
     */
    private String flag;



    /**
     * The package name is stored as given, with no check, so null is accepted.
     */
    public AppDbDataBean(String package_name)
    {
        this.package_name = package_name;
    }





    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jumpType) {
        this.jump_type = jumpType;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon_url() {
        return app_icon_url;
    }

    public void setApp_icon_url(String app_icon_url) {
        this.app_icon_url = app_icon_url;
    }

    public String getDangbei_app_img() {
        return dangbei_app_img;
    }

    public void setDangbei_app_img(String dangbei_app_img) {
        this.dangbei_app_img = dangbei_app_img;
    }

    public String getDangbei_view() {
        return dangbei_view;
    }

    public void setDangbei_view(String dangbei_view) {
        this.dangbei_view = dangbei_view;
    }

    public String getDangbei_app_id() {
        return dangbei_app_id;
    }

    public void setDangbei_app_id(String dangbei_app_id) {
        this.dangbei_app_id = dangbei_app_id;
    }

    public String getDangbei_app_title() {
        return dangbei_app_title;
    }

    public void setDangbei_app_title(String dangbei_app_title) {
        this.dangbei_app_title = dangbei_app_title;
    }

    public String getDangbei_daxiao() {
        return dangbei_daxiao;
    }

    public void setDangbei_daxiao(String dangbei_daxiao) {
        this.dangbei_daxiao = dangbei_daxiao;
    }

    public String getDangbei_banben() {
        return dangbei_banben;
    }

    public void setDangbei_banben(String dangbei_banben) {
        this.dangbei_banben = dangbei_banben;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public int getStart_count() {
        return start_count;
    }

    public void setStart_count(int start_count) {
        this.start_count = start_count;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Strings are quoted and numbers are not, so a null string prints as the quoted text null and
     * an unset number prints as 0.
     */
    @Override
    public String toString() {
        return "AppDbDataBean{" +
                "package_name='" + package_name + '\'' +
                ", jump_type=" + jump_type +
                ", app_name='" + app_name + '\'' +
                ", app_icon_url='" + app_icon_url + '\'' +
                ", dangbei_app_img='" + dangbei_app_img + '\'' +
                ", dangbei_view='" + dangbei_view + '\'' +
                ", dangbei_app_id='" + dangbei_app_id + '\'' +
                ", dangbei_app_title='" + dangbei_app_title + '\'' +
                ", dangbei_daxiao='" + dangbei_daxiao + '\'' +
                ", dangbei_banben='" + dangbei_banben + '\'' +
                ", version_code=" + version_code +
                ", version_name='" + version_name + '\'' +
                ", start_count=" + start_count +
                ", start_time=" + start_time +
                ", flag='" + flag + '\'' +
                '}';
    }
}
