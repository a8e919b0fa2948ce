/*
 * Reports the result of a request as one event. The constructor fixes act. buildData records pos
 * and packs type, httpcode, duration, retcode, msg and opt into one JSON object, which it
 * URL-encodes into the value property. reportData commits the result under event id 6001.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MuiPassportReport extends MuiDataReport {
	private static final String TAG = MuiApiReport.class.getSimpleName();
	private String mType;
	private String mPos;
	private String mJsonString;
	private String mAct;

	public String getType() {
		return mType;
	}

	public MuiPassportReport(String act){
		this.mAct = act;
	}
	public void buildData(String pos, String type, String httpcode, long duration, String retcode, String msg, String opt) {
		super.buildData();
		// Kept so that getType returns the type of the last build.
		mType = type;
		mProperties.setProperty("act", mAct);
		mProperties.setProperty("pos", pos);
		// Packing the fields into JSON and URL-encoding it makes them travel as one
		// percent-encoded value; for example {"type":"a"} becomes %7B%22type%22%3A%22a%22%7D. On a
		// JSONException the value becomes an empty string.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", type);
			jsonObject.put("httpcode", httpcode);
			jsonObject.put("duration", duration);
			jsonObject.put("retcode", retcode);
			jsonObject.put("msg", msg);
			jsonObject.put("opt", opt);
			mJsonString = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			mJsonString = "";
		}

		mProperties.setProperty("value", URLEncoder.encode(mJsonString));

	}

	public void reportData() {
		MuiUserTrack.commitEvent("6001", mProperties);
	}
}
