/*
 * Holds static helpers for building reports. They rebuild a request URL with its POST parameters
 * as a query string, format the report time, turn a string map into JSON, pull the host out of a
 * URL and turn a stack trace into text. Every transUrl overload returns null for a null input and
 * otherwise delegates to the three-argument version.
 */
package com.cyvenor.tv.sdk.reporter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ReportUtil {
    private static final String TAG = "ReportUtil";
    private static final String TIME_FORMAT_FIRST = "yyyyMMdd";
    private static final String TIME_FORMAT_SECOND = "HHmmss";
    public static final String REQUEST_METHOD_POST = "post";
    private static final String SPIT_QUES = "?";

    public static String transUrl(ServerErrorObject errorObject) {
        if (errorObject == null) {
            return null;
        }

        return transUrl(errorObject.getRequestUrl(),
                        errorObject.getRequestMethod(),
                        errorObject.getRequestParam());
    }

    public static String transUrl(String url, String method, MgtvBaseParameter parameter) {
        String builderUrl = url;
        // The method must equal "post" exactly in lowercase, and the parameters must build to a
        // non-empty string; in every other case the URL comes back unchanged. For example,
        // "/api/play" with "a=1&b=2" becomes "/api/play?a=1&b=2".
        if (REQUEST_METHOD_POST.equals(method) && parameter != null &&
                !StringUtils.equalsNull(parameter.buildParameter())) {
            builderUrl = url + SPIT_QUES + parameter.buildParameter();
        }
        return builderUrl;
    }

    public static String transUrl(ErrorObject errorObject) {
        if (errorObject == null) {
            return null;
        }

        return transUrl(errorObject.getRequestUrl(),
                        errorObject.getRequestMethod(),
                        errorObject.getRequestParam());
    }

    public static String transUrl(ResultObject obj) {
        if (obj == null) {
            return null;
        }

        return transUrl(obj.getRequestUrl(),
                obj.getRequestMethod(),
                obj.getRequestParam());
    }

    public static String getErrDetail(Exception e) {
        // This describes the cause, not the exception itself, so an exception with no cause yields
        // null.
        if (e == null || e.getCause() == null) {
            return null;
        }

        return e.getCause().toString();
    }

    public static String getReportTime() {
        long curTime = TimeUtils.getCurrentTime();
        // Both parts come from the same timestamp, so the result is always yyyyMMdd followed by
        // HHmmss, 14 digits with no separator.
        String timeFirst = TimeUtils.transformToString(curTime, TIME_FORMAT_FIRST);
        String timeSecond = TimeUtils.transformToString(curTime, TIME_FORMAT_SECOND);

        return timeFirst + timeSecond;
    }

    public static String toJSONString(Map<String, String> params) {
        // A null or empty map gives an empty string rather than "{}"; the same empty string is
        // returned if JSONObject.put throws.
        if (params == null || params.isEmpty()) {
            return "";
        }

        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        JSONObject jsonObj = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : entrySet) {
                jsonObj.put(entry.getKey(), entry.getValue());
            }

            return jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getHost(String url) {
        return getHost(url, true);
    }

    /**
     * 获取服务器host
     *
     * @param url 具有host的统一网络地址
     * @return 目标服务器Host host 例如， baidu.com
     */
    public static String getHost(String url, boolean reserverPort) {
        // Returns "" for an empty URL or one that java.net.URL cannot parse.
        if (StringUtils.equalsNull(url)) {
            return "";
        }

        String serverHost = url;
        try {
            URL tmpURL = new URL(url);
            serverHost = tmpURL.getHost();
            if (reserverPort) {
                int port = tmpURL.getPort();
                // getPort returns -1 when the URL has no explicit port; port 80 is dropped as
                // well, so host h with port 8080 gives "h:8080" and with port 80 gives "h".
                if (port != -1 && port != 80) {
                    serverHost = serverHost + ":" + String.valueOf(port);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MGLog.d(TAG, "getHost url: " + url + ", host: " + serverHost);
            return "";
        }
        return serverHost;
    }

    public static String printStackTrace(final Throwable throwable)
    {
        // The trace is written into an in-memory buffer and the PrintStream is always closed in
        // finally; "" is returned only if reading the buffer throws. throwable must be non-null.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(os);
        throwable.printStackTrace(ps);
        try
        {
            return os.toString();
        }catch (Exception e) {
            e.printStackTrace();
        }
        finally
        {
            ps.close();
        }
        return "";
    }
}
