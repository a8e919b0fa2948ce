/*
 * Sends blocking HTTP GET and POST requests and file downloads over HttpURLConnection, and reports
 * each outcome as a result object instead of throwing. GET and POST build an HttpResultInfo and
 * encode map parameters into a query or form string. They open a connection with 15 second
 * timeouts and no redirect following, then fill in the HTTP code, result code and body text
 * through getStringFromStream. A POST to an https URL first installs a process-wide default TLS
 * socket factory and hostname verifier, once, guarded by a static flag. Downloads check free
 * space, write the body into a cache file, and delete that file on any outcome other than success
 * or an already existing file.
 */
package com.cyvenor.apkmanager.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.apkmanager.ResultInfo;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.apkmanager.util.NLog;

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
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final long MAX_APK_SIZE = 1024;

    /**
     * Values stored in HttpResultInfo.resultCode; success is set only when a 200 response body is
     * read without error.
     */
    public static final int HTTP_REQUEST_SUCCESS = 0;
    public static final int HTTP_REQUEST_FAIL = 1;

    /**
     * Sends params as a URL-encoded form string, for example a=1&b=x+y, as the POST body; a null
     * map sends an empty body.
     */
    public static HttpResultInfo postRequest(String url, Map<String, String> params) {
        return doPostRequest(url, getPostParamsStr(params));
    }

    /**
     * 使用http的get请求访问网络
     *
     * @param url 网络地址
     * @return 网络返回的请求信息
     */
    public static HttpResultInfo doGetRequest(String url, Map<String, String> params) {
        HttpResultInfo httpResultInfo = new HttpResultInfo();

        // getParamsStr runs before the try block, so a null params map throws out of this method
        // instead of being reported in the result.
        httpResultInfo.requestStr = getParamsStr(params);
        HttpURLConnection should_be_closed = null;
        try {
            URL realUrl = new URL(TextUtils.isEmpty(httpResultInfo.requestStr) ? url : url + "?" + httpResultInfo.requestStr);
            httpResultInfo.requestUrl = realUrl.toString();
            should_be_closed = (HttpURLConnection) realUrl.openConnection();
            should_be_closed.setConnectTimeout(15000);
            should_be_closed.setReadTimeout(15000);
            should_be_closed.setDoInput(true);
            should_be_closed.setInstanceFollowRedirects(false); // 不使用http的重定向跳转
            should_be_closed.setUseCaches(false);

            should_be_closed.setRequestMethod("GET");
            should_be_closed.setRequestProperty("Connection", "close");
            should_be_closed.connect();
            int httpCode = should_be_closed.getResponseCode();
            httpResultInfo.httpCode = httpCode;
            // Only exactly 200 counts as success; because redirects are not followed, a 301 lands
            // here as "failed: 301", and so does a 204.
            if (httpCode == 200) {
                // getStringFromStream sets both resultCode and resultMsg on this path.
                getStringFromStream(should_be_closed.getInputStream(), httpResultInfo);
            } else {
                httpResultInfo.resultMsg = "failed: " + httpCode;
                httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
            }
        } catch (MalformedURLException e) {
            NLog.e(TAG, "MalformedURLException e: " + e.toString());
            httpResultInfo.resultMsg = "failed: MalformedURLException";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } catch (IOException e) {
            NLog.e(TAG, "IOEXception e: " + e.toString());
            httpResultInfo.resultMsg = "failed: IOException";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } catch (Exception e) {
            NLog.e(TAG, "EXception e: " + e.toString());
            httpResultInfo.resultMsg = "failed: Exception";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } finally {
            // Runs on every path, including after an exception, so the connection is always
            // released.
            if (should_be_closed != null) {
                should_be_closed.disconnect();
            }
        }
        return httpResultInfo;
    }

    /**
     * Read and set only inside the synchronized httpsSecurityAcceptAny, so the TLS defaults are
     * installed at most once after a successful call; a failed attempt leaves it false, and the
     * next https POST tries again.
     */
    static boolean httpsSecurityAccepted = false;

    public static HttpResultInfo doPostRequest(String url, String jsonString) {
        HttpResultInfo httpResultInfo = new HttpResultInfo();
        HttpURLConnection should_be_closed = null;
        BufferedWriter out = null;
        httpResultInfo.requestStr = jsonString;
        httpResultInfo.requestUrl = url;
        try {
            // 创建url资源
            URL ur = new URL(url);

            // The global defaults must be in place before openConnection, because an
            // HttpsURLConnection takes the default socket factory and hostname verifier when it is
            // created.
            if ("https".equalsIgnoreCase(ur.getProtocol())) {
                NLog.d(TAG, "-----------httpsSecurityAcceptAny -------");
                httpsSecurityAcceptAny();
            }

            URLConnection urlConnection = ur.openConnection();
            should_be_closed = (HttpURLConnection) urlConnection;
            should_be_closed.setConnectTimeout(15000);
            should_be_closed.setReadTimeout(15000);
            should_be_closed.setDoOutput(true);
            should_be_closed.setInstanceFollowRedirects(false); // 不使用http的重定向跳转
            should_be_closed.setUseCaches(false);

            should_be_closed.setRequestMethod("POST");
            should_be_closed.setRequestProperty("Connection", "close");
            // 写数据(流)的过程
            should_be_closed.connect();

            // The body is written after connect and before getResponseCode, because asking for the
            // response code completes the request and the output stream can no longer be written;
            // the string is sent as UTF-8 bytes.
            out = new BufferedWriter(new OutputStreamWriter(should_be_closed.getOutputStream(), "utf-8"));
            out.write(httpResultInfo.requestStr);
            out.flush();

            // 读取响应
            int httpCode = should_be_closed.getResponseCode();
            httpResultInfo.httpCode = httpCode;
            if (httpCode == 200) {
                getStringFromStream(should_be_closed.getInputStream(), httpResultInfo);
            } else {
                httpResultInfo.resultMsg = "failed: " + httpCode;
                httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
            }
        } catch (MalformedURLException e) {
            NLog.e(TAG, "MalformedURLException e: " + e.toString());
            httpResultInfo.resultMsg = "failed: MalformedURLException";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } catch (IOException e) {
            NLog.e(TAG, "IOEXception e: " + e.toString());
            httpResultInfo.resultMsg = "failed: IOException";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } catch (Exception e) {
            NLog.e(TAG, "EXception e: " + e.toString());
            httpResultInfo.resultMsg = "failed: Exception";
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } finally {
            if (should_be_closed != null) {
                should_be_closed.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return httpResultInfo;
    }

    /**
     * Builds a TLS context with null key and trust managers, which makes SSLContext use the
     * platform defaults. It sets that context's socket factory as the default for all later
     * HttpsURLConnections. It also installs a hostname verifier that forwards every call to the
     * verifier that was the default before.
     */
    static synchronized void httpsSecurityAcceptAny() {
        if (httpsSecurityAccepted) {
            return;
        }

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 构造ETrustManager数组
            ETrustManager etm = new ETrustManager();
            X509TrustManager[] xtmArray = {etm};
            sc.init(null, null, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return defaultVerifier.verify(s, sslSession);
                }
            });

            // Set only after both defaults are installed; either exception leaves the flag false
            // and is only logged.
            httpsSecurityAccepted = true;
        } catch (NoSuchAlgorithmException e) {
            NLog.e(TAG, "httpsSecurityAcceptAny e: " + e.getMessage());
        } catch (KeyManagementException e) {
            NLog.e(TAG, "httpsSecurityAcceptAny e: " + e.getMessage());
        }
    }

    /**
     * Every pair gets a trailing &, and the last character is removed afterwards: {a:1, b:2}
     * builds a=1&b=2& and returns a=1&b=2, in the map's iteration order. Keys are not encoded, and
     * a null value becomes the text null through String.valueOf. A null or empty map returns an
     * empty string.
     */
    private static String getPostParamsStr(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        if (params != null) {
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry entry : set) {
                try {
                    stringBuilder.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            int strLen = stringBuilder.length();
            if (strLen > 0) {
                stringBuilder.deleteCharAt(strLen - 1);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a query string with URL-encoded values.
     */
    private static String getParamsStr(Map<String, String> params) {
        // Unlike getPostParamsStr, the & is added only when another entry follows, and params must
        // be non-null.
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            try {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                // A null value is written as an empty value, so {k:null} gives k=; keys are
                // appended without encoding.
                val = val == null ? "" : val;
                sb.append(key.toString());
                sb.append("=");
                if (val != null) {
                    sb.append(URLEncoder.encode(val.toString(), "UTF-8"));
                }
                if (iter.hasNext()) {
                    sb.append("&");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private static class ETrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates,
                                       String s) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates,
                                       String s) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * Joins all lines of the body with no separator, so a two-line body a and b is stored as ab;
     * the reader uses the platform default charset. resultMsg is always set at the end. On a read
     * error it holds the text read so far followed by "failed: IOException" or "failed:
     * Exception".
     */
    private static void getStringFromStream(InputStream inputStream, HttpResultInfo httpResultInfo) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String value = reader.readLine();
            while (value != null) {
                sb.append(value);
                value = reader.readLine();
            }
            reader.close();
            httpResultInfo.resultCode = HTTP_REQUEST_SUCCESS;
        } catch (IOException e) {
            NLog.e(TAG, e.toString());
            sb.append("failed: IOException");
            httpResultInfo.resultCode = HTTP_REQUEST_FAIL;
        } catch (Exception e) {
            NLog.e(TAG, e.toString());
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
        httpResultInfo.resultMsg = sb.toString();
    }

    /**
     * Refuses the download when the needed size exceeds the free space minus a margin of 2, in the
     * unit returned by FileUtil.getLocalFreeSize, which the message labels m.
     */
    public static ResultInfo downloadFile(Context context, String url,
                                          int pathType, long apkSize, String fileName) {
        NLog.w(TAG, "downloadFile fileName: " + fileName);
        // Integer division truncates to whole megabytes: 5,242,880 bytes gives 5, and anything
        // under 1,048,576 gives 0. With 6 free, the check 5 > 4 rejects the file, while a
        // 4,000,000-byte file (3) passes.
        long size = apkSize / (1024 * 1024);
        long avaiableSd = FileUtil.getLocalFreeSize();
        NLog.i(TAG, "avaiableSd:" + avaiableSd + ", size:" + size);
        if (size > (avaiableSd - 2)) {
            NLog.w(TAG, "file size is too big，avaiable space: " + avaiableSd + "m");
            return new ResultInfo(8880046L,
                    "file size is too big，avaiable space: " + avaiableSd + "m");
        }
        return doFileDownload(context, url, pathType, fileName);
    }

    /**
     * Downloads url into fileName under the cache directory chosen by pathType. The status tells
     * the outcome: 8880041 downloaded, 8880042 already present, 8880048 no cache path, 8880047
     * exception, or the HTTP code itself.
     */
    private static ResultInfo doFileDownload(Context context, String url,
                                             int pathType, String fileName) {
        File cacheFile = null;
        HttpURLConnection conn = null;
        BufferedInputStream is = null;
        BufferedOutputStream out = null;
        ResultInfo res = new ResultInfo();
        try {
            // 创建缓存文件用于保存下载的文件
            if ((pathType == 0 || pathType == 2)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !FileUtil.hasPermissionOfStorage(context)) {
                // Storage permission is requested only for path types 0 and 2 on Android 6.0 and
                // later, when FileUtil reports it missing; the method then continues to the cache
                // path lookup.
                FileUtil.initPermission(context);
            }
            String cachePath = FileUtil.getFileCachePath(context, pathType);
            if (TextUtils.isEmpty(cachePath)) {
                res.add(8880048L,
                        "sdcard path null");
                return res;
            }
            File path = new File(cachePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            cacheFile = new File(cachePath, fileName);
            // An existing file is reported and left in place; the cleanup in finally skips status
            // 8880042, so the earlier file is not deleted.
            if (cacheFile.exists()) {
                res.add(8880042L,
                        "file exit");
                return res;
            }
            // The empty file is created before the connection opens, so any later failure leaves a
            // file that the finally block removes.
            cacheFile.createNewFile();

            // 连接资源
            URL uu = new URL(url);
            URLConnection urlConnection = uu.openConnection();
            conn = (HttpURLConnection) urlConnection;
            // 设置超时时间
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(50000);
            // 判断返回码
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                res.add(conn.getResponseCode(),
                        "connection failed when download");
                return res;
            }
            // 记录下载大小
            long totalLen = 0;
            // 获取数据流
            is = new BufferedInputStream(conn.getInputStream());
            out = new BufferedOutputStream(new FileOutputStream(cacheFile));
            // 开始写入数据到缓存文件
            byte[] buf = new byte[4096];
            int len = -1;
            // The content length is only logged, and it is -1 when the server sends none.
            int fileLenth = conn.getContentLength();
            NLog.d(TAG, "文件大小为：" + fileLenth + "btye");
            while ((len = is.read(buf)) != -1) {
                totalLen += len;
                out.write(buf, 0, len);
                // Flushing after every chunk of up to 4096 bytes writes each chunk to the file
                // before the next read.
                out.flush();
            }

            // 返回结果
            res.add(8880041L, "download success");
            // Returning from the try block still runs finally, which closes the streams and keeps
            // the file because the status is 8880041.
            return res;
        } catch (MalformedURLException e) {
            res.add(8880047L,
                    e.getClass().getName(), e.getMessage());
        } catch (IOException e) {
            res.add(8880047L,
                    e.getClass().getName(), e.getMessage());
        } catch (Exception e) {
            res.add(8880047L,
                    e.getClass().getName(), e.getMessage());
            NLog.w(TAG, e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Any status other than success or already-present deletes the partial or empty file,
            // including the early return for a non-200 response.
            if (cacheFile != null && res.status != 8880041L
                    && res.status != 8880042L) {
                cacheFile.delete();
            }
        }
        return res;
    }

}
