/*
 * Shared integer codes, intent action strings for ApkManagerService, preference keys and time
 * spans in milliseconds.
 */
package com.cyvenor.apkmanager;

public class Constants {

	//查询每天的更新配置
	public static final int QUERY_EVERYDAY_UPDATE_CONFIG = 6600011;
	public static final int QUERY_UPGRADE_INFO = 6600022;
	public static final int  UPDATA_SYSTEM_WHITE_LIST = 6600044;
	public static final int EXECUTE_COMMAND = 6600033;
	
	
	/**
	 * ApkManagerFacade puts these actions on intents for ApkManagerService; this one has a
	 * different package prefix from the others, so any matching must use the string exactly as
	 * written.
	 */
	public static final String ACTION_QUERY_UPGRADE_DATA = "com.cyvenor.apkservice.action_query_upgrade_data";
	public static final String ACTION_QUERY_EVERYDAY_UPDATE_CONFIG = "com.cyvenor.apkmanager.action_query_everyday_update_config";
	public static final String ACTION_STOP_SELF = "com.cyvenor.apkmanager.action_stop_self";
	public static final String ACTION_EXECUTE_COMMAND = "com.cyvenor.apkmanager.action_execute_command";

	
	public static class Config {
		/**
		 * Preference key names grouped under Config.
		 */
		public static final String KEY_APP_NO_SHOW_LIST = "myapp_app_show_white_packages";
		public static final String KEY_APP_SORT_LIST = "os_app_show_order_packagenames";
		public static final String KEY_AUTO_START_LIST = "myapp_app_autostart_white_packages";
		public static final String KEY_UNINSTALL_LIST = "myapp_app_uninstall_package";
		public static final String PACKAGE_REGEX = ";";

	}
	public static class Cmd {
		public static final int COMMAND_INSTALL_APP = 5500011;
		public static final int COMMAND_UNINSTALL_APP = 5500022;
		public static final int DEFAULT_RETRY_COUNT = 2;
	}
	/**
	 * Each span builds on the previous one: 60 * 1000 = 60000 for a minute, 3,600,000 for an hour
	 * and 86,400,000 for a day.
	 */
	public static final long TIME_MINUTE = 60 * 1000;
	public static final long TIME_HOUR = 60 * TIME_MINUTE;
	public static final long TIME_DAY = 24 * TIME_HOUR;

}
