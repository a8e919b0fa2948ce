/*
 * Keeps a small cache of downloaded M3U8 videos, at most MAX_CACHE_NUM entries, and serves
 * finished ones through a local HTTP server. init must run first: it picks the save directory,
 * hooks up the download listener, rebuilds the in-memory list from the SharedPreferences record of
 * video id to file path, trims that list and starts the server. download hands the work to
 * M3U8Downloader. Its success callback evicts one entry when the cache is full and records the new
 * one. getOfflineUrl turns a cached path into a local URL and marks the entry as reused, and
 * eviction picks unreused entries first.
 */
package com.cyvenor.tv.videocache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;
import android.util.Pair;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.videocache.bean.M3U8Task;
import com.cyvenor.tv.videocache.bean.VideoBean;
import com.cyvenor.tv.videocache.server.M3U8HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final String CACHE_RECORD = "video_cache_record";
    /**
     * Upper bound on entries in mFinishCacheVideoInfo, enforced in init and in onDownloadSuccess.
     */
    private static final int MAX_CACHE_NUM = 6;
    private boolean mIsInit;
    private Context mContext;
    private static DownloadManager sInstance;
    private M3U8HttpServer mLocalServer;
    // 已经下载成功的视频信息
    private List<Pair<String, String>> mFinishCacheVideoInfo = Collections.synchronizedList(new ArrayList<Pair<String, String>>());//<视频id，硬盘地址>
    // 已经下载成功并被复用的视频信息
    private Set<Pair<String, String>> reuseVideoCacheInfo = Collections.synchronizedSet(new HashSet<Pair<String, String>>());//<视频id，硬盘地址>
    private String saveFileDir;//实际存放视频的路径

    static {
        //打印日志
        MGLog.e("Lib-VideoDownload-release.aar compiled at 2020-01-09_09:37:29");
    }


    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }

            }
        }

        return sInstance;
    }


    public synchronized void init(Context context) {
        // Runs once; later calls return without effect. A null context throws RuntimeException and
        // leaves the manager uninitialised.
        if (mIsInit == false) {
            if (context != null) {
                mContext = context.getApplicationContext();

                // 1.查看上次的缓存记录，放到集合mFinishCacheVideoInfo
                // 2.播放获取播放地址，看存不存在集合中，存在就直接播放此
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Falls back to the internal cache directory when external storage is not
                    // mounted or the lookup throws, for example when getExternalFilesDir returns
                    // null.
                    try {
                        saveFileDir = mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        saveFileDir = mContext.getCacheDir().toString();
                    }
                } else {
                    saveFileDir = mContext.getCacheDir().toString();
                }
                // M3U8Downloader gets the save directory and this manager's listener before any
                // download can be started from here.
                M3U8DownloaderConfig.build(mContext).setSaveDir(saveFileDir);
                M3U8Downloader.getInstance().setOnM3U8DownloadListener(m3U8DownloadListener);
                mFinishCacheVideoInfo.clear();
                Map<String, String> records = readCacheInfo();

                // Each stored record whose file still exists is kept until six are held. Further
                // existing files are deleted, and records whose file is gone lose only their
                // stored entry. With eight existing files, the first six in the map's iteration
                // order stay and the other two are deleted.
                for (String videoId : records.keySet()) {
                    String offlineUrl = records.get(videoId);
                    Pair<String, String> pair = new Pair<String, String>(videoId, offlineUrl);
                    if (isFileExist(pair.second)) {
                        if (mFinishCacheVideoInfo.size() < MAX_CACHE_NUM) {
                            mFinishCacheVideoInfo.add(pair);
                        } else {
                            deleteVideoFile(videoId);
                        }
                    } else {
                        deleteCacheRecord(pair.first);
                    }
                }

                // The server is created and started once, then reused by getOfflineUrl.
                if (mLocalServer == null) {
                    mLocalServer = new M3U8HttpServer();
                    mLocalServer.execute();
                }

                mIsInit = true;
            } else {
                throw new RuntimeException("context is null");
            }
        }

    }

    private boolean isFileExist(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * Null beans and empty online URLs are ignored; the result arrives later through
     * m3U8DownloadListener.
     */
    public void download(VideoBean dramaVideo) {
        if (dramaVideo != null) {
            MGLog.d(TAG, "download,videoId:" + dramaVideo.getVideoId() + ",url:"
                + dramaVideo.getOnlineUrl());
            if (!TextUtils.isEmpty(dramaVideo.getOnlineUrl())) {
                M3U8Downloader.getInstance().download(dramaVideo);
            }
        }

    }

    /**
     * Needs init to have run, since mLocalServer is only created there. The first matching entry
     * with a path is marked as reused, which shields it from eviction while unreused entries
     * remain, and its path becomes a local server URL. No match gives null.
     */
    public synchronized String getOfflineUrl(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            for (Pair<String, String> pair : mFinishCacheVideoInfo) {
                if (pair.first.equals(videoId)) {
                    if (!StringUtils.equalsNull(pair.second)) {
                        if (!reuseVideoCacheInfo.contains(pair)) {
                            reuseVideoCacheInfo.add(pair);
                        }
                        return mLocalServer.createLocalHttpUrl(pair.second);
                    } else {
                        mFinishCacheVideoInfo.remove(videoId);
                        deleteVideoFile(pair.first);
                    }
                }
            }
        }
        return null;
    }

    private OnM3U8DownloadListener m3U8DownloadListener = new OnM3U8DownloadListener() {

        @Override
        public void onDownloadSuccess(M3U8Task task) {
            super.onDownloadSuccess(task);

            String localPath = task.getM3U8().getM3u8FilePath();
            Pair<String, String> pair = new Pair<String, String>(task.getBean().getVideoId(), localPath);
            //缓存已满时，删除最早一个未被复用的视频，若都已被复用则删除最早的一个
            if (mFinishCacheVideoInfo.size() >= MAX_CACHE_NUM) {
                // Example: with entries A to F and only A and B reused, C is deleted; if all six
                // were reused, A goes.
                Pair<String, String> item = findNextDeleteItem();
                if (item != null) {
                    deleteVideoFile(item.first);
                    mFinishCacheVideoInfo.remove(item);
                    reuseVideoCacheInfo.remove(item);
                }
            }
            // The new entry joins the reused set too, so findNextDeleteItem passes over it while
            // unreused entries exist.
            reuseVideoCacheInfo.add(pair);

            mFinishCacheVideoInfo.add(pair);
            // Persisted so that init can rebuild the list on the next start.
            saveCacheInfo(pair.first, pair.second);
        }

        @Override
        public void onDownloadError(M3U8Task task, Throwable errorMsg) {
            super.onDownloadError(task, errorMsg);
            if (task != null && task.getBean() != null) {
                // A failed download goes through the same cancel-and-delete path, by video id, as
                // an eviction.
                deleteVideoFile(task.getBean().getVideoId());
            }
        }

    };

    /**
     * Deletion is asynchronous: cancelAndDelete reports back later, and the stored record is
     * removed only on success, so after a failed delete the record stays for init to check again.
     */
    private void deleteVideoFile(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            VideoBean bean = new VideoBean();
            bean.setVideoId(videoId);
            M3U8Downloader.getInstance().cancelAndDelete(bean, new OnDeleteTaskListener() {

                @Override
                public void onSuccess() {
                    MGLog.d(TAG, "delete video success,videoId:" + bean.getVideoId());
                    deleteCacheRecord(videoId);
                }

                @Override
                public void onFail() {
                    MGLog.d(TAG, "delete video:" + bean.getVideoId() + " failure");
                }

                @Override
                public void onError(Throwable errorMsg) {
                    errorMsg.printStackTrace();
                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    /**
     * 下一个可以删除的视频信息：优先未被复用的，若都已被复用则取最早的一个
     */
    private Pair<String, String> findNextDeleteItem() {
        for (Pair<String, String> pair : mFinishCacheVideoInfo) {
            if (!reuseVideoCacheInfo.contains(pair)) {
                return pair;
            }
        }
        // Entries are appended in order of arrival, so index 0 is the oldest; an empty list yields
        // null.
        return mFinishCacheVideoInfo.isEmpty() ? null : mFinishCacheVideoInfo.get(0);
    }

    private void saveCacheInfo(String videoId, String saveFile) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CACHE_RECORD, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(videoId, saveFile);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);

    }

    private void deleteCacheRecord(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            mFinishCacheVideoInfo.remove(videoId);
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(CACHE_RECORD, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(videoId);
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }

    private Map<String, String> readCacheInfo() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CACHE_RECORD, Context.MODE_PRIVATE);
        // The unchecked cast relies on every value in this record file being a path string written
        // by saveCacheInfo.
        return (Map<String, String>) (sharedPreferences.getAll());
    }

}
