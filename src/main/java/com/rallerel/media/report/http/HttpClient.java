package com.rallerel.media.report.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * 简单 HTTP 客户端：同步 request 与异步 send（表单 POST）。
 * 失败时错误码为 HTTP 状态码，或 10000~10005 的传输错误码。
 */
public class HttpClient {
    public static final int ERROR_OTHER = 10000;
    public static final int ERROR_BAD_URL = 10001;
    public static final int ERROR_CONNECT_TIMEOUT = 10002;
    public static final int ERROR_READ_TIMEOUT = 10003;
    public static final int ERROR_UNKNOWN_HOST = 10004;
    public static final int ERROR_IO = 10005;

    private static final int TIMEOUT_MS = 5000;

    public enum Method {
        GET, POST
    }

    public interface ResponseCallback {
        void onSuccess(int statusCode, String response);

        void onFailed(int errorCode);
    }

    public static class Data {
        private final int statusCode;
        private final String content;

        Data(int statusCode, String content) {
            this.statusCode = statusCode;
            this.content = content;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getContent() {
            return content;
        }
    }

    public static class Error {
        private final int code;

        Error(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static class Response {
        private final Data data;
        private final Error error;

        Response(Data data, Error error) {
            this.data = data;
            this.error = error;
        }

        public boolean isSuccess() {
            return error == null;
        }

        public Data getData() {
            return data;
        }

        public Error getError() {
            return error;
        }
    }

    public static void send(final String url, final Map<String, String> params, final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = request(Method.POST, url, params);
                if (callback == null) {
                    return;
                }
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData().getStatusCode(), response.getData().getContent());
                } else {
                    callback.onFailed(response.getError().getCode());
                }
            }
        }, "player-report").start();
    }

    public static Response request(Method method, String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            String target = (method == Method.GET && query.length() > 0) ? url + (url.contains("?") ? "&" : "?") + query : url;
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method.name());
            if (method == Method.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                return new Response(null, new Error(status));
            }
            return new Response(new Data(status, read(conn.getInputStream())), null);
        } catch (MalformedURLException e) {
            return new Response(null, new Error(ERROR_BAD_URL));
        } catch (UnknownHostException e) {
            return new Response(null, new Error(ERROR_UNKNOWN_HOST));
        } catch (SocketTimeoutException e) {
            boolean connecting = e.getMessage() != null && e.getMessage().toLowerCase().contains("connect");
            return new Response(null, new Error(connecting ? ERROR_CONNECT_TIMEOUT : ERROR_READ_TIMEOUT));
        } catch (IOException e) {
            return new Response(null, new Error(ERROR_IO));
        } catch (Exception e) {
            return new Response(null, new Error(ERROR_OTHER));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
