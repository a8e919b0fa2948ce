package com.cyvenor.apkmanager.download;

import android.content.Context;

import com.cyvenor.apkmanager.download.core.HttpDownloader;
import com.cyvenor.apkmanager.util.NLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * A priority queue of DownloadRequests worked off one at a time by a download thread through
 * HttpDownloader; states and progress go to the listeners through the event center.
 */
public class Downloader implements IDownloader {
    private static final String TAG = "Downloader";
    private final DownloaderConfig mConfig;
    private final PriorityBlockingQueue<DownloadRequest> mQueue = new PriorityBlockingQueue<>();
    private final LinkedList<DownloadRequest> mRunning = new LinkedList<>();
    private final CopyOnWriteArrayList<IDownloadListener> mListeners = new CopyOnWriteArrayList<>();
    private final EventCenter mEventCenter = new EventCenter();
    private Context mContext;
    private Thread mWorker;

    public Downloader(DownloaderConfig config) {
        mConfig = config;
    }

    public DownloaderConfig getDownloaderConfig() {
        return mConfig;
    }

    public EventCenter getEventCenter() {
        return mEventCenter;
    }

    @Override
    public synchronized void init(Context context) {
        mContext = context;
        if (mWorker == null) {
            mWorker = new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, "apk-downloader");
            mWorker.setDaemon(true);
            mWorker.start();
        }
    }

    private void work() {
        while (!Thread.currentThread().isInterrupted()) {
            DownloadRequest request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (request.isCancel) {
                continue;
            }
            synchronized (mRunning) {
                mRunning.add(request);
            }
            request.setDownloader(this);
            request.setDefaultConfig(mConfig, mContext);
            try {
                new HttpDownloader().download(request);
            } catch (DownloadException e) {
                NLog.e(TAG, "download " + request.packageName + " failed " + e.getErrorCode());
                request.mStatus = e.getErrorCode() == -108 ? DownloadStatus.STOP : DownloadStatus.ERROR;
                mEventCenter.onDownloadStatusChange(request);
            } catch (RuntimeException e) {
                NLog.e(TAG, "download " + request.packageName + " crashed " + e);
                request.mStatus = DownloadStatus.ERROR;
                mEventCenter.onDownloadStatusChange(request);
            } finally {
                synchronized (mRunning) {
                    mRunning.remove(request);
                }
            }
        }
    }

    @Override
    public void addDownloadListener(IDownloadListener listener) {
        mListeners.addIfAbsent(listener);
    }

    @Override
    public void removeDownloadListener(IDownloadListener listener) {
        mListeners.remove(listener);
    }

    /**
     * A queued request leaves the queue at once; a running one stops at its next read.
     */
    @Override
    public void pauseDownload(DownloadRequest request) {
        request.isCancel = true;
        if (mQueue.remove(request)) {
            request.mStatus = DownloadStatus.STOP;
            mEventCenter.onDownloadStatusChange(request);
        }
    }

    @Override
    public void deleteDownload(DownloadRequest request) {
        request.isCancel = true;
        mQueue.remove(request);
        if (request.mLocalPath != null) {
            request.resetTask();
        }
    }

    @Override
    public void stopAllDownload() {
        for (DownloadRequest request : mQueue.toArray(new DownloadRequest[0])) {
            pauseDownload(request);
        }
        for (DownloadRequest request : getRunningList()) {
            pauseDownload(request);
        }
    }

    @Override
    public void startDownloadInHigh(DownloadRequest request) {
        request.mPriority = PriorityUtils.getMinPriority(mQueue);
        enqueue(request);
    }

    @Override
    public void startDownload(DownloadRequest request) {
        enqueue(request);
    }

    @Override
    public void startDownloadInLow(DownloadRequest request) {
        request.mPriority = DownloadRequest.PRORITY_LOW;
        enqueue(request);
    }

    /**
     * A url that is already queued or running is not added twice.
     */
    private void enqueue(DownloadRequest request) {
        synchronized (mRunning) {
            for (DownloadRequest item : mRunning) {
                if (item != request && item.downloadUrl.equals(request.downloadUrl) && !item.isCancel) {
                    return;
                }
            }
        }
        for (DownloadRequest item : mQueue) {
            if (item.downloadUrl.equals(request.downloadUrl)) {
                if (item != request) {
                    return;
                }
                mQueue.remove(item);
            }
        }
        request.isCancel = false;
        request.mSequence = PriorityUtils.getMaxSequence(mQueue) + 1;
        request.mStatus = DownloadStatus.WAITING;
        mQueue.add(request);
    }

    @Override
    public List<DownloadRequest> getRunningList() {
        synchronized (mRunning) {
            return new LinkedList<>(mRunning);
        }
    }

    @Override
    public synchronized void quit() {
        if (mWorker != null) {
            mWorker.interrupt();
            mWorker = null;
        }
        mQueue.clear();
    }

    /**
     * Hands states and progress to every listener that accepts the request.
     */
    public class EventCenter {
        public void onDownloadStatusChange(DownloadRequest request) {
            for (IDownloadListener listener : mListeners) {
                if (listener.acceptItem(request)) {
                    listener.onDownloadStatusChange(request);
                }
            }
        }

        public void onDownloadProgress(DownloadRequest request, long downloadSize, long totalSize,
                                       int speed, int maxSpeed, long timeCost) {
            for (IDownloadListener listener : mListeners) {
                if (listener.acceptItem(request)) {
                    listener.onDownloadProgress(request, downloadSize, totalSize, speed, maxSpeed, timeCost);
                }
            }
        }
    }
}
