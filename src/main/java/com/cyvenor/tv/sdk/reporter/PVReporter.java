/*
 * Sends a page-view report through DataReporter. The report holds the previous page's fpn and fpid
 * from ReportCacheManager, the current page cpn and cpid, the stay time, and whether the app was
 * cold-started or brought back from the background.
 */
package com.cyvenor.tv.sdk.reporter;

import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.reporter.http.parameter.PVReportParameter;

public class PVReporter {

    private static final String TAG = "PVReporter";

    private static PVReporter sInstance;

    private final String LOT_LOAD = "1"; // 启动上报类型

    private final String LOT_BACK_LOAD = "2"; // 后台唤起上报类型

    public static synchronized PVReporter getInstance() {

        if (sInstance == null) {
            sInstance = new PVReporter();
        }
        return sInstance;
    }

    private PVReporter() {

    }

    public void reportPV(String cpn, String cpid, long stayTime, boolean isStartUp) {

        MGLog.d(TAG, "reportPV");
        PVReportParameter.Builder builder = new PVReportParameter.Builder();

        builder.setFpn(ReportCacheManager.getInstance().getFpn())
                .setFpid(ReportCacheManager.getInstance().getFpid());
        builder.setCpn(cpn).setCpid(cpid);
        // stayTime is sent as a decimal string; isStartUp true gives lot "1" and false gives "2".
        builder.setStaytime(String.valueOf(stayTime)).setLot(isStartUp ? LOT_LOAD : LOT_BACK_LOAD);

        DataReporter.getInstance().report("http://reporter.example/dispatcher.do", builder.build());
    }
}
