/*
 * Facade for search statistics. It owns one show report, one click report and one action report.
 * For each call it runs buildData and then reportData on the matching report, so every report is
 * built and sent in one step. The same report objects are reused across calls.
 */
package com.cyvenor.mui.bigdata.report.search;

import java.util.Map;

public class MuiSearchReport {

    private final static String TAG = MuiSearchReport.class.getCanonicalName();
    private MuiSearchShowReport mSearchShowReport;
    private MuiSearchClickReport mSearchClickReport;
    private MuiSearchActionReport mSearchActionReport;

    public MuiSearchReport() {
        mSearchShowReport = new MuiSearchShowReport();
        mSearchClickReport = new MuiSearchClickReport();
        mSearchActionReport = new MuiSearchActionReport();
    }

    /**
     * Sends event 13001 from the caller's map.
     */
    public void reportSearchShow(Map<String, String> rptParams) {
        mSearchShowReport.buildData(rptParams);
        mSearchShowReport.reportData();
    }

    /**
     * Same as reportSearchShow, but sends event 13002.
     */
    public void reportSearchClick(Map<String, String> rptParams) {
        mSearchClickReport.buildData(rptParams);
        mSearchClickReport.reportData();
    }

    /**
     * Passes the ten search-state values through in order; the argument order must match
     * MuiSearchActionReport.buildData.
     */
    public void reportSearchAction(String input, String has, String suggest, String suggestIdx, String page, String query, String lasyQuery, String history,String hotword,String type) {
        mSearchActionReport.buildData(input,has,suggest,suggestIdx,page,query,lasyQuery,history,hotword,type);
        mSearchActionReport.reportData();
    }
}
