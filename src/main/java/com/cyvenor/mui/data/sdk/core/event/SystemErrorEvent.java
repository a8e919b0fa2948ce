/*
 * Turns a Throwable into its printed stack-trace text, Base64-encodes it, wraps it in a
 * SystemErrorBean and stores it through SaveDataUtil as an EVENT_CRASH record in the event
 * statistics table, with a fixed URL and POST method kept for a later upload. Throwable2String
 * does the conversion, and saveData stores nothing when that conversion yields an empty string.
 */
package com.cyvenor.mui.data.sdk.core.event;

import android.content.Context;

import com.cyvenor.mui.data.sdk.core.bean.SystemErrorBean;
import com.cyvenor.mui.data.sdk.core.constants.EventContants;
import com.cyvenor.mui.data.sdk.core.db.DataReporterDbNameConstant;
import com.cyvenor.mui.data.sdk.core.utils.Base64;
import com.cyvenor.mui.data.sdk.core.utils.BigDataSdkLog;
import com.cyvenor.mui.data.sdk.core.utils.SaveDataUtil;
import com.cyvenor.mui.data.sdk.core.utils.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class SystemErrorEvent {

	public void saveData(Throwable ex, Context context) {
		String ed = Throwable2String(ex);
		// A null Throwable converts to an empty string, so nothing is saved or logged for it.
		if (!StringUtil.isEmpty(ed)) {

			// getBytes uses the platform default charset, so the encoded text depends on it.
			ed = Base64.encodeBytes(ed.getBytes());
			SystemErrorBean systemErrorData = new SystemErrorBean(ed, context);
			SaveDataUtil.saveNotNetworkData(
					EventContants.EventType.EVENT_CRASH.getEventId(),
					"203.0.113.1", systemErrorData.getSystemErrorParams(),
					"http://crash.report.example/dispatcher.do", "POST",
					DataReporterDbNameConstant.EVENT_STATISTICS_DATA_REPORTER_TABLE,
					context);
			// This log line appears only when BigDataSdkLog has been enabled.
			BigDataSdkLog.e("big_data_sdk","#######>>>>>>>> CrashBase : " + systemErrorData.getSystemErrorParams());
		}
	}

	public static String Throwable2String(Throwable throwable) {
		String string = "";
		if (null != throwable) {

			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			// printStackTrace writes the trace and its chain of causes into the StringWriter, and
			// the text is then read back from it.
			throwable.printStackTrace(printWriter);
			string = writer.toString();

		}
		return string;
	}

}
