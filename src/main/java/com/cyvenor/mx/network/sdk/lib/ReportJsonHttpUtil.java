/*
 * Sends report data to a server as a JSON HTTP POST on a background report thread,
 * fire-and-forget. The public doPost checks its inputs on the caller's thread, then queues work
 * that combines the parameters, serializes them with fastjson and passes the string to the private
 * overload. That overload opens the connection, sets headers, writes the body and reads the status
 * code only to log it. Every failure is logged and swallowed, so callers never learn the outcome.
 */
package com.cyvenor.mx.network.sdk.lib;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.util.IOUtils;
import com.cyvenor.mx.network.sdk.util.MGLog;
import com.cyvenor.mx.network.sdk.util.StringUtils;
import com.cyvenor.mx.network.sdk.util.ThreadUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReportJsonHttpUtil {

    private static final String TAG = "ReportJsonHttpUtil";

    private static final String REQUEST_METHOD_POST = "POST";

    private static final String PROPERTY_CONNECTION_KEY = "Connection";
    private static final String PROPERTY_CHARSET_KEY = "Charset";
    private static final String PROPERTY_CONTENT_TYPE_KEY = "Content-Type";
    private static final String PROPERTY_CONTENT_LENGTH = "Content-Length";

    private static final String PROPERTY_ACCEPT_KEY = "accept";

    private static final String PROPERTY_CONNECTION_VALUE = "Keep-Alive";
    private static final String PROPERTY_CHARSET_VALUE = "UTF-8";
    private static final String PROPERTY_CONTENT_TYPE_VALUE = "application/json; charset=" + PROPERTY_CHARSET_VALUE;
    private static final String PROPERTY_ACCEPT_VALUE = "application/json";

    /**
     * Five seconds in milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIME_OUT = 5 * 1000;

    public static void doPost(final String url, final MgtvBaseParameter parameter) {
        // Rejected input is logged here and nothing is queued on the report thread.
        if (StringUtils.equalsNull(url) || parameter == null) {
            MGLog.e(TAG, "doPost url or parameter is null");
            return;
        }
        ThreadUtils.startRunInReportThread(new Runnable() {
            @Override
            public void run() {
                // combineParams and serialization run later on the report thread, not at the
                // moment doPost is called.
                MgtvBaseParameter jhb = parameter.combineParams();
                String json = JSON.toJSONString(jhb);
                doPost(url, json);
            }
        });
    }

    private static void doPost(final String url, String json) {
        if (StringUtils.equalsNull(url) || StringUtils.equalsNull(json)) {
            MGLog.e(TAG, "doPost url or json is null");
            return;
        }
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        try {
            URL httpRUL = new URL(url);
            httpURLConnection = (HttpURLConnection) httpRUL.openConnection();
            httpURLConnection.setRequestMethod(REQUEST_METHOD_POST);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setConnectTimeout(TIME_OUT);
            httpURLConnection.setReadTimeout(TIME_OUT);
            httpURLConnection.setRequestProperty(PROPERTY_CONNECTION_KEY, PROPERTY_CONNECTION_VALUE);
            httpURLConnection.setRequestProperty(PROPERTY_CHARSET_KEY, PROPERTY_CHARSET_VALUE);
            httpURLConnection.setRequestProperty(PROPERTY_CONTENT_TYPE_KEY, PROPERTY_CONTENT_TYPE_VALUE);
            httpURLConnection.setRequestProperty(PROPERTY_ACCEPT_KEY, PROPERTY_ACCEPT_VALUE);
            if (!StringUtils.equalsNull(json)) {
                byte[] writeBytes = json.getBytes();
                // The header is the length in bytes, not characters, so it matches what is written
                // even when a character encodes to several bytes.
                httpURLConnection.setRequestProperty(PROPERTY_CONTENT_LENGTH, String.valueOf(writeBytes.length));
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(writeBytes);
                outputStream.flush();
            }
            // Reading the response code waits for the server's reply; the code is only logged,
            // never checked or returned.
            MGLog.d(TAG, "doPost url:" + url + "   statusCode:" + httpURLConnection.getResponseCode() + "   json:" + json);
        } catch (Exception e) {
            // Any failure, such as a malformed URL, a timeout or an IO error, ends here and is
            // only logged.
            MGLog.e(TAG, e.getMessage());
        } finally {
            // Runs on success and on failure, so the stream is closed and the connection released
            // either way.
            IOUtils.closeStream(outputStream);
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    MGLog.e(TAG, e.getMessage());
                }
            }
        }
    }
}
