/*
 * Builds and commits a "pvs" event under id 1001. The short buildData overload sends only the page
 * names, ids and lt. The long overload also sends lot and staytime and sets a fixed group of other
 * keys to empty strings. Either overload must run before reportData.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiPvReport extends MuiDataReport {
	private static final String TAG = MuiPvReport.class.getSimpleName();


	public void buildData(String fpn, String fpid, String cfpn, String cpid, long lt) {
		super.buildData();
		mProperties.setProperty("act", "pvs");
		mProperties.setProperty("fpn", fpn);
		mProperties.setProperty("fpid", fpid);
		// The cfpn argument is stored under the key "cpn".
		mProperties.setProperty("cpn", cfpn);
		mProperties.setProperty("cpid", cpid);
		// Numbers are turned into text with String.valueOf, so lt 1500 becomes "1500".
		mProperties.setProperty("lt", String.valueOf(lt));
	}

	public void buildData(String fpn, String fpid, String cfpn, String cpid, int lot, long lt, long staytime) {
		super.buildData();
		mProperties.setProperty("act", "pvs");
		mProperties.setProperty("fpn", fpn);
		mProperties.setProperty("fpid", fpid);
		mProperties.setProperty("cpn", cfpn);
		mProperties.setProperty("cpid", cpid);
		mProperties.setProperty("lt", String.valueOf(lt));
		mProperties.setProperty("staytime", String.valueOf(staytime));
		mProperties.setProperty("lot", String.valueOf(lot));
		// In this overload these keys are always present but empty, so each report it builds has
		// the same set of keys.
		mProperties.setProperty("cookie", "");
		mProperties.setProperty("fpa", "");
		mProperties.setProperty("cma", "");
		mProperties.setProperty("ftl", "");
		mProperties.setProperty("ctl", "");
		// 没有播放，没有点播数据
		mProperties.setProperty("pt", "");
		mProperties.setProperty("fpt", "");
		mProperties.setProperty("bdid", "");
		mProperties.setProperty("bsid", "");
	}

	public void reportData() {
		MuiUserTrack.commitEvent("1001", mProperties);
	}
}
