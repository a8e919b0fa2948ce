/*
 * Bound service that takes Event objects through a RemoteDisPatcher binder and routes them by
 * topic string. For start-info events, handleEvent passes the package name to
 * AppDbManager.updateAppClick. Remove-recent events go to clearAppClick, and state or progress
 * events are forwarded to DataTransfer4AppManager. Black-list events and unknown topics have no
 * effect. The other constants define bundle keys, method names and state codes shared with
 * clients.
 */
package com.cyvenor.tvos.support.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.biforst.aidl.Event;
import com.cyvenor.biforst.stub.IRequst;
import com.cyvenor.biforst.stub.RemoteDisPatcher;
import com.cyvenor.tvos.support.databiz.DataTransfer4AppManager;
import com.cyvenor.tvos.support.datadb.AppDbDataBean;
import com.cyvenor.tvos.support.datadb.AppDbManager;

public class AppInfoSyncService extends Service{
	
	public static final String TOPIC_REMOVE_RECENT_USE_APP = "topic_remove_recent_use_app";

	public final static String TOPIC_SYNC_APP_START_INFO = "topic_sync_app_info";
	public final static String TOPIC_SYNC_APP_BLACK_LIST = "topic_sync_app_black_list";

	//支持业务进度的
	public static final String TOPIC_NOTIFY_APP_EVENT_STATE = "topic_notify_app_event_state";
	public static final String TOPIC_NOTIFY_APP_EVENT_PROGRESS = "topic_notify_app_event_progress";
	public static final String BUNDLE_ARGS_PACKAGENAME = "bundle_args_packagename";
    public static final String BUNDLE_ARGS_BLACK_PACKAGENAME ="bundle_args_black_packagename";
    public static final String BUNDLE_ARGS_PROGRESS = "progress";
    public static final String BUNDLE_ARGS_STATE = "state";

    public static final String EVENT_ACT_CLICK = "event_act_click";

	public static final String RequestAppEvent_Method = "requestAppEvent";
	public static final String BUNDLE_ARGS_RequestAppEvent_ACT = "requestAppEvent_act";
	
	/**
	 * The STATE_ codes are distinct ints from 1 to 8. They are not declared in numeric order, so
	 * compare them by name rather than by position.
	 */
	public static final int STATE_DOWNLAOD_ERROR = 7;
	public static final int STATE_DOWNLOAD_ING = 1;
	public static final int STATE_INSTALL_COMPLETED = 5;
	public static final int STATE_INSTALL_FAILED = 6;
	public static final int STATE_INSTALL_ING = 4;
	public static final int STATE_DOWNLOAD_COMPLETED = 2;
	public static final int STATE_STATE_DOWNLOAD_STOP = 8;
	public static final int STATE_WAIT = 3;

	public static final String RequestAppData_Method = "requestAppData";
	public static final String BUNDLE_ARGS_RequestAppData_Topic = "requestAppData_topic";
	public static final String BUNDLE_ACT_RequestAppData_Result = "requestAppData_result";
	public static final String GET_APP_UPDATE_DATA = "notify_app_update_data";
	public static final String GET_APP_CONTROL_DATA = "notify_app_control_data";
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * The wrapped IRequst forwards every incoming Event to handleEvent, and onBind returns this
	 * same instance to every client.
	 */
	RemoteDisPatcher mIBinder = new RemoteDisPatcher(new IRequst() {

		@Override
		public void execute(Event event) {
			Log.d("Biforst", "Biforst ---S--- event =" + event);
			handleEvent(event);
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return mIBinder;
	}
	
	private void handleEvent(final Event event){
		// The log line tolerates a null event, and the check below then drops it.
		Log.i("Biforst","handleEvent:" + (event != null ? event.getTopic() + "," + event.getBundle() : null));
		if(event != null){
			if(TOPIC_SYNC_APP_START_INFO.equals(event.getTopic())){
				syncAppInfo(event);
			}else if(TOPIC_SYNC_APP_BLACK_LIST.equals(event.getTopic())){
				// black list topic is ignored
			}else if(TOPIC_NOTIFY_APP_EVENT_STATE.equals(event.getTopic()) || TOPIC_NOTIFY_APP_EVENT_PROGRESS.equals(event.getTopic())){
				// The topic is passed along with the whole event, so the receiver can tell a state
				// update from a progress update.
				DataTransfer4AppManager.getInstance(this).notifyAppData(event.getTopic(), event);
			}else if(TOPIC_REMOVE_RECENT_USE_APP.equals(event.getTopic())){
				updateAppUseRecord(event);
			}
		}
	}

	private void syncAppInfo(Event event) {
		Bundle bundle = event.getBundle();
		if(bundle != null){
			// Because the default is "" and emptiness is checked, a missing or empty package name
			// records nothing.
			String packageName = bundle.getString(BUNDLE_ARGS_PACKAGENAME,"");
			if(!TextUtils.isEmpty(packageName)){
				AppDbManager.getInstance(this).updateAppClick(new AppDbDataBean(packageName));
			}
		}
	}
	
	private void updateAppUseRecord(Event event){
		if(event.getBundle() != null){
			// There is no default or emptiness check here, so a missing key passes null straight
			// to clearAppClick.
			String pkg = event.getBundle().getString(BUNDLE_ARGS_PACKAGENAME);
			AppDbManager.getInstance(this).clearAppClick(pkg);
		}
	}
}
