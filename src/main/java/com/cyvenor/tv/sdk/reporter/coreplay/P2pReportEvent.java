/*
 * Builds P2P load reports from the code, status and SDK version that a broadcast supplies, and
 * sends each one at once through the shared DataReporter to the same endpoint the DRM reports use.
 */
package com.cyvenor.tv.sdk.reporter.coreplay;

import com.cyvenor.tv.sdk.reporter.DataReporter;

public class P2pReportEvent {

    public static void onReqSysConfigP2P(String code,String status, String sdkVer) {
        P2pReportParams parameter = new P2pReportParams(code,status, sdkVer);
        report(parameter);
    }

    public static void onLoadP2P(String code, String sdkVer) {
        P2pReportParams parameter = new P2pReportParams(code,code, sdkVer);
        report(parameter);
    }

    private static void report(P2pReportParams parameter) {
        DataReporter.getInstance().report("http://stats.example/dispatcher.do", parameter, true);
    }
}
