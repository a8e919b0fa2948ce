/*
 * Talks to a content provider through ContentResolver.call. requestAppData and requestAppEvent
 * hand the call to HandlerUtils.runNuiTask, and data results are posted back through runUITask to
 * the caller's listener. queryAppUpdateDataDirectly makes the same data call inline and parses a
 * JSON array into update beans. Every request first passes isMyAppManagerReady, which reads system
 * properties and a stored build timestamp, and the request is dropped when that check fails.
 * Pushed events enter through notifyAppData, which routes state and progress to the single
 * registered listener. The manager is a process-wide singleton built from the first Context passed
 * in.
 */
package com.cyvenor.tvos.support.databiz;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.biforst.aidl.Event;
import com.cyvenor.biforst.util.HandlerUtils;
import com.cyvenor.tvos.support.api.DataTransfer4AppDataListener;
import com.cyvenor.tvos.support.api.DataTransfer4AppManagerListener;
import com.cyvenor.tvos.support.api.IDataTransfer4AppManager;
import com.cyvenor.tvos.support.model.AppUpdateBean;
import com.cyvenor.tvos.support.utils.LocalSpUtlis;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataTransfer4AppManager implements IDataTransfer4AppManager {

	private static String TAG = DataTransfer4AppManager.class.getSimpleName();

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile DataTransfer4AppManager dataTransfer4AppManager;

	private Context mContext;
	
	private DataTransfer4AppManagerListener transfer4AppManagerListener;
	
	private DataTransfer4AppManager(Context context) {
		// The first caller's Context is kept for the process lifetime; later getInstance calls
		// ignore their argument.
		mContext = context;
	}

	public static DataTransfer4AppManager getInstance(Context context) {
		if (dataTransfer4AppManager == null) {
			synchronized (DataTransfer4AppManager.class) {
				if (dataTransfer4AppManager == null) {
					dataTransfer4AppManager = new DataTransfer4AppManager(context);
				}
			}
		}

		return dataTransfer4AppManager;
	}
	
	public void setTransfer4AppManagerListener(final DataTransfer4AppManagerListener listener) {
		// Only one listener is held: a new call replaces the previous one, and null stops
		// notifyAppData delivery.
		transfer4AppManagerListener = listener;
	}
	
	static final String APP_MANAGER_URI = "content://com.cyvenor.myapp.DownLoadStateProvider";
	
	public void notifyAppData(String topic, Event event) {
		if (transfer4AppManagerListener != null) {
			// Missing int keys in the event bundle fall back to 0 for both state and progress.
			Bundle bundle = event.getBundle();
			if ("topic_notify_app_event_state".equals(topic)) {
				String pkg = bundle.getString("bundle_args_packagename");
				transfer4AppManagerListener.notifyAppState(pkg, bundle.getInt("state", 0));
			} else if ("topic_notify_app_event_progress".equals(topic)) {
				String pkg = bundle.getString("bundle_args_packagename");
				transfer4AppManagerListener.notifyAppProgress(pkg, bundle.getInt("progress", 0));
			} else {
	            Log.e(TAG, "notifyAppData failed,unmatch act:" + topic);
			}
		} else {
            Log.e(TAG, "notifyAppData failed, transfer4AppManagerListener null");
		}
	}
	
	//检测是否应用商店已准备好
	public static boolean isMyAppManagerReady(Context mcontext) {
		// Stays "0" (not ready) if the reflective property read fails.
		String value = "0";
        try {
			Class<?> classType = Class.forName("android.os.SystemProperties");
			Method method = classType.getDeclaredMethod("get",String.class);
			// Calls the hidden SystemProperties.get by reflection; only the exact string "1"
			// counts as ready.
			value = (String) method.invoke(classType,"mgtv.nunaios.myapp_runstate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        long utctime = 0;
        // Starts at -1 while utctime starts at 0, so a failed build-time read leaves them unequal
        // and keeps the check not ready.
        long savedutctime = -1;
        try {
			Class<?> classType = Class.forName("android.os.SystemProperties");
			Method method = classType.getDeclaredMethod("get",String.class);
			utctime = Long.parseLong((String) method.invoke(classType,"ro.build.date.utc"));
			
			savedutctime = LocalSpUtlis.getLongValue(mcontext, "last_utc");
			Log.i(TAG, "isMyAppManagerReady:" + "utctime=" + utctime + ",savedutctime=" + savedutctime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //应用商店准备好，强制保存utc
        if ("1".equals(value)) {
        	Log.i(TAG, "isMyAppManagerReady force setLongValue:" + utctime);
        	LocalSpUtlis.setLongValue(mcontext, "last_utc", utctime);
        } else if (savedutctime == utctime) {
        	value = "1";
        }
        Log.i(TAG, "isMyAppManagerReady:" + value);
	    return "1".equals(value);
	}
	
	public void requestAppData(final String topic, final DataTransfer4AppDataListener transfer4AppResultListener) {
        Log.i(TAG, "requestAppData:" + topic);
        // A not-ready request returns without any callback, so the listener never learns it was
        // dropped.
        if (!isMyAppManagerReady(mContext)) {
        	Log.i(TAG, "requestAppData isMyAppManagerReady return.");
        	return;
        }
		HandlerUtils.runNuiTask(new Runnable() {

			@Override
			public void run() {
				ContentResolver cr = mContext.getContentResolver();
				Bundle bundle = new Bundle();
				bundle.putString("requestAppData_topic", topic);
				String result = null;
				try {
					// The topic travels in the extras bundle, not the arg string. A null reply
					// bundle throws on the next line and is only logged.
					Bundle retBundle = cr.call(Uri.parse(APP_MANAGER_URI),
							"requestAppData", "", bundle);
					result = retBundle.getString("requestAppData_result");
					Log.i(TAG, "requestAppData:" + topic + "," + result);
					if (transfer4AppResultListener != null) {
						// Copied into a final local so the inner Runnable can capture it.
						final String data = result;
						HandlerUtils.runUITask(new Runnable() {

							@Override
							public void run() {
								transfer4AppResultListener.notifyAppDataList(topic, data);
							}
						});
					} else {
			            Log.e(TAG, "requestAppData failed,transfer4AppManagerListener = null");
					}
				} catch (Exception e) {
		            Log.e(TAG, "requestAppData Exception:" + e.toString());
				}
			}
		});
	}
	
	public void requestAppEvent(final String pkg, final String act) {
        Log.i(TAG, "requestAppEvent:" + pkg + ",act=" + act);
        if (!isMyAppManagerReady(mContext)) {
        	Log.i(TAG, "requestAppEvent isMyAppManagerReady return.");
        	return;
        }
		HandlerUtils.runNuiTask(new Runnable() {

			@Override
			public void run() {
				try{
					ContentResolver cr = mContext.getContentResolver();
					Bundle bundle = new Bundle();
					bundle.putString("bundle_args_packagename", pkg);
					bundle.putString("requestAppEvent_act", act);
					// The reply is ignored, and failures are only logged.
					cr.call(Uri.parse(APP_MANAGER_URI),
							"requestAppEvent", "", bundle);
				} catch (Exception e) {
		            Log.e(TAG, "requestAppEvent Exception:" + e.toString());
				}
			}
		});
	}
	
	public static List<AppUpdateBean> queryAppUpdateDataDirectly(Context context) {
		// The list is returned empty, never null, when not ready, on an empty result or on any
		// failure.
		List<AppUpdateBean> updateBeanList = new ArrayList<AppUpdateBean>();
        if (!isMyAppManagerReady(context)) {
        	Log.i(TAG, "queryAppUpdateDataDirectly isMyAppManagerReady return.");
        	return updateBeanList;
        }
		try {
			ContentResolver cr = context.getContentResolver();
			Bundle bundle = new Bundle();
			bundle.putString("requestAppData_topic", "notify_app_update_data");
			Bundle retBundle = cr.call(Uri.parse(APP_MANAGER_URI),
					"requestAppData", "", bundle);
			String result = retBundle.getString("requestAppData_result");
			if (!TextUtils.isEmpty(result)) {
				JSONArray objectarray = new JSONArray(result);
				// Elements that are not JSON objects are skipped. Only packName is copied, as an
				// empty string when absent.
				if (objectarray != null) {
					for (int k = 0; k < objectarray.length(); k++) {
						JSONObject object = objectarray.optJSONObject(k);
						if (object != null) {
							AppUpdateBean updateBean = new AppUpdateBean();
							updateBean.setPackName(object.optString("packName"));
							updateBeanList.add(updateBean);
						}
					}
				}
			}
		} catch (Exception e) {
            Log.e(TAG, "queryAppUpdateDataDirectly Exception:" + e.toString());
		}
		return updateBeanList;
	}
}
