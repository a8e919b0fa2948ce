/*
 * Stores one info string under the key "other" after super.buildData runs, and commits it as event
 * "12001".
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiAppAnrReport extends MuiDataReport {
    public void buildData(String info) {
        super.buildData();
        mProperties.setProperty("other", info);
    }

    @Override
    public void reportData() {
        MuiUserTrack.commitEvent("12001", mProperties);
    }
}
