/*
 * Sends self-player statistics as GET requests. The broadcast's parameter map becomes a query
 * string with URL-encoded values, and its act value picks one of four fixed endpoints. A map
 * without a recognised act sends nothing.
 */
package com.cyvenor.tv.sdk.reporter.coreplay;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SelfPlayerReportEvent {
    private static final String KEY_ACT = "act";
    private static final String TAG = "SelfPlayerReportEvent";
    private static final String ACT_ERR = "perr";
    private static final String ACT_VV = "pvv";
    private static final String ACT_PV = "ppv";
    private static final String ACT_END = "pend";

    /**
     * Joins the entries as key=value, encoding only the values in UTF-8 and putting & only between
     * entries, and remembers any act value seen along the way. For example, {act=pvv, vid=12}
     * gives "act=pvv&vid=12" in the map's iteration order, which HashMap does not fix. A null
     * value becomes an empty one, and the act entry itself stays in the query.
     */
    public static void dealSelfPlayerReportData(HashMap<String, String> params) {
        StringBuilder paramStr = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = null;
        String actType = null;
        if (params != null) {
            iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                try {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key.equals(KEY_ACT)) {
                        actType = value;
                    }
                    String paramValue = value == null ? "" : value;
                    paramStr.append(key).append("=").append(URLEncoder.encode(paramValue, "UTF-8"));
                    boolean hasNext = iterator.hasNext();
                    if (hasNext) {
                        paramStr.append("&");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        dealReport(actType, paramStr.toString());
    }

    private static void dealReport(String act, String params) {
        String url = null;
        // Without an act value no endpoint can be chosen, so nothing is sent.
        if (StringUtils.equalsNull(act)) {
            return;
        }
        if (act.equals(ACT_END)) {
            url = "http://player-stats.example/pend.php";
        } else if (act.equals(ACT_ERR)) {
            url = "http://player-stats.example/perr.php";
        } else if (act.equals(ACT_PV)) {
            url = "http://player-stats.example/ppv.php";
        } else if (act.equals(ACT_VV)) {
            url = "http://player-stats.example/pvv.php";
        } else {
            return;
        }
        if (!StringUtils.equalsNull(params)) {
            url = url + "?" + params;
        }
        report(url);
    }

    private static void report(String url) {
        MGLog.d(TAG, "report----> :" + url);
        new CommonUrlRequest(url, null).execute();
    }

}
