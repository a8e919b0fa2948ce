package com.dalvino.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.dalvino.downloader.entities.DangbeiDownEntry;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;
import com.dalvino.downloader.util.ChannelPrefs;
import com.dalvino.downloader.util.ErrorLog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Core of the downloader: runs the tasks on a small pool, keeps each entry's state in the
 * database and tells the watchers, on the main thread, of every change.
 */
class DownloadManager2 implements DownloadListener {

    private static final int MSG_UPDATE = 0;
    private static final int MSG_STOPPED = 6;

    private static DownloadManager2 instance;
    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(DownloadConfig.MAX_DOWNLOAD_THREADS);
    private final Map<String, DownloadTask2> tasks = new ConcurrentHashMap<>();
    private final List<DataWatcher> watchers = new CopyOnWriteArrayList<>();

    /**
     * Message codes of DownloadTask2: 1 started, 2 progress, 3 failed, 4 completed, 5 connecting.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DownloadEntry entry = (DownloadEntry) msg.obj;
            // The task's last progress message reads the shared entry at 100 as well; the watchers
            // hear 100 once, with the completed message.
            if (msg.what == 2 && entry.progress >= 100) {
                return;
            }
            switch (msg.what) {
                case 1:
                case 2:
                    entry.status = DownloadStatus.downloading;
                    break;
                case 3:
                    entry.status = DownloadStatus.error;
                    break;
                case 4:
                    entry.status = DownloadStatus.completed;
                    entry.progress = 100;
                    break;
                case MSG_STOPPED:
                    entry.status = entry.isCannceled ? DownloadStatus.cancelled : DownloadStatus.paused;
                    break;
                default:
                    break;
            }
            if (msg.what == 3 || msg.what == 4 || msg.what == MSG_STOPPED) {
                DownloadTask2 task = tasks.get(entry.id);
                if (task != null && task.getEntry() == entry) {
                    tasks.remove(entry.id);
                }
            }
            // A cancelled entry has already left the database; a failed lookup has no address to resume.
            if (entry.status != DownloadStatus.cancelled && entry.url != null) {
                DownloadDbManager.getInstance(context).save(entry);
            }
            DangbeiDownEntry info = new DangbeiDownEntry(entry);
            for (DataWatcher watcher : watchers) {
                watcher.notifyUpdate(info);
            }
        }
    };

    static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadManager2(Context context) {
        this.context = context;
    }

    void addObserver(DataWatcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    void removeObserver(DataWatcher watcher) {
        watchers.remove(watcher);
    }

    /**
     * Puts the entry in the queue as waiting.
     */
    void enqueue(DownloadEntry entry) {
        entry.status = DownloadStatus.waiting;
        handler.obtainMessage(MSG_UPDATE, entry).sendToTarget();
    }

    /**
     * Asks the market for the app's download addresses, then downloads it into the file.
     */
    void startDownload(final String id, final File file) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadEntry entry;
                try {
                    entry = queryDownloadInfo(id);
                } catch (Exception e) {
                    ErrorLog.log(ErrorLog.getStackTrace(e));
                    entry = new DownloadEntry();
                    entry.id = id;
                    entry.filePath = file.getAbsolutePath();
                    handler.obtainMessage(3, entry).sendToTarget();
                    return;
                }
                entry.id = id;
                entry.filePath = file.getAbsolutePath();
                enqueue(entry);
                start(entry);
            }
        });
    }

    synchronized void start(DownloadEntry entry) {
        if (tasks.containsKey(entry.id)) {
            return;
        }
        DownloadTask2 task = new DownloadTask2(entry, handler, executor, context, this);
        tasks.put(entry.id, task);
        task.start();
    }

    /**
     * Stops a running download; the entry and its file are removed at once; one that is not
     * running is removed without a report (its watchers would take it for a new download's end).
     */
    void cancel(String id) {
        DownloadTask2 task = tasks.remove(id);
        DownloadEntry entry = task != null ? task.getEntry() : DownloadDbManager.getInstance(context).findById(id);
        if (entry == null) {
            return;
        }
        if (task != null) {
            task.cancel();
        }
        entry.reset();
        DownloadDbManager.getInstance(context).delete2(entry);
    }

    @Override
    public void onStopped(DownloadEntry entry) {
        handler.obtainMessage(MSG_STOPPED, entry).sendToTarget();
    }

    private DownloadEntry queryDownloadInfo(String id) throws Exception {
        String channel = ChannelPrefs.getChannel();
        URL url = new URL(DownloadConfig.APP_DOWNLOAD_INFO_URL + "?appid=" + URLEncoder.encode(id, "UTF-8")
                + "&channel=" + URLEncoder.encode(channel == null ? "" : channel, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("download info status " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            try {
                return JSON.parseObject(in, Charset.forName("UTF-8"), DownloadEntry.class);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
