/*
 * Turns DRM events into reports that share the playback context held in static fields. init
 * records the current stream values and setDrmData records the channel. Each event method copies
 * whatever is stored at call time into a new DrmReportParams and sends it. Nothing here clears the
 * fields, so a report made before init carries zeros and a null suuid, and later reports reuse the
 * last values set.
 */
package com.cyvenor.tv.sdk.reporter.coreplay;

import com.cyvenor.tv.sdk.reporter.DataReporter;

public class DrmReportEvent {

    private static int sDef;
    private static String sSuuid;
    private static int sVid;
    private static int sPlid;
    private static int sCid;
    private static int sRetry;
    private static String sCanl;

    public static void setDrmData(String canl) {
        sCanl = canl;
    }


    public static void init(int def, String suuid, int vid, int plid, int cid, int retry) {
        sDef = def;
        sSuuid = suuid;
        sVid = vid;
        sPlid = plid;
        sCid = cid;
        sRetry = retry;
    }


    public static void onGetDrmUrl(String errCode, String errMsg) {
        DrmReportParams params = new DrmReportParams(sDef,sSuuid,sVid,sPlid,sCid,sRetry,errCode,errMsg, DrmReportParams.VALUE_LIC_OTHER, sCanl);
        report(params);
    }

    public static void onPlayDrmError(String errCode, String errMsg) {
        // Uses the constructor without a retry count, so this report always sends retry 0,
        // whatever init stored.
        DrmReportParams params = new DrmReportParams(sDef,sSuuid,sVid,sPlid,sCid,errCode,errMsg, DrmReportParams.VALUE_LIC_OTHER, sCanl);
        report(params);
    }

    public static void onDrmCheckLicense() {
        DrmReportParams params = new DrmReportParams(sDef,sSuuid,sVid,sPlid,sCid,"","", DrmReportParams.VALUE_LIC_CHECK_LICENSE, sCanl);
        report(params);
    }

    public static void onDrmGetToken() {
        DrmReportParams params = new DrmReportParams(sDef,sSuuid,sVid,sPlid,sCid,"","", DrmReportParams.VALUE_LIC_GET_TOKEN, sCanl);
        report(params);
    }

    private static void report(DrmReportParams parameter) {
        DataReporter.getInstance().report("http://stats.example/dispatcher.do", parameter, true);
    }


}
