package com.cyvenor.mui.bigdata.report;

import android.util.Log;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

/**
 * device is rooted or not data.
 */
public class MuiCrackReport extends MuiDataReport{
    private static final String TAG = MuiCrackReport.class.getSimpleName();
    private static final String act = "crack";

    /**
     * All four values are strings stored as given; "cup" uses "-1" when CPU use is unknown.
     */
    public void buildData(String finfo, String cup, String meml, String tmem) {
        super.buildData();
        mProperties.setProperty("act", act);
        mProperties.setProperty("finfo", finfo); // "1":error;"0":ok;"2":not own pkg;"3":other
        mProperties.setProperty("cup", cup);    // CPU used percentage,"-1" for unknown
        mProperties.setProperty("meml", meml);  // available RAM
        mProperties.setProperty("tmem", tmem);  // total RAM
    }

    @Override
    public void reportData() {
        Log.d(TAG, "===reportData===");
        // This always commits under event 10001, with no caching path.
        MuiUserTrack.commitEvent("10001", mProperties);
    }
}
