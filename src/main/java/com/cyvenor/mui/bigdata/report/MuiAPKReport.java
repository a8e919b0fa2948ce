/*
 * Fills mProperties with one of two records and commits it as event "1004". Each build method
 * calls super.buildData first and then writes its fields. "at" and "wt" are always empty strings.
 * buildData tags the record act=apkAct. buildMediaData tags it act=splayer and adds pu and code.
 * reportData sends whatever the last build call left in mProperties.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiAPKReport extends MuiDataReport {
    private static final String TAG = MuiAPKReport.class.getSimpleName();

    public void buildData(
            String aid,
            String an,
            String iav,
            String tp){
        super.buildData();
        mProperties.setProperty("act", "apkAct");
        mProperties.setProperty("aid", aid);
        mProperties.setProperty("an", an);
        mProperties.setProperty("at", "");
        mProperties.setProperty("iav", iav);
        mProperties.setProperty("wt", "");
        mProperties.setProperty("tp", tp);
    }

    public void buildMediaData(
            String aid,
            String an,
            String iav,
            String tp,
            String pu,
            String code){
        super.buildData();
        mProperties.setProperty("act", "splayer");
        mProperties.setProperty("pu", pu);
        mProperties.setProperty("code", code);
        mProperties.setProperty("aid", aid);
        mProperties.setProperty("an", an);
        mProperties.setProperty("at", "");
        mProperties.setProperty("iav", iav);
        mProperties.setProperty("wt", "");
        mProperties.setProperty("tp", tp);
    }

    @Override
    public void reportData() {
        // Call this after one of the build methods; it sends the properties as they stand.
        MuiUserTrack.commitEvent("1004", mProperties);
    }
}
