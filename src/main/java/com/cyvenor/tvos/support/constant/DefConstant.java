/*
 * String constants naming target packages, activity classes and broadcast actions used to reach
 * another application. Nested classes pair a package with one of its activities.
 */
package com.cyvenor.tvos.support.constant;

public class DefConstant {

	public static final String TAB_MODEL = "tab_model";
	//TVOS Launcher
	public static final String TVOS_LAUNCHER_PACKAGE = "com.cyvenor.mgui";
	public static class TVOS_LAUNCHER {
		
		/**
		 * Duplicates TVOS_LAUNCHER_PACKAGE and the literals in TVOSSupport, so changing one value
		 * does not update the others.
		 */
		public static final String PACKAGE_NAME = "com.cyvenor.mgui";
		public static final String LAUNCHER_NAME = "com.cyvenor.mui.home.HomeActivity";
	}
	
	
	//意见反馈
	public static class FeedBackUI {
		
		public static final String PACKAGE_NAME = "com.cyvenor.mgui";
		public static final String LAUNCHER_NAME = "com.cyvenor.mui.feedbackui.activity.FeedbackActivity";
	}
	
	//应用商店发送的广播
    public static class BROADCAST_ACTION{

        //有新的应用信息记录保存在应用商店数据库中
        public static final String APP_RECORD_CHANGE="com.cyvenor.mgui.action.app.RECORD_CHANGED";

        //有打开、关闭或者删除应用
        public static final String APP_PACKAGE_CHANGE="com.cyvenor.mgui.action.app.PACKAGE_CHANGED";

    }
}
