/*
 * Turns an AppUpgradeEventModel into an "osappup" event with a fixed bid and commits it under id
 * 15001 through commitEventIfNeedCache instead of commitEvent. A null model is logged and leaves
 * mProperties unchanged, so buildData must succeed before reportData sends anything new.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.mui.bigdata.bean.AppUpgradeEventModel;
import com.cyvenor.tvos.base.utils.LogEx;

public class MuiUpgradEventReport extends MuiDataReport {

	private static final String TAG = MuiUpgradEventReport.class.getSimpleName();

	public MuiUpgradEventReport() {
	}


	public void buildData(AppUpgradeEventModel upgradeEventModel) {
		if (upgradeEventModel == null) {
			LogEx.w(TAG, "model==null ");
			return;
		}
		super.buildData();

		mProperties.setProperty("act", "osappup");
		mProperties.setProperty("bid", "3.1.31");
		mProperties.setProperty("res", upgradeEventModel.getRes());
		mProperties.setProperty("uact", upgradeEventModel.getUact());
		mProperties.setProperty("ut", upgradeEventModel.getUt());
		mProperties.setProperty("upid", upgradeEventModel.getUpid());
		// count is turned into text by string concatenation, so 3 becomes "3".
		mProperties.setProperty("count", upgradeEventModel.getCount() + "");
		mProperties.setProperty("errorcode", upgradeEventModel.getErrorcode());
		mProperties.setProperty("errmsg", upgradeEventModel.getErrmsg());
		// The body object is stored as its toString() text.
		mProperties.setProperty("body", upgradeEventModel.getBody().toString());

	}

	public void reportData() {
		MuiUserTrack.commitEventIfNeedCache("15001", mProperties);
	}

}
