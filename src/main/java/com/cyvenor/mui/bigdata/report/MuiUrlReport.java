package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiUrlReport extends MuiDataReport {
	private static final String TAG = MuiUrlReport.class.getSimpleName();

	public MuiUrlReport() {
	}


	/**
	 * needCached true goes through commitEventIfNeedCache. False commits directly. needJoin is not
	 * read here.
	 */
	public void reportData(String url, boolean needCached, boolean needJoin) {
		if (!needCached) {
			MuiUserTrack.commitEvent(url, mProperties);
		} else {
			MuiUserTrack.commitEventIfNeedCache(url, mProperties);
		}

	}

}
