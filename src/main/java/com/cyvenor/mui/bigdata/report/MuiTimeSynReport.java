/*
 * Commits an "ntp" event under id 1011. GenerateData runs the base build and returns this so the
 * calls can be chained, as in new MuiTimeSynReport().GenerateData().reportData(tp, st). reportData
 * then adds act, tp and st and commits in a single step.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiTimeSynReport extends MuiDataReport {

	public MuiTimeSynReport GenerateData(){
		super.buildData();
		return this;
	}

	public void reportData(String tp, String eplaseTime){
		mProperties.setProperty("act", "ntp");
		mProperties.setProperty("tp", tp);
		mProperties.setProperty("st", eplaseTime);
		MuiUserTrack.commitEvent("1011", mProperties);
	}
}
