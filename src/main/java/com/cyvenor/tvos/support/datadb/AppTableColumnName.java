/*
 * Names of the two tables, the app records and the blacklist, and of their columns, brought into
 * AppDbManager by a static import so that its SQL strings and ContentValues keys use the same
 * names.
 */
package com.cyvenor.tvos.support.datadb;

public interface AppTableColumnName {

    public static final String TABLE_APP_NAME = "APP"; // 安装的所有应用
    public static final String TABLE_BLACK_APP_NAME = "BLACK_APP"; // 黑名单应用

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_APP_NAME = "app_name";

    public static final String COLUMN_JUMP_TYPE = "jump_type";
    public static final String COLUMN_APP_ICON_URL = "app_icon_url";
    public static final String COLUMN_APP_IMGH_URL = "app_imgH_url";
    public static final String COLUMN_APP_IMGBIG_URL = "app_imgBIG_url";

    public static final String COLUMN_APP_IMGURL_JUMPICON = "app_imgurl_JumpIcon";
    public static final String COLUMN_DANG_BEI_APP_ID = "dangbei_app_id";
    public static final String COLUMN_DANG_BEI_APP_IMAGE = "dangbei_app_img";
    public static final String COLUMN_DANG_BEI_VIEW = "dangbei_view";
    public static final String COLUMN_DANG_BEI_APP_TITLE = "dangbei_app_title";
    public static final String COLUMN_DANG_BEI_DA_XIAO = "dangbei_daxiao";
    public static final String COLUMN_DANG_BEI_BAN_BEN = "dangbei_banben";
    public static final String COLUMN_VERSION_CODE = "version_code";

    public static final String COLUMN_VERSION_NAME = "version_name";

    /**
     * start_count and start_time hold the launch counter and the last launch time in milliseconds;
     * AppDbManager increments them, resets them to 0 and -1, and lists only rows whose count is
     * above 0.
     */
    public static final String COLUMN_START_COUNT = "start_count";
    public static final String COLUMN_START_TIME = "start_time";
    /**
     * Spelled COULUMN_FLAG, and the code refers to it by this exact name.
     */
    public static final String COULUMN_FLAG = "flag";

}
