/*
 * Sends SDK event reports over HTTP and keeps rows for reports that fail, so they can be sent
 * again later. GET requests carry a parameter map merged into the URL query, and POST requests
 * carry a JSON string body. A report counts as successful only on status 200. Other statuses below
 * 200 or from 400 up, and any exception, write an EventBean into the upload-failure table through
 * SaveDataUtil. A static common-parameter map and a static application Context are shared by every
 * instance, so the Context constructor or getInstance must run before getCommonParams or a failure
 * write.
 */
package com.cyvenor.mui.data.sdk.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.mui.data.sdk.core.bean.EventBean;
import com.cyvenor.mui.data.sdk.core.constants.KeysContants.CommonParams;
import com.cyvenor.mui.data.sdk.core.db.DataReporterDbNameConstant;
import com.cyvenor.mui.data.sdk.core.exception.CheckParamsException;
import com.cyvenor.mui.data.sdk.core.utils.BigDataSdkLog;
import com.cyvenor.mui.data.sdk.core.utils.DateUtil;
import com.cyvenor.mui.data.sdk.core.utils.GetAppInfoUtil;
import com.cyvenor.mui.data.sdk.core.utils.NetworkUtil;
import com.cyvenor.mui.data.sdk.core.utils.SaveDataUtil;
import com.cyvenor.mui.data.sdk.core.utils.StringUtil;
import com.cyvenor.mui.data.sdk.core.utils.Utility;
import com.cyvenor.mui.data.sdk.network.bean.HttpResponse;

