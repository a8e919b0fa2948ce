/*
 * Runs one download and reports its state to a Handler as messages whose what field is 1 when
 * started, 2 for progress, 3 on failure, 4 on completion and 5 after the entry is marked
 * connecting. start() first checks the stored status, then hands a DownloadWorker to the executor.
 * The worker reports back through the ProgressCallback methods below. pause and cancel only set
 * flags on the entry object, which the worker is also given.
 */
package com.dalvino.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.util.RateLimiter;

import java.io.File;
import java.util.concurrent.ExecutorService;

class DownloadTask2 implements DownloadWorker.ProgressCallback {

    private DownloadEntry entry;
    private Handler handler;
    private File file;
    private ExecutorService executor;
    private Context context;
    private DownloadListener listener;

    public DownloadTask2(DownloadEntry entry, Handler handler, ExecutorService executor, Context context, DownloadListener listener) {
        this.entry = entry;
        this.handler = handler;
        this.executor = executor;
        this.file = new File(entry.filePath);
        this.context = context;
        this.listener = listener;
    }

    private void postMessage(DownloadEntry entry, int type) {
        Message msg = handler.obtainMessage();
        msg.what = type;
        msg.obj = entry;
        handler.sendMessage(msg);
    }

    private void startDownload() {
        // Each run clears the pause flag and assumes range support before the worker is built.
        entry.isPaused = false;
        entry.isSupportRange = true;
        try {
            startWorker();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startWorker() {
        DownloadWorker worker = new DownloadWorker(this.context, this.entry, this.file, this, listener);
        executor.execute(worker);
    }

    public void pause() {
        this.entry.isPaused = true;
    }

    @Override
    public synchronized void onProgress(int count) {
        // The RateLimiter is one shared instance, so all tasks together post at most one progress
        // message per 100 ms. A zero totalLength skips the update, which avoids dividing by zero.
        if (RateLimiter.getInstance().allow() && entry.totalLength != 0) {
            if (entry.currentLength > entry.totalLength) {
                entry.currentLength = entry.totalLength;
            }
            // Example: currentLength 512 and totalLength 2048 give 25.0. The clamp above keeps the
            // result at or below 100.
            entry.progress = (((float) entry.currentLength / entry.totalLength) * 100);
            // The message carries the live entry object, so the handler sees values the worker may
            // still be changing.
            postMessage(entry, 2);
        }
    }

    public void cancel() {
        this.entry.isCannceled = true;
    }

    public void start() {
        DownloadStatus status = DownloadDbManager.getInstance(this.context).getStatus(this.entry.id);
        // A completed download is restarted from scratch: reset zeroes the counters and deletes
        // the file, the stored row is removed and the entry is enqueued again. Execution then
        // still continues to startDownload below.
        if (status == DownloadStatus.completed) {
            this.entry.reset();
            DownloadDbManager.getInstance(this.context).delete2(this.entry);
            DownloadManager2.getInstance(this.context).enqueue(this.entry);
        } else {
            this.entry.status = DownloadStatus.connecting;
            // The connecting status is saved before message 5 is posted and before the worker
            // starts.
            DownloadDbManager.getInstance(this.context).save(this.entry);
            postMessage(this.entry, 5);
        }
        startDownload();
    }

    @Override
    public synchronized void onCompleted() {
        postMessage(entry, 4);
    }

    @Override
    public synchronized void onFailed() {
        postMessage(entry, 3);
    }

    @Override
    public void onStarted() {
        postMessage(entry, 1);
    }

    public DownloadEntry getEntry() {
        return entry;
    }
}
