package com.cyvenor.mui.data.sdk.core.db;

/**
 *  数据库字段和表名定义类
 */
public class DataReporterDbNameConstant {
    /**
     * 需要上报的统计数据表
     */
    public static String EVENT_STATISTICS_DATA_REPORTER_TABLE = "mgtv_data_reporter";

    /**
     * 上报失败的统计数据表
     */
    public static String UPLOAD_FAILURE_DATA_REPORTER_TABLE = "mgtv_upload_failure_data_reporter";

    /**
     * id
     */
    public static final String DB_ID = "id";

    /**
     * url
     */
    public static final String DB_URL = "url";
    /**
     * eventId（事件ID，1:崩溃上报,2:DHB上报，3:播放跳转上报，4:系统按键上报，5:ANR上报，6:did上报）
     */
    public static final String DB_EVENTID = "eventId";
    /**
     * bid（本次上报数据的bid）
     */
    public static final String DB_BID = "bid";
    /**
     * params（本次上报的参数key-value）
     */
    public static final String DB_PARAMS = "params";
    /**
     * method（本次上报数据时使用的方式get/post）
     */
    public static final String DB_METHOD = "method";
    /**
     * status（本次数据上报的失败次数）
     */
    public static final String DB_STATUS = "status";
    /**
     * create_time（本次数据提交的时间）
     */
    public static final String DB_CREATE_TIME = "create_time";
}