import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NetworkHelper {

    public static final String UTF_8 = "UTF-8";
    /**
     * Lazily created by getInstance and reused by every later call, whatever Context those calls
     * pass.
     */
    private static NetworkHelper instance = null;
    private static final String TAG = NetworkHelper.class.getSimpleName();
    /**
     * Set once, from the first Context given to the Context constructor, and kept as the
     * application context. getCommonParams uses it to read the network type, and
     * saveNotNetworkData uses it for the database insert.
     */
    private static Context mContext = null;

    /**
     * Values are in milliseconds and are applied to both connect and read on GET and POST. As
     * shorts they cannot go above 32767.
     */
    public static short CONNECT_TIME_OUT = 5000;
    public static short READ_TIME_OUT = 5000;

    /**
     * Shared by all instances and returned directly by getCommonParams. Only the Context
     * constructor creates it, so each call of that constructor replaces the map with an empty one.
     */
    public static Map<String, String> commonParams;

    public static String did = "";
    public static String tst = "";
    public static String aver = "";
    public static String sver = "";
    public static String uuid = "";
    public static String sessionid = "";
    public static String lics = "";
    public static String uvip = "";
    public static String ot = "";
    public static String md = "";
    public static String onoff = "0";

    /**
     * Leaves commonParams and mContext as they are, so a helper built this way depends on an
     * earlier Context construction.
     */
    public NetworkHelper() {
    }

    /**
     * Resets the shared map on every call, but mContext is assigned only when it is still null.
     */
    public NetworkHelper(Context context) {
        commonParams = new HashMap<>();
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
    }

    public static NetworkHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (NetworkHelper.class) {
                if (null == instance) {
                    instance = new NetworkHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * A key missing from params becomes the literal text "null", because String.valueOf is given a
     * null reference. All entries, including keys other than these four, are then merged into the
     * shared map.
     */
    public void initCommonParams(HashMap<String, String> params) {
        uuid = String.valueOf(params.get(CommonParams.UUID.getValue())).toString();
        sessionid = String.valueOf(params.get(CommonParams.SESSIONID.getValue())).toString();
        lics = String.valueOf(params.get(CommonParams.LICS.getValue())).toString();
        uvip = String.valueOf(params.get(CommonParams.UIV.getValue())).toString();
        commonParams.putAll(params);
    }

    /**
     * DID, AV, TST, OT and MOD re-store their current values. A key that was never set comes back
     * from String.valueOf as "null", which is not empty, so "null" is stored. T, NET, MF and SV
     * are recomputed on each call. The caller gets the live shared map, so later calls change what
     * it holds.
     */
    public static Map<String, String> getCommonParams() throws CheckParamsException {
        //设备标识
        putParams(commonParams, CommonParams.DID.getValue(), String.valueOf(commonParams.get(CommonParams.DID.getValue())));
        putParams(commonParams, CommonParams.AV.getValue(), String.valueOf(commonParams.get(CommonParams.AV.getValue())));
        putParams(commonParams, CommonParams.TST.getValue(), String.valueOf(commonParams.get(CommonParams.TST.getValue())));
        putParams(commonParams, CommonParams.OT.getValue(), String.valueOf(commonParams.get(CommonParams.OT.getValue())));
        //请求发送时的系统当前时间
        putParams(commonParams, CommonParams.T.getValue(), DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        //网络状态
        putParams(commonParams, CommonParams.NET.getValue(), NetworkUtil.getNetworkType(mContext));
        //设备厂商
        putParams(commonParams, CommonParams.MF.getValue(), GetAppInfoUtil.getManufacturer());
        //存储设备类型，如：GT-I9208
        putParams(commonParams, CommonParams.MOD.getValue(), String.valueOf(commonParams.get(CommonParams.MOD.getValue())));
        //存储设备的系统版本号,如:4.4.2
        putParams(commonParams, CommonParams.SV.getValue(), GetAppInfoUtil.getRelease());
        return commonParams;
    }

    /**
     * A null map or empty key is ignored. A null or empty value is stored as "", so the key is
     * always present afterwards.
     */
    private static void putParams(Map<String, String> params, String key, String value) {
        if (params == null || TextUtils.isEmpty(key)) {
            return;
        }
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        } else {
            params.put(key, "");
        }
    }

    /**
     * The method match is exact and case-sensitive, so "get" or any other value returns null.
     * params is used only for GET and arrayString only for POST.
     */
    public synchronized HttpResponse getResponse(String url, String eventId, String bid, String method, HashMap<String, String> params, String arrayString) throws UnsupportedEncodingException {
        if (method.equals("GET")) {
            return requestGet(url, eventId, bid, params);
        } else if (method.equals("POST")) {
            return requestPost(url, eventId, bid, arrayString);
        }
        return null;
    }

    /**
     * get请求
     *
     * @param postUrl
     * @param eventId
     * @param bid
     * @param params
     * @return
     */
    public synchronized HttpResponse requestGet(String postUrl, String eventId, String bid, HashMap<String, String> params) {
        HttpResponse resp = new HttpResponse();
        String response = "";
        int httpStatus = 0;
        try {
            // Values are first run through encodeMap, then merged into the query by addParams. A
            // key already in the URL has its value replaced rather than duplicated.
            String httpUrl = addParams(postUrl, encodeMap(params));
            // 创建一个url对象
            URL url = new URL(httpUrl);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            httpConn.setConnectTimeout(CONNECT_TIME_OUT);
            //设置读取超时时间
            httpConn.setReadTimeout(READ_TIME_OUT);
            //设置是否向httpUrlConnection输出，GET请求不输出
            httpConn.setDoOutput(false);
            //设置是否使用缓存  POST请求不能使用缓存
            httpConn.setUseCaches(true);
            // 设定请求的方法为"GET"，默认是GET
            httpConn.setRequestMethod("GET");
            // 设置一些Header
            httpConn.addRequestProperty("Connection", "Keep-Alive");
            httpConn.connect();
            httpStatus = httpConn.getResponseCode();
            // Only 200 counts as success. A status such as 204 or 302 is not 200 and canCache
            // rejects it, so nothing is stored, yet the response below still reports code -1.
            if (httpStatus == 200) {
                response = Utility.streamToString(httpConn.getInputStream());
                BigDataSdkLog.e("big_data_sdk", "####################  上报成功    Url:" + postUrl + "   参数：" + httpUrl);
            } else if (canCache(httpConn.getResponseCode())) {//获取响应码（类似403,200,404,500等）
                // The stored params are the caller's raw map, not the encoded copy that went into
                // the URL.
                saveNotNetworkData(postUrl, "GET", eventId, bid, null, httpStatus, params);
                BigDataSdkLog.e("big_data_sdk", "####################  上报失败    httpStatus: " + httpStatus + "  Url:" + postUrl + "   参数：" + httpUrl);
            }
            //断开连接
            httpConn.disconnect();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            resp.code = -1;
            resp.message = e.getMessage();
            // A GET that throws is also stored with the last known status, which is 0 if the
            // connection never answered. The POST path does the same on an exception.
            saveNotNetworkData(postUrl, "GET", eventId, bid, null, httpStatus, params);
        }
        // Both branches set code and message, so what the catch block wrote is replaced here.
        // After an exception, httpStatus is still 0 unless a status was already read.
        if (httpStatus == 200) {
            resp.code = 0;//上报成功
            resp.httpStatus = httpStatus;
            if (!StringUtil.isEmpty(response)) {
                resp.result = response;
            }
            resp.message = "请求成功";
        } else {
            //上报失败
            resp.code = -1;
            resp.httpStatus = httpStatus;
            resp.message = "请求失败";
            resp.result = response;
        }
        return resp;

    }


    /**
     * post请求
     *
     * @param postUrl
     * @param eventId
     * @param bid
     * @param array
     * @return
     */
    public synchronized HttpResponse requestPost(String postUrl, String eventId, String bid, String array) {
        HttpResponse resp = new HttpResponse();
        HttpURLConnection httpConn = null;
        int httpStatus = 0;
        String response = "";
        try {
            // The body is sent as UTF-8 bytes. The fixed length below is therefore a byte count,
            // not a character count: a Chinese character takes three bytes.
            byte[] entity = array.getBytes("UTF-8");
            // 创建一个url对象
            URL url = new URL(postUrl);
            httpConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            httpConn.setConnectTimeout(CONNECT_TIME_OUT);
            //设置读取超时时间
            httpConn.setReadTimeout(READ_TIME_OUT);
            //设置是否使用缓存  POST请求不能使用缓存
            httpConn.setUseCaches(false);
            //设置是否向httpUrlConnection输出
            httpConn.setDoOutput(true);
            //设置是否输入
            httpConn.setDoInput(true);
            // 设定请求的方法为"POST"，默认是GET
            httpConn.setRequestMethod("POST");
            // Fixed-length streaming must be configured before connect, and the bytes written must
            // match this length exactly.
            httpConn.setFixedLengthStreamingMode(array.getBytes("UTF-8").length);
            // 设置一些Header
            httpConn.setRequestProperty("Content-Type", "application/json");
            httpConn.connect();
            // OutputStream 用来发送数据
            DataOutputStream dos = new DataOutputStream(httpConn.getOutputStream());
            dos.write(entity);
            dos.flush();
            dos.close();
            // The status is read only after the body stream is closed, because getResponseCode
            // waits for the server's reply to the full request.
            httpStatus = httpConn.getResponseCode();
            if (httpConn.getResponseCode() == 200) {
                //读取响应内容
                response = Utility.streamToString(httpConn.getInputStream());
                BigDataSdkLog.e("big_data_sdk", "####################  上报成功    Url:" + postUrl + "   参数：" + array);
            } else if (canCache(httpConn.getResponseCode())) {//获取响应码（类似403,200,404,500等）
                saveNotNetworkData(postUrl, "POST", eventId, bid, array, httpStatus, null);
                BigDataSdkLog.e("big_data_sdk", "####################  上报失败  httpStatus: " + httpConn.getResponseCode() + "   Url:" + postUrl + "   参数：" + array);
            }
            //断开连接
            httpConn.disconnect();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            resp.code = -1;
            resp.message = e.getMessage();
            // Any exception here, including a null body that fails at getBytes, stores the body
            // with the last known status.
            saveNotNetworkData(postUrl, "POST", eventId, bid, array, httpStatus, null);
        }
        if (httpStatus == 200) {
            resp.code = 0;//上报成功
            resp.httpStatus = httpStatus;
            if (!StringUtil.isEmpty(response)) {
                resp.result = response;
            }
            resp.message = "请求成功";
        } else {
            //上报失败
            resp.code = -1;
            resp.httpStatus = httpStatus;
            resp.message = "请求失败";
            resp.result = response;
        }
        return resp;
    }

    /**
     * Writes only when GetAppInfoUtil reports more than 100 free external storage; otherwise the
     * failed report is dropped. GET rows keep the parameters as JSON object text and POST rows
     * keep the raw body, with the HTTP status in both cases.
     */
    private void saveNotNetworkData(String postUrl, String method, String eventId, String bid, String postJsonMsg, int httpStatus, HashMap<String, String> params) {
        if (GetAppInfoUtil.getAvailableExternalStorageInfo() > 100) {
            EventBean eventBean = new EventBean();
            eventBean.create_time = DateUtil.getTimeSFM(System.currentTimeMillis());
            eventBean.eventId = eventId;
            eventBean.bid = bid;
            eventBean.url = postUrl;
            eventBean.method = method;
            if (method.equals("GET")) {
                JSONObject object = new JSONObject(params);
                eventBean.params = String.valueOf(object.toString());
            } else {
                eventBean.params = postJsonMsg;
            }
            eventBean.status = httpStatus;
            SaveDataUtil.insertEventDataReporter(mContext, eventBean, DataReporterDbNameConstant.UPLOAD_FAILURE_DATA_REPORTER_TABLE);
        }
    }

    /**
     * Statuses below 200 or from 400 up are stored for a later send. Status 404 returns true,
     * while 301 returns false and is neither stored nor counted as success.
     */
    private boolean canCache(int httpStatus) {
        return (httpStatus < 200 || httpStatus >= 400);
    }

    /**
     * 添加参数
     *
     * @param baseUrl
     * @param params
     * @return
     * @throws UnsupportedEncodingException
     */
    private String getUrl(String baseUrl, HashMap<String, String> params) throws UnsupportedEncodingException {
        // Builds "?k1=v1&k2=v2" in the map's iteration order and appends it to baseUrl. It encodes
        // values by the same rules as encode, but it never merges with an existing query.
        String url = baseUrl;
        if (params != null) {
            StringBuffer urlBuffer = null;
            Iterator iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                String value = params.get(key).toString();

                if (isContainChinese(value)) {
                    value = URLEncoder.encode(value, UTF_8);//解决转义字符问题
                } else if (isContainSpace(value)) {
                    value = URLEncoder.encode(value, UTF_8);//解决转义字符问题
                    value = value.replaceAll("\\+", "%20");//解决转义字符问题
                }
                if (urlBuffer == null) {
                    urlBuffer = new StringBuffer();
                    urlBuffer.append("?");
                } else {
                    urlBuffer.append("&");
                }
                urlBuffer.append(key);
                urlBuffer.append("=");
                urlBuffer.append(value);
            }
            url += urlBuffer.toString();
        }
        return url;

    }


    // 判断字符串中是否包含中文
    private boolean isContainChinese(String str) {
        // Matches characters in the CJK Unified Ideographs range U+4E00 to U+9FA5. One match
        // anywhere in the string is enough.
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    private boolean isContainSpace(String str) {
        // Without UNICODE_CHARACTER_CLASS, \s matches only ASCII whitespace: space, \t, \n, \x0B,
        // \f and \r.
        String regEx = "[\\s]";//[\s] 空白; 或 [ \f\n\r\t\v] 一个空格或一个格式字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Produces a new map with the same keys, so the caller's map is left unchanged. Null values
     * stay null and are not encoded, and a null or empty input gives an empty map.
     */
    private synchronized Map<String, String> encodeMap(Map<String, String> dataMap) {
        Map<String, String> encodeMap = new HashMap<>();
        if (dataMap != null && !dataMap.isEmpty()) {
            for (Map.Entry<String, String> header : dataMap.entrySet()) {
                String key = header.getKey();
                String value = header.getValue();
                if (value != null) {
                    value = encode(value);
                }
                encodeMap.put(key, value);
            }
        }
        return encodeMap;
    }

    /**
     * Values are URL-encoded only when they contain Chinese characters or whitespace. Other values
     * pass through unchanged, even if they hold '&' or '='. In the space-only case, "a b" becomes
     * "a+b" and then "a%20b". The Chinese branch keeps '+' for a space, so "中 文" keeps "+" between
     * the two encoded characters.
     */
    private String encode(String value) {
        String result;
        try {
            if (!TextUtils.isEmpty(value)) {
                if (isContainChinese(value)) {
                    value = URLEncoder.encode(value, UTF_8);//解决转义字符问题
                    result = value;
                } else if (isContainSpace(value)) {
                    value = URLEncoder.encode(value, UTF_8);//解决转义字符问题
                    result = value.replaceAll("\\+", "%20");//解决转义字符问题
                } else {
                    result = value;
                }
            } else {
                result = "";
            }
        } catch (Exception e) {
            // The exception is thrown before value is reassigned, so the original text is returned
            // as it was.
            result = value;
            BigDataSdkLog.e("big_data_sdk", "####################  encode()  Exception:" + e.toString());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * add params for url
     *
     * @param url
     * @param params
     * @return
     */
    public synchronized String addParams(String url, Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url = addParam(url, entry.getKey(), entry.getValue());
            }
        }
        return url;
    }

    /**
     * add param for url
     *
     * @param urlSource
     * @param key
     * @param val
     * @return
     */
    public synchronized String addParam(String urlSource, String key, String val) {
        String result = urlSource;
        // A null or empty URL is returned unchanged.
        if (TextUtils.isEmpty(result)) {
            result = urlSource;
        } else {
            String[] holder = new String[1];
            String url = removeSubUrl(result, holder);
            String param = key + "=";
            int questIndex = url.indexOf('?');
            if (questIndex < 0) {
                result = addFirstParam(url, param, val) + holder[0];
            } else {
                // Searching for "&key=" or "?key=" rather than "key=" alone avoids matching a
                // longer key such as "ba=" when the key is "a".
                int paramIndex = url.indexOf("&" + param, questIndex);
                if (paramIndex == -1) {
                    paramIndex = url.indexOf("?" + param, questIndex);
                }
                if (paramIndex == -1) {
                    result = addFollowedParam(url, param, val) + holder[0];
                } else {
                    // The +1 skips the '&' or '?' delimiter found with the key. For example, with
                    // "?a=" at index 10, the value starts at 10 + 1 + 2 = 13.
                    int valueIndex = paramIndex + 1 + param.length();
                    result = replaceParam(url, val, valueIndex) + holder[0];
                }
            }
        }
        return result;
    }

    /**
     * Everything from the first '#' goes into holder[0] and is cut from the result. With no '#',
     * holder[0] is "", so callers can always append it.
     */
    private static synchronized String removeSubUrl(String source, String[] holder) {
        String result = source;
        int index = source.indexOf('#');
        if (index < 0) {
            if (holder != null) {
                holder[0] = "";
            }
        } else {
            if (holder != null) {
                holder[0] = source.substring(index);
            }
            result = source.substring(0, index);
        }

        return result;
    }

    /**
     * key already ends with "=", so this gives "source?key=val".
     */
    private static synchronized String addFirstParam(String source, String key, String val) {
        return source + "?" + key + val;
    }

    private static synchronized String replaceParam(String source, String val, int beginIndex) {
        // The old value runs up to the next '&' or to the end of the string, and only that span is
        // replaced.
        int endIndex = source.indexOf('&', beginIndex);
        if (endIndex == -1) {
            endIndex = source.length();
        }
        StringBuilder builder = new StringBuilder(source);
        builder.replace(beginIndex, endIndex, val);

        return builder.toString();
    }

    private static synchronized String addFollowedParam(String source, String key, String val) {
        StringBuilder builder = new StringBuilder(source);

        // When the URL already ends in '&' or '?', no extra '&' is added, which avoids "?&" or
        // "&&".
        if (!source.endsWith("&") && !source.endsWith("?")) {
            builder.append('&');
        }
        builder.append(key).append(val);

        return builder.toString();
    }

}
