/*
 * Mutable record describing one installed app, keyed by its package name and carrying display
 * text, image URLs, version data and launch statistics. Callers build it with a package name, fill
 * the other fields through setters and read them back through getters, with no validation or
 * derived values in between. toString renders every field for logging.
 */
package com.cyvenor.tvos.support.datadb;

/**
 * Only one constructor exists and it needs a package name, so callers cannot create an empty bean.
 * Without equals or hashCode overrides, two beans with the same package name are still different
 * objects in collections.
 */
public class AppDbDataBean   {

    /**
     * Every String field stays null until its setter runs; the getters return whatever was last
     * stored, null included.
     */
    private String flag;
    private String dangbei_view;
    private String dangbei_app_id;
    private String dangbei_app_title;
    private String dangbei_app_img;
    private String dangbei_banben;
    private String dangbei_daxiao;
    private String app_name;
    private String app_icon_url;
    private String app_imgUrl_jumpicon;
    private String app_imgH_url;
    private String app_imgBig_url;

    /**
     * The numeric fields start at zero, so a zero start_count or start_time cannot tell "never
     * set" apart from "set to zero".
     */
    private int start_count;
    private long start_time;
    private String package_name;
    private int version_code;
    private String version_name;
    private int jump_type;

    /**
     * The explicit 0 matches Java's default for int; only setPosition changes it afterwards.
     */
    private int position = 0 ;
    /**
     * The argument is stored without a null check, so a null package name is kept as is and later
     * printed as 'null' by toString.
     */
    public AppDbDataBean(String package_name) {
        this.package_name = package_name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPackage_name() {
        return package_name;
    }

    /**
     * The key can be replaced after construction; no other field is tied to it, so nothing else
     * changes with it.
     */
    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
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


    /**
     * 获取apk的versionCode
     */
    public int getVersion_code() {
        return version_code;
    }

    /**
     * The value is stored unchanged with no range check, so negative codes are accepted.
     */
    public void setVersion_code(int versionCode) {
        this.version_code = versionCode;
    }

    /**
     * 获取apk的versionName
     */
    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public int getStart_count() {
        return start_count;
    }

    /**
     * 设置打开apk的次数
     */
    public void setStart_count(int start_count) {
        // The value replaces the old count outright; to record one more launch a caller must read
        // getStart_count, add one and set the result back.
        this.start_count = start_count;
    }

    public long getStart_time() {
        return start_time;
    }

    /**
     * 设置打开apk的时间
     */
    public void setStart_time(long start_time) {
        // The long is stored as given; no unit conversion or comparison with the current time
        // happens here.
        this.start_time = start_time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getApp_imgH_url() {
        return app_imgH_url;
    }

    public void setApp_imgH_url(String app_imgH_url) {
        this.app_imgH_url = app_imgH_url;
    }

    public String getApp_imgBig_url() {
        return app_imgBig_url;
    }

    public void setApp_imgBig_url(String app_imgBig_url) {
        this.app_imgBig_url = app_imgBig_url;
    }

    public String getApp_imgUrl_jumpicon() {
        return app_imgUrl_jumpicon;
    }

    public void setApp_imgUrl_jumpicon(String app_imgUrl_jumpicon) {
        this.app_imgUrl_jumpicon = app_imgUrl_jumpicon;
    }


    /**
     * Fields are printed in a fixed order starting with package_name and ending with position.
     * Null strings appear quoted, so new AppDbDataBean("x").toString() begins
     * AppDbDataBean{package_name='x', jump_type=0, app_name='null'.
     */
    @Override
    public String toString() {
        return "AppDbDataBean{" +
                "package_name='" + package_name + '\'' +
                ", jump_type=" + jump_type +
                ", app_name='" + app_name + '\'' +
                ", app_icon_url='" + app_icon_url + '\'' +
                ", app_imgH_url='" + app_imgH_url + '\'' +
                ", app_imgBig_url='" + app_imgBig_url + '\'' +
                ", app_imgUrl_jumpicon='" + app_imgUrl_jumpicon + '\'' +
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
                ", position=" + position +
                '}';
    }
}
