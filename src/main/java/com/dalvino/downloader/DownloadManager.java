package com.dalvino.downloader;

import android.content.Context;

import com.dalvino.downloader.entities.DangbeiDownEntry;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;
import com.dalvino.downloader.util.ChannelPrefs;

import java.io.File;

/**
 * Public entry of the downloader SDK: downloads are named by the market's numeric app id.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final Context context;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * @param channel 渠道
     */
    public void init(String channel) {
        DownloadConfig.context = context;
        ChannelPrefs.setChannel(channel);
    }

    public void addObserver(DataWatcher watcher) {
        DownloadManager2.getInstance(context).addObserver(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        DownloadManager2.getInstance(context).removeObserver(watcher);
    }

    /**
     * The stored download of the app, or null.
     */
    public DangbeiDownEntry getTask(int id) {
        DownloadEntry entry = DownloadDbManager.getInstance(context).findById(String.valueOf(id));
        return entry == null ? null : new DangbeiDownEntry(entry);
    }

    public void startDownLoad(int id, File file) {
        DownloadManager2.getInstance(context).startDownload(String.valueOf(id), file);
    }

    /**
     * Goes on with a stored download that is not running.
     */
    public void resume(int id) {
        DownloadEntry entry = DownloadDbManager.getInstance(context).findById(String.valueOf(id));
        if (entry != null) {
            DownloadManager2.getInstance(context).start(entry);
        }
    }

    public void cancel(int id) {
        DownloadManager2.getInstance(context).cancel(String.valueOf(id));
    }
}
