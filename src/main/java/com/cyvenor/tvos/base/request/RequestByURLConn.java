package com.cyvenor.tvos.base.request;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one GET on a new thread and answers through RequestCallback on the main thread.
 */
public class RequestByURLConn {
    /**
     * Answers the caller's public IP as plain text.
     */
    private static final String NET_IP_URL = "http://ip.vendor.example/getip";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void GetNetIp(RequestCallback callback) {
        getHttpRequestByURLConn(NET_IP_URL, callback);
    }

    public void getHttpRequestByURLConn(final String url, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String result = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setUseCaches(false);
                    code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        result = streamToString(conn.getInputStream()).trim();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    code = -1;
                }
                final int status = code;
                final String response = result;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            callback.onError(status);
                            return;
                        }
                        try {
                            callback.onFinish(response);
                        } catch (JSONException e) {
                            callback.onError(status);
                        }
                    }
                });
            }
        }).start();
    }

    private static String streamToString(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
