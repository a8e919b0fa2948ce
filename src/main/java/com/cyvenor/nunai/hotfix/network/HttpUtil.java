/*
 * Runs HTTP work over HttpURLConnection. GET and POST requests with form-encoded parameters report
 * their outcome in an HttpResultInfo, and a file download reports through ResultInfo status codes.
 * Each request builds its parameter string and installs the process-wide HTTPS defaults once when
 * the URL is https. It then opens a connection that does not follow redirects and reads the body
 * only on HTTP 200. Errors raised while connecting or reading are caught and become a failure code
 * and message instead of propagating. A download first checks free storage, then streams into a
 * newly created file, which is deleted again unless the run ends with a kept status.
 */
package com.cyvenor.nunai.hotfix.network;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.download.ResultInfo;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * http请求的方法
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    /**
     * 连接超时
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    /**
     * 读取数据超时时间
     */
    private static final int READ_TIMEOUT = 15 * 1000;

    /**
     * 请求成功为返回0
     */
    public static final int HTTP_REQUEST_SUCCESS = 0;
    /**
     * 请求失败
     */
    public static final int HTTP_REQUEST_FAIL = 1;

    /**
     * 最大的apk大小
     */
    private static final long MAX_APK_SIZE = 1024;


    /**
     * Set only after httpsSecurityAcceptAny has installed its defaults, so later https requests
     * skip the setup. It stays false after a failed setup, so the next https request tries again.
     */
    static boolean httpsSecurityAccepted = false;

    /**
     * post请求
     *
     * @param url       请求的url
     * @param paramsMap 需要传递的参数
     */
    public static HttpResultInfo postRequest(String url, Map<String, String> paramsMap) {
        // Keys and values are URL-encoded into a key=value&... string, and doPostRequest writes
        // that string unchanged as the request body.
        String jsonString = getPostParamsStr(paramsMap);

        return doPostRequest(url, jsonString);
    }

    /**
     * get请求
     *
     * @param url       请求url
     * @param paramsMap 需要传递的参数
     * @return 返回服务器数据
     */
    public static HttpResultInfo doGetRequest(String url, Map<String, String> paramsMap) {
        HttpResultInfo httpResultInfo = new HttpResultInfo();
        // Runs before the try block; a null map yields "", so no '?' is appended and the URL is
        // used as given.
        httpResultInfo.requestStr = getParamsStr(paramsMap);

        HttpURLConnection urlCon = null;
        try {
            if (!TextUtils.isEmpty(httpResultInfo.requestStr)) {
                url = url + '?' + httpResultInfo.requestStr;
            }
            URL u = new URL(url);
            // Only https URLs trigger the one-time setup, and it changes defaults for every
            // HttpsURLConnection opened afterwards in the process.
            if ("https".equalsIgnoreCase(u.getProtocol())) {
                TinkerLog.d(TAG, "-----------httpsSecurityAcceptAny -------");
                httpsSecurityAcceptAny();
            }
            httpResultInfo.requestUrl = u.toString();
            urlCon = (HttpURLConnection) u.openConnection();
            urlCon.setConnectTimeout(CONNECT_TIMEOUT);
            urlCon.setReadTimeout(READ_TIMEOUT);
            urlCon.setDoInput(true);
            // Redirects are not followed, so a 3xx reply lands in the else branch, e.g. resultMsg
            // "failed: 302" with HTTP_REQUEST_FAIL.
            urlCon.setInstanceFollowRedirects(false);
            urlCon.setUseCaches(false);
            urlCon.setRequestMethod("GET");
            urlCon.setRequestProperty("Connection", "close");
            urlCon.connect();
            // resultCode is set only here or inside getStringFromStream, so on 200 the stream
            // reader decides success or failure.
            httpResultInfo.httpCode = urlCon.getResponseCode();
            if (httpResultInfo.httpCode == 200) {
                getStringFromStream(urlCon.getInputStream(), httpResultInfo);
            } else {
                httpResultInfo.resultMsg = "failed: " + httpResultInfo.httpCode;
                httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
            }
        } catch (MalformedURLException e) {
            TinkerLog.e(TAG, "MalformedURLException e: " + e.toString());
            httpResultInfo.resultMsg = "failed: MalformedURLException";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } catch (IOException e) {
            TinkerLog.e(TAG, "IOEXception e: " + e.toString());
            httpResultInfo.resultMsg = "failed: IOException";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } catch (Exception e) {
            TinkerLog.e(TAG, "EXception e: " + e.toString());
            httpResultInfo.resultMsg = "failed: Exception";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } finally {
            if (urlCon != null) {
                // Runs on every path, including exceptions, so the connection is always released
                // once it was opened.
                urlCon.disconnect();
            }
        }

        return httpResultInfo;
    }

    /**
     * json形式的post请求
     *
     * @param url        请求url地址
     * @param jsonString JSONObject字符串
     * @return 返回服务器数据
     */
    public static HttpResultInfo doPostRequest(String url, String jsonString) {
        HttpResultInfo httpResultInfo = new HttpResultInfo();
        httpResultInfo.requestStr = jsonString;
        httpResultInfo.requestUrl = url;
        HttpURLConnection urlCon = null;

        BufferedWriter bw = null;
        try {
            URL u = new URL(url);
            if ("https".equalsIgnoreCase(u.getProtocol())) {
                TinkerLog.d(TAG, "-----------httpsSecurityAcceptAny -------");
                httpsSecurityAcceptAny();
            }
            urlCon = (HttpURLConnection) u.openConnection();
            urlCon.setConnectTimeout(CONNECT_TIMEOUT);
            urlCon.setReadTimeout(READ_TIMEOUT);
            urlCon.setDoOutput(true);
            urlCon.setInstanceFollowRedirects(false);
            urlCon.setUseCaches(false);
            urlCon.setRequestMethod("POST");
            urlCon.setRequestProperty("Connection", "close");
            urlCon.connect();
            // The body must be written and flushed before getResponseCode, which completes the
            // request and reads the reply.
            bw = new BufferedWriter(new OutputStreamWriter(urlCon.getOutputStream(), "utf-8"));
            bw.write(httpResultInfo.requestStr);
            bw.flush();
            httpResultInfo.httpCode = urlCon.getResponseCode();
            if (httpResultInfo.httpCode == 200) {
                getStringFromStream(urlCon.getInputStream(), httpResultInfo);
            } else {
                httpResultInfo.resultMsg = "failed: " + httpResultInfo.httpCode;
                httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
            }
        } catch (MalformedURLException e) {
            TinkerLog.e(TAG, "MalformedURLException e: " + e.toString());
            httpResultInfo.resultMsg = "failed: MalformedURLException";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } catch (IOException e) {
            TinkerLog.e(TAG, "IOEXception e: " + e.toString());
            httpResultInfo.resultMsg = "failed: IOException";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } catch (Exception e) {
            TinkerLog.e(TAG, "EXception e: " + e.toString());
            httpResultInfo.resultMsg = "failed: Exception";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } finally {
            // The connection is disconnected before the writer is closed; any IOException from
            // closing is ignored.
            if (urlCon != null) {
                urlCon.disconnect();
            }

            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                }
            }
        }

        return httpResultInfo;
    }

    /**
     * 将参数拼接成字符串形式
     */
    private static String getPostParamsStr(Map<String, String> paramsMap) {
        // Example: {"a":"x y","b":null} gives "a=x+y&b=null" (order follows the map's iteration).
        // String.valueOf turns a null key or value into the text "null", and URLEncoder turns a
        // space into '+'.
        StringBuilder urlBuilder = new StringBuilder();
        if (null != paramsMap) {
            Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                try {
                    urlBuilder.append(URLEncoder.encode(String.valueOf(next.getKey()), "UTF-8"))
                            .append("=")
                            .append(URLEncoder.encode(String.valueOf(next.getValue()), "UTF-8"))
                            .append("&");
                } catch (UnsupportedEncodingException e) {
                    // An entry whose encoding fails is skipped and the loop continues with the
                    // next one.
                    e.printStackTrace();
                }
            }
            // Each entry ends with '&', so the final character is dropped; an empty or null map
            // leaves "" and nothing is deleted.
            int sbLen = urlBuilder.length();
            if (sbLen > 0) {
                urlBuilder.deleteCharAt(sbLen - 1);
            }
        }
        return urlBuilder.toString();
    }

    /**
     * Synchronized with the flag check, so concurrent https requests perform the setup at most
     * once. The SSLContext is initialised with default key and trust managers, and its socket
     * factory replaces the global default.
     */
    static synchronized void httpsSecurityAcceptAny() {
        if (!httpsSecurityAccepted) {
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                // 使用系统默认的证书校验
                sc.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc
                        .getSocketFactory());
                // The current default verifier is captured before being replaced, so the wrapper
                // delegates each host check to that previous verifier instead of calling itself.
                final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String host,
                                          SSLSession session) {
                        return defaultVerifier.verify(host, session);
                    }
                });

                // Reached only when getInstance and init both succeed; either caught exception
                // leaves the flag false.
                httpsSecurityAccepted = true;
            } catch (NoSuchAlgorithmException e) {
                TinkerLog.e(TAG, "httpsSecurityAcceptAny e: " + e.getMessage());
            } catch (KeyManagementException e) {
                TinkerLog.e(TAG, "httpsSecurityAcceptAny e: " + e.getMessage());
            }
        }
    }

    /**
     * 将map对象转换为String
     *
     * @param params map形式的参数
     * @return get请求的字符串形式参数，形式为key=value&key1=value1&...&key=value
     */
    private static String getParamsStr(Map<String, String> params) {
        // Keys are appended without encoding, while values are URL-encoded.
        if (params == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            try {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                // Null values become empty, so {"q":null} produces "q=".
                if (val == null) {
                    val = "";
                }
                builder.append(key.toString()).append("=");
                if (val != null) {
                    builder.append(URLEncoder.encode(val.toString(), "UTF-8"));
                }
                // '&' is written only while more entries follow, so no trailing separator needs
                // trimming, unlike getPostParamsStr.
                if (iter.hasNext()) {
                    builder.append("&");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * 从返回的流中获取字符串数据
     *
     * @param is             返回的流
     * @param httpResultInfo 返回的结果的实体类
     */
    private static void getStringFromStream(InputStream is, HttpResultInfo httpResultInfo) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            // No charset is passed, so bytes are decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(is));
            String line;

            // readLine strips line terminators, so a multi-line body is joined into one line with
            // no separators.
            while (null != (line = reader.readLine())) {
                sb.append(line);
            }
            reader.close();
            httpResultInfo.resultCode = HTTP_REQUEST_SUCCESS;
        } catch (IOException e) {
            TinkerLog.e(TAG, e.toString());
            // On failure the text read so far is kept and the failure marker appended to it; both
            // become resultMsg.
            sb.append("failed: IOException");
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } catch (Exception e) {
            TinkerLog.e(TAG, e.toString());
            sb.append("failed: Exception");
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        // Runs on success and failure alike, so resultMsg always carries the body or the partial
        // body plus the marker.
        httpResultInfo.resultMsg = sb.toString();
    }


    public static ResultInfo downloadFile(Context context, String downloadUrl,
                                          int fileType, String fileId, long fileSize,
                                          String targetName) {
        TinkerLog.w(TAG, "downloadFile fileName: " + targetName);

        // 如果剩余空间不足，放弃下载
        long size = fileSize;
        // The size check runs before any file or network work, so a rejected download creates
        // nothing.
        long avaiableSd = FileUtil.getLocalFreeSize();

        TinkerLog.i(TAG, "avaiableSd:" + avaiableSd + ", size:" + size);
        // 预留5m的空间
        if (size > avaiableSd - 5 * 1024 * 1024) {
            TinkerLog.w(TAG, "file size is too big，avaiable space: " + avaiableSd + "m");
            return new ResultInfo(8880046, "file size is too big，avaiable space: " + avaiableSd + "m");
        }
        // 开始执行下载流程...
        return doFileDownload(context, downloadUrl, fileType, fileId, targetName);
    }


    private static ResultInfo doFileDownload(Context context, String downloadUrl,
                                             int fileType, String fileId, String targetName) {

        ResultInfo result = new ResultInfo();

        HttpURLConnection urlCon = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        File targetFile = null;

        try {

            // 存储路径
            String path = FileUtil.getFileStorePath(context, fileType, fileId);
            // An empty path returns before targetFile is set, so the finally block has no file to
            // delete.
            if (TextUtils.isEmpty(path)) {
                result.add(8880048, "sdcard path null");
                return result;
            }
            File fullPath = new File(path);
            if (!fullPath.exists()) {
                fullPath.mkdirs();
            }
            targetFile = new File(path, targetName);
            // Returns 8880042 for an existing file; the finally block excludes that status, so the
            // existing file is not deleted.
            if (targetFile.exists()) {
                result.add(8880042, "file exit");
                return result;
            }
            // The file is created before connecting, so every later failure leaves a file that the
            // finally block removes.
            targetFile.createNewFile();

            URL url = new URL(downloadUrl);

            if ("https".equalsIgnoreCase(url.getProtocol())) {
                TinkerLog.d(TAG,"-----------httpsSecurityAcceptAny -------");
                httpsSecurityAcceptAny();
            }

            urlCon = (HttpURLConnection) url.openConnection();
            urlCon.setConnectTimeout(20 * 1000);
            urlCon.setReadTimeout(50 * 1000);

            // getResponseCode opens the connection implicitly. Any non-200 code becomes the result
            // status itself, e.g. 404, which is not a kept status, so the empty file is deleted.
            if (HttpURLConnection.HTTP_OK != urlCon.getResponseCode()) {
                result.add(urlCon.getResponseCode(), "connection failed when download");
                return result;
            }

            bis = new BufferedInputStream(urlCon.getInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(targetFile));
            long bytesPer = 0;
            byte[] buffer = new byte[4096];

            int len = 0;

            // Copies in 4096-byte chunks and flushes after each chunk until read returns -1 at end
            // of stream.
            while ((len = bis.read(buffer)) != -1) {
                bytesPer += len;
                bos.write(buffer, 0, len);
                bos.flush();
            }
            // Only a loop that reaches end of stream without an exception records 8880041.
            result.add(8880041, "download success");

        } catch (MalformedURLException e) {
            // Each exception type records 8880047 with the class name and message; the generic
            // branch also logs it.
            result.add(8880047, e.getClass().getName(), e.getMessage());
        } catch (IOException e) {
            result.add(8880047, e.getClass().getName(), e.getMessage());
        } catch (Exception e) {
            result.add(8880047, e.getClass().getName(), e.getMessage());
            TinkerLog.w(TAG, e.toString());
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ex) {
                }
            }
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException ex) {
                }
            }
            if (urlCon != null) {
                urlCon.disconnect();
            }

            // The target file is kept only for 8880041 or 8880042. Any other status, including a
            // partial copy cut off by an exception, deletes it.
            if (null != targetFile && !(8880041 == result.status || 8880042 == result.status)) {
                targetFile.delete();
            }
        }

        return result;
    }

}
