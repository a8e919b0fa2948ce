/*
 * Commits a system event under id 1009 whose act, pos, type and value are supplied by the caller.
 * The six-argument overload also adds vtype and an optional ec. One of the buildData overloads
 * must run before reportData.
 */
package com.cyvenor.mui.bigdata.report;

import android.text.TextUtils;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiSysReport extends MuiDataReport {
	private static final String TAG = MuiSysReport.class.getSimpleName();


	public MuiSysReport() {
	}

	public void buildData(String act, String pos, String type, String value) {
		super.buildData();
		mProperties.setProperty("act", act);
		mProperties.setProperty("pos", pos);
		mProperties.setProperty("type", type);
		mProperties.setProperty("value", value);
	}

	public void buildData(String act, String pos, String type, String value, String vtype, String ec) {
		super.buildData();
		mProperties.setProperty("act", act);
		mProperties.setProperty("pos", pos);
		mProperties.setProperty("type", type);
		mProperties.setProperty("value", value);
		mProperties.setProperty("vtype", vtype);
		// ec is added only when it is non-null and non-empty, so in that case the key is left out
		// rather than sent empty.
		if (!TextUtils.isEmpty(ec)) {
			mProperties.setProperty("ec", ec);
		}
	}

	public void reportData() {
		MuiUserTrack.commitEvent("1009", mProperties);
	}
}
