/*
 * Puts a caller-supplied string into the "other" property and commits it as event 11001; buildData
 * must run before reportData.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiSystemClickReport extends MuiDataReport {
    public void buildData(String info) {
        super.buildData();
        mProperties.setProperty("other", info);
    }

    public void reportData() {
        MuiUserTrack.commitEvent("11001", mProperties);
    }
}
