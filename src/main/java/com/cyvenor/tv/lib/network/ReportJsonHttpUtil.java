/*
 * Sends JSON bodies by HTTP POST without giving any result back to the caller. The two public
 * doPost overloads check the URL and parameter on the calling thread, then queue a task on the
 * report thread through ThreadUtils. That task serializes the parameter with fastjson, taking the
 * MgtvBaseParameter form through combineParams first, and passes the string to the private doPost.
 * The private doPost opens an HttpURLConnection with 5-second connect and read timeouts and JSON
 * headers, writes the body, and reads the status code only to log it. Failures are only logged,
 * and the finally block closes the stream and disconnects.
 */
package com.cyvenor.tv.lib.network;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.IOUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class ReportJsonHttpUtil {

    private static final String TAG = "ReportJsonHttpUtil";
    // 超时5s
    private static final int TIME_OUT = 5 * 1000;
    private static final String PROPERTY_CONNECTION_KEY = "Connection";
    private static final String PROPERTY_CONNECTION_VALUE = "Keep-Alive";
    private static final String PROPERTY_CHARSET_KEY = "Charset";
    private static final String PROPERTY_CHARSET_VALUE = "UTF-8";
    private static final String PROPERTY_CONTENT_TYPE_KEY = "Content-Type";
    private static final String PROPERTY_CONTENT_TYPE_VALUE = "application/json; charset=UTF-8";
    private static final String PROPERTY_CONTENT_LENGTH = "Content-Length";
    private static final String PROPERTY_ACCEPT_KEY = "accept";
    private static final String PROPERTY_ACCEPT_VALUE = "application/json";
    
    private static final String REQUEST_METHOD_POST = "POST";

    /**
     * The runnable holds the parameter reference, so combineParams and serialization run on the
     * report thread when the task executes, not at call time; changes made to the parameter after
     * this call can show up in the sent body.
     */
    public static void doPost(final String url, final MgtvBaseParameter parameter) {
        if (StringUtils.equalsNull(url) || parameter == null) {
            MGLog.e(TAG, "doPost url or parameter is null");
            return;
        }
        ThreadUtils.startRunInReportThread(new Runnable() {

            @Override
            public void run() {
                doPost(url, JSON.toJSONString(parameter.combineParams()));
            }
        });
    }

    public static void doPost(final String url, final HashMap<String, Object> parameter) {
        if (StringUtils.equalsNull(url) || parameter == null) {
            MGLog.e(TAG, "doPost url or parameter is null");
            return;
        }
        ThreadUtils.startRunInReportThread(new Runnable() {

            @Override
            public void run() {
                doPost(url, JSON.toJSONString(parameter));
            }
        });
    }

    /**
     * The public overloads never check the serialized string, so a JSON result that equalsNull
     * flags is stopped here and no connection is opened.
     */
    private static void doPost(String url, String json) {
        if (StringUtils.equalsNull(url) ||  StringUtils.equalsNull(json)) {
            MGLog.e(TAG, "doPost url or json is null");
            return;
        }
        URL httpUrl = null;
        HttpURLConnection conn = null;
        OutputStream outputStream = null;
        int statusCode = 0;
        try {
            httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setRequestMethod(REQUEST_METHOD_POST);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestProperty(PROPERTY_CONNECTION_KEY, PROPERTY_CONNECTION_VALUE);
            conn.setRequestProperty(PROPERTY_CHARSET_KEY, PROPERTY_CHARSET_VALUE);
            conn.setRequestProperty(PROPERTY_CONTENT_TYPE_KEY, PROPERTY_CONTENT_TYPE_VALUE);
            conn.setRequestProperty(PROPERTY_ACCEPT_KEY, PROPERTY_ACCEPT_VALUE);
            if (!StringUtils.equalsNull(json)) {
                // The header takes the byte count of the array, which is larger than json.length()
                // when the text holds multi-byte characters.
                byte[] writeBytes = json.getBytes();
                // 设置请求体长度
                conn.setRequestProperty(PROPERTY_CONTENT_LENGTH, String.valueOf(writeBytes.length));
                outputStream = conn.getOutputStream();
                outputStream.write(writeBytes);
                outputStream.flush();
            }
            // getResponseCode waits for the status line, bounded by the 5-second read timeout; the
            // response body is never read.
            statusCode = conn.getResponseCode();
            MGLog.d(TAG, "doPost url:" + url + "   statusCode:" + statusCode + "   json:"
                    + json);
        } catch (Exception e) {
            // Any exception, such as a malformed URL, a timeout or an I/O error, ends the request
            // here and only its message is logged.
            MGLog.e(TAG, e.getMessage());
        } finally {
            // The output stream is closed before disconnect so the body stream is released first;
            // it is still null if the failure came before writing.
            IOUtils.closeStream(outputStream);
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                    MGLog.e(TAG, ex.getMessage());
                } catch (Error ex1) {
                    ex1.printStackTrace();
                }
            }
        }

    }


}
