package com.dalvino.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.util.ErrorLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one entry into its file over HTTP, going on from currentLength when the server
 * supports ranges, and trying the backup addresses reurl and reurl2 after a failure.
 */
class DownloadWorker implements Runnable {

    interface ProgressCallback {
        void onProgress(int count);

        void onStarted();

        void onCompleted();

        void onFailed();
    }

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;

    private final Context context;
    private final DownloadEntry entry;
    private final File file;
    private final ProgressCallback callback;
    private final DownloadListener listener;

    DownloadWorker(Context context, DownloadEntry entry, File file, ProgressCallback callback, DownloadListener listener) {
        this.context = context;
        this.entry = entry;
        this.file = file;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        for (String address : new String[]{entry.url, entry.reurl, entry.reurl2}) {
            if (TextUtils.isEmpty(address)) {
                continue;
            }
            entry.tempurl = address;
            try {
                download(address);
                return;
            } catch (IOException e) {
                entry.trytimes++;
                ErrorLog.log(ErrorLog.getStackTrace(e));
            }
        }
        callback.onFailed();
    }

    private void download(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        if (entry.isSupportRange && entry.currentLength > 0 && file.exists()) {
            conn.setRequestProperty("Range", "bytes=" + entry.currentLength + "-");
        }
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            conn.disconnect();
            throw new IOException("http status " + code + " for " + address);
        }
        boolean append = code == HttpURLConnection.HTTP_PARTIAL;
        entry.isSupportRange = append || "bytes".equals(conn.getHeaderField("Accept-Ranges"));
        if (!append) {
            entry.currentLength = 0;
            if (conn.getContentLength() > 0) {
                entry.totalLength = conn.getContentLength();
            }
        }
        callback.onStarted();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                if (entry.isPaused || entry.isCannceled) {
                    listener.onStopped(entry);
                    return;
                }
                out.write(buffer, 0, len);
                entry.currentLength += len;
                callback.onProgress(len);
            }
        } finally {
            in.close();
            out.close();
            conn.disconnect();
        }
        if (entry.totalLength > 0 && entry.currentLength < entry.totalLength) {
            throw new IOException("stream ended at " + entry.currentLength + " of " + entry.totalLength);
        }
        callback.onCompleted();
    }
}
