/*
 * Stores event requests as EventBean rows in a named table and deletes them, all through the
 * DataBaseHelper singleton. saveNotNetworkData fills a bean from its arguments and passes it to
 * insertEventDataReporter. Errors are printed and swallowed, so callers never see a failure.
 */
package com.cyvenor.mui.data.sdk.core.utils;

import android.content.Context;

import com.cyvenor.mui.data.sdk.core.bean.EventBean;
import com.cyvenor.mui.data.sdk.core.constants.KeysContants;
import com.cyvenor.mui.data.sdk.core.db.DataBaseHelper;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class SaveDataUtil {

	public static void saveNotNetworkData(String eventId,String bId,Map<String, String> map,String url,String method,String table, Context ctx){
		// Saves only when more than 100 MiB of external storage is free; otherwise the event is
		// dropped.
		if(GetAppInfoUtil.getAvailableExternalStorageInfo()>100){
			EventBean eventBean = new EventBean();
			eventBean.create_time = DateUtil.getTimeSFM(System.currentTimeMillis());
			eventBean.eventId = eventId;
			if(StringUtil.isEmpty(bId)){
				// With no bid argument, the map's BID entry is used; a missing entry becomes the
				// string "null" through String.valueOf and is then replaced by "".
				bId = String.valueOf(map.get(KeysContants.CommonParams.BID.getValue())).toString().equals("null")?"":String.valueOf(map.get(KeysContants.CommonParams.BID.getValue())).toString();
			}
			eventBean.bid = bId;
			eventBean.url =url;
			// A null or empty method defaults to POST.
			eventBean.method = StringUtil.isEmpty(method)? "POST":method;
			JSONObject json = new JSONObject(map);
			eventBean.params = json.toString();
			insertEventDataReporter(ctx, eventBean,table);
		}
	}
	public static void insertEventDataReporter(Context ctx, EventBean evenBean,String table) {
			try {
				DataBaseHelper.getInstance(ctx).insert(Collections.singletonList(evenBean),table);
			} catch (Throwable e) {
				e.printStackTrace();
			}
	}
		
		public static void deleteEventDataReporter(Context ctx, String tableName, String beId, String evenId) {
			try {
				DataBaseHelper.getInstance(ctx).deleteUpateDb(tableName, beId, evenId);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	
}
