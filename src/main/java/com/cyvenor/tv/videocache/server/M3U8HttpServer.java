package com.cyvenor.tv.videocache.server;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.videocache.M3U8DownloaderConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * 本地文件服务：把已缓存的m3u8及其ts分片以http://127.0.0.1:端口/文件绝对路径 的形式提供给播放器
 */
public class M3U8HttpServer extends NanoHTTPD {
    private static final String TAG = "M3U8HttpServer";
    private static final String HOST = "127.0.0.1";

    public M3U8HttpServer() {
        super(HOST, 0);
    }

    /**
     * 启动服务，已启动时不重复启动
     */
    public synchronized void execute() {
        if (isAlive()) {
            return;
        }
        try {
            start(SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            MGLog.e(TAG, "start local server failed", e);
        }
    }

    public void finish() {
        stop();
    }

    public String createLocalHttpUrl(String filePath) {
        return "http://" + HOST + ":" + getListeningPort() + filePath;
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(session.getUri());
        if (!file.isFile() || !isInSaveDir(file)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        String mime = file.getName().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t";
        try {
            return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }

    /**
     * 只提供视频存放目录内的文件，目录外的路径按不存在处理
     */
    private static boolean isInSaveDir(File file) {
        String dir = M3U8DownloaderConfig.getSaveDir();
        try {
            return dir != null && file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
