package com.cyvenor.mui.bigdata.crashdata.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.mui.bigdata.crashdata.bean.CrashReportBean;
import com.cyvenor.tvos.base.utils.LogEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a stored crash report (a CrashReportBean in JSON) to the crash url; the answer body is
 * returned, or null when the server did not accept it.
 */
public class HttpManager {
    private static final String TAG = HttpManager.class.getSimpleName();
    private static final int TIMEOUT = 15 * 1000;

    public static String uploadFile(String url, File file) throws IOException {
        return post(url, new String(read(new FileInputStream(file)), "UTF-8"));
    }

    /** The bean's app version and device model, where set, replace those in the file. */
    public static String uploadFile(String url, File file, CrashReportBean bean) {
        try {
            String content = new String(read(new FileInputStream(file)), "UTF-8");
            if (bean != null) {
                JSONObject json = JSON.parseObject(content);
                if (!TextUtils.isEmpty(bean.getAv())) {
                    json.put("av", bean.getAv());
                }
                if (!TextUtils.isEmpty(bean.getPn())) {
                    json.put("pn", bean.getPn());
                }
                content = json.toJSONString();
            }
            return post(url, content);
        } catch (Exception e) {
            LogEx.e(TAG, "uploadFile failed:" + e);
            return null;
        }
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogEx.e(TAG, "upload response code:" + conn.getResponseCode());
                return null;
            }
            return new String(read(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
