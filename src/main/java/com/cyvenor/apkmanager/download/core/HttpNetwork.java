package com.cyvenor.apkmanager.download.core;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Opens an HTTP connection and hands it back as an Apache HttpResponse whose entity streams the
 * body (closing the stream ends the connection).
 */
public class HttpNetwork {
    private static final int TIMEOUT_MS = 20 * 1000;

    public HttpResponse connect(String url, Map<String, String> headers, String method, boolean useCaches)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setUseCaches(useCaches);
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        int code = conn.getResponseCode();
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, conn.getResponseMessage());
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream body = code >= 400 ? conn.getErrorStream() : "HEAD".equals(method) ? null : conn.getInputStream();
        entity.setContent(body != null ? body : new ByteArrayInputStream(new byte[0]));
        entity.setContentLength(conn.getContentLengthLong());
        entity.setContentType(conn.getContentType());
        response.setEntity(entity);
        return response;
    }
}
