package com.cyvenor.tv.videocache;

import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.videocache.bean.M3U8;
import com.cyvenor.tv.videocache.bean.M3U8Task;
import com.cyvenor.tv.videocache.bean.VideoBean;
import com.cyvenor.tv.videocache.utils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 按顺序逐个下载m3u8视频：取播放列表（多码率时取第一个），下载ts分片直到达到最大存储时长，
 * 最后写出引用本地分片的播放列表。本地播放列表存在即视为已缓存。
 */
public class M3U8Downloader {
    private static final String TAG = "M3U8Downloader";
    private static final String LOCAL_M3U8 = "local.m3u8";
    private static final String STREAM_INF = "#EXT-X-STREAM-INF";
    private static final String EXTINF = "#EXTINF:";
    private static final String END_LIST = "#EXT-X-ENDLIST";
    private static final int TIMEOUT = 10000;

    private static M3U8Downloader sInstance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, Future<?>> mTasks = new ConcurrentHashMap<>();
    private OnM3U8DownloadListener mListener;

    private M3U8Downloader() {
    }

    public static synchronized M3U8Downloader getInstance() {
        if (sInstance == null) {
            sInstance = new M3U8Downloader();
        }
        return sInstance;
    }

    public void setOnM3U8DownloadListener(OnM3U8DownloadListener listener) {
        mListener = listener;
    }

    /**
     * 已缓存或已在队列中的视频不重复下载；没有存放目录（空间不足）时不缓存
     */
    public void download(final VideoBean bean) {
        if (bean == null || bean.getVideoId() == null || M3U8DownloaderConfig.getSaveDir() == null
                || checkM3U8IsExist(bean) || mTasks.containsKey(bean.getVideoId())) {
            return;
        }
        final M3U8Task task = new M3U8Task(bean);
        mTasks.put(bean.getVideoId(), mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    task.setM3U8(downloadM3U8(bean));
                    notifyResult(task, null);
                } catch (Exception e) {
                    MGLog.e(TAG, "download failed:" + bean, e);
                    deleteDir(getTaskDir(bean));
                    notifyResult(task, e);
                } finally {
                    mTasks.remove(bean.getVideoId());
                }
            }
        }));
    }

    public boolean checkM3U8IsExist(VideoBean bean) {
        return bean != null && bean.getVideoId() != null && M3U8DownloaderConfig.getSaveDir() != null
                && new File(getM3U8Path(bean)).exists();
    }

    public String getM3U8Path(VideoBean bean) {
        return new File(getTaskDir(bean), LOCAL_M3U8).getPath();
    }

    /**
     * 取消任务并在工作线程删除该视频的文件
     */
    public void cancelAndDelete(final VideoBean bean, final OnDeleteTaskListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        Future<?> future = mTasks.remove(bean.getVideoId());
        if (future != null) {
            future.cancel(true);
        }
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean deleted = deleteDir(getTaskDir(bean));
                    if (listener != null) {
                        if (deleted) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        });
    }

    private File getTaskDir(VideoBean bean) {
        return new File(M3U8DownloaderConfig.getSaveDir(), MD5Utils.encode(bean.getVideoId()));
    }

    private void notifyResult(final M3U8Task task, final Throwable error) {
        HandlerUtils.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (error == null) {
                    mListener.onDownloadSuccess(task);
                } else {
                    mListener.onDownloadError(task, error);
                }
            }
        });
    }

    private M3U8 downloadM3U8(VideoBean bean) throws IOException, InterruptedException {
        File dir = getTaskDir(bean);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
        URL url = new URL(bean.getOnlineUrl());
        String[] lines = new String(readBytes(url), "UTF-8").split("\r?\n");
        // 多码率播放列表：取第一个子列表
        for (int i = 0; i < lines.length - 1; i++) {
            if (lines[i].startsWith(STREAM_INF)) {
                url = new URL(url, lines[i + 1].trim());
                lines = new String(readBytes(url), "UTF-8").split("\r?\n");
                break;
            }
        }

        StringBuilder local = new StringBuilder();
        float duration = 0;
        int index = 0;
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || END_LIST.equals(line)) {
                continue;
            }
            if (line.startsWith(EXTINF)) {
                if (duration >= bean.getMaxStoreDuration()) {
                    break;
                }
                String value = line.substring(EXTINF.length());
                int comma = value.indexOf(',');
                duration += Float.parseFloat(comma >= 0 ? value.substring(0, comma) : value);
            } else if (!line.startsWith("#")) {
                if (Thread.interrupted()) {
                    throw new InterruptedException("cancelled");
                }
                String tsName = index++ + ".ts";
                writeFile(new File(dir, tsName), readBytes(new URL(url, line)));
                line = tsName;
            }
            local.append(line).append('\n');
        }
        local.append(END_LIST).append('\n');

        // 先写临时文件再改名，本地播放列表存在即表示分片已全部下载
        File tmp = new File(dir, LOCAL_M3U8 + ".tmp");
        writeFile(tmp, local.toString().getBytes("UTF-8"));
        File m3u8File = new File(dir, LOCAL_M3U8);
        if (!tmp.renameTo(m3u8File)) {
            throw new IOException("can not write " + m3u8File);
        }
        M3U8 m3u8 = new M3U8();
        m3u8.setM3u8FilePath(m3u8File.getPath());
        return m3u8;
    }

    private static byte[] readBytes(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[8192];
            int len;
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static void writeFile(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        return !dir.exists() || dir.delete();
    }
}
