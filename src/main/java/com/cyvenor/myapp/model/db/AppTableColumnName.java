/*
 * Names the two SQLite tables and their columns so the SQL strings and ContentValues keys built in
 * AppDbManager agree on one spelling.
 */
package com.cyvenor.myapp.model.db;

public interface AppTableColumnName {
    String TABLE_APP_NAME = "APP";
    String TABLE_BLACK_APP_NAME = "BLACK_APP";
    String COLUMN_ID = "_id";
    /**
     * The lookup key for single-app reads, updates and deletes, and the only column the manager
     * reads from or writes to BLACK_APP.
     */
    String COLUMN_PACKAGE_NAME = "package_name";
    String COLUMN_APP_ICON_URL = "app_icon_url";
    String COLUMN_APP_NAME = "app_name";
    String COLUMN_JUMP_TYPE = "jump_type";
    String COLUMN_DANG_BEI_APP_IMAGE = "dangbei_app_img";
    String COLUMN_DANG_BEI_APP_ID = "dangbei_app_id";
    String COLUMN_DANG_BEI_VIEW = "dangbei_view";
    String COLUMN_DANG_BEI_APP_TITLE = "dangbei_app_title";
    String COLUMN_DANG_BEI_DA_XIAO = "dangbei_daxiao";
    String COLUMN_DANG_BEI_BAN_BEN = "dangbei_banben";
    String COLUMN_VERSION_CODE = "version_code";
    String COLUMN_VERSION_NAME = "version_name";
    String COLUMN_START_COUNT = "start_count";
    String COLUMN_START_TIME = "start_time";
    String COULUMN_FLAG = "flag";
}
