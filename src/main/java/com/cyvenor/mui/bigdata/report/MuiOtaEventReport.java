/*
 * Builds and commits a "downup" event. buildData fills mProperties with the fixed act, the av_up
 * and url_up values passed in and the stored idx, and reportData then sends it under event id
 * 4001. buildData reads its two arguments and ignores the mAvUp and mUrlUp fields, which are only
 * reached through their getters.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiOtaEventReport extends MuiDataReport {

	private static final String mAct = "downup";
	private String mAvUp;
	private String mUrlUp;
	/**
	 * idx starts at "0" and is sent as stored; nothing in this class increments it.
	 */
	private String mIdx = "0";
	private static final String TAG = MuiOtaEventReport.class.getSimpleName();

	public String getAvUp() {
		return mAvUp;
	}

	public void setAvUp(String mAvUp) {
		this.mAvUp = mAvUp;
	}

	public String getUrlUp() {
		return mUrlUp;
	}

	public void setUrlUp(String mUrlUp) {
		this.mUrlUp = mUrlUp;
	}

	public String getIdx() {
		return mIdx;
	}

	public void setIdx(String mIdx) {
		this.mIdx = mIdx;
	}

	public void buildData(String avUp, String urlUp) {
		super.buildData();
		mProperties.setProperty("act", mAct);
		mProperties.setProperty("av_up", avUp);
		mProperties.setProperty("url_up", urlUp);
		mProperties.setProperty("idx", mIdx);
	}

	public void reportData() {
		MuiUserTrack.commitEvent("4001", mProperties);
	}
}
