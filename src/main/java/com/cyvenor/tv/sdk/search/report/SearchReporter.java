/*
 * Static helpers that send search page-view, search-action and error reports. Page views and
 * search events go through DataReporter to the same dispatcher endpoint. Errors go through
 * ErrorReporter with a prefix chosen by the adapter platform check.
 */
package com.cyvenor.tv.sdk.search.report;

import com.cyvenor.tv.adapter.config.AdapterUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.PVReportParameter;

public class SearchReporter {
    public static final String SEARCH_SO_FROM_HAND = "1";
    public static final String SEARCH_SO_FROM_VOICE = "2";
    /**
     * 搜索输入页
     */
    public static final String SEARCH_INPUT_PAGE_ID = "1";
    /**
     * 搜索结果页
     */
    public static final String SEARCH_RESULT_PAGE_ID = "2";

    /**
     * cpn and the stay time are always set; cpid, fpn and fpid are set only when
     * StringUtils.equalsNull is false for them. lot is "1" for an entry and "2" otherwise.
     * stayTime is sent as its decimal string, for example 1500 becomes "1500".
     */
    public static void reportPV(String cpn, String cpid, String fpn, String fpid, long stayTime, boolean isEntry) {
        PVReportParameter.Builder builder = new PVReportParameter.Builder();
        builder.setCpn(cpn);
        if (!StringUtils.equalsNull(cpid)) {
            builder.setCpid(cpid);
        }
        if (!StringUtils.equalsNull(fpn)) {
            builder.setFpn(fpn);
        }
        if (!StringUtils.equalsNull(fpid)) {
            builder.setFpid(fpid);
        }
        builder.setStaytime(String.valueOf(stayTime));
        if (isEntry) {
            builder.setLot("1");
        } else {
            builder.setLot("2");
        }
        DataReporter.getInstance().report("http://stats.example/dispatcher.do", builder.build());
    }

    public static void reportSearch(BaseReportParameter reportParameter) {
        DataReporter.getInstance().report("http://stats.example/dispatcher.do", reportParameter);
    }

    public static void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
        // Either argument may be null: BaseSearchCallback passes only the server error for a bad
        // response and only the transport error for a failed request.
        ErrorReporter.getInstance().reportErrorInfo(AdapterUtils.isNunaiOS() ? "OD" : "D", errorObject, serverErrorObject);
    }
}
