/*
 * Shows a startup ad chosen from a stored list of ads and keeps that list fresh in the background.
 * getCacheInfo picks the first still-valid cached ad on a worker thread and reports on the UI
 * thread whether one exists. showCacheAd then plays it as a video or an image through the view.
 * The view reports completion or an up-key press back through dealEvent, which notifies the caller
 * and releases the presenter. Each request result reschedules the next request at least an hour
 * later. Results are saved and their media pre-downloaded only while no ad is playing. Downloaded
 * video paths are recorded per task id and later served to the player through a local HTTP server.
 */
package com.cyvenor.tv.sdk.ad.boot;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.ad.api.BootAdEventType;
import com.cyvenor.tv.sdk.ad.api.IBootAdPresenter;
import com.cyvenor.tv.sdk.ad.api.OnBootAdResultCallBack;
import com.cyvenor.tv.sdk.ad.api.OnGetBootAdCacheCallBack;
import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;
import com.cyvenor.tv.sdk.ad.http.model.BootAdResult;
import com.cyvenor.tv.sdk.ad.utils.AdConstants;
import com.cyvenor.tv.sdk.ad.utils.DataSaveTools;
import com.cyvenor.tv.sdk.ad.utils.DataUtils;
import com.cyvenor.tv.videocache.M3U8Downloader;
import com.cyvenor.tv.videocache.M3U8DownloaderConfig;
import com.cyvenor.tv.videocache.OnM3U8DownloadListener;
import com.cyvenor.tv.videocache.bean.M3U8Task;
import com.cyvenor.tv.videocache.bean.VideoBean;
import com.cyvenor.tv.videocache.server.M3U8HttpServer;

import java.util.Iterator;

public class BootAdPresenter implements IBootAdPresenter {
    private final String TAG = "BootAdPresenter";

    /**
     * Minimum request interval in minutes. Multiplied by TIME_UNIT, the number of milliseconds in
     * a minute, 60 gives 3,600,000 ms, which is one hour.
     */
    private final int MIN_REQUEST_INTERVAL_TIME = 60;
    private final int TIME_UNIT = 60000;

    private IBootAdModel bootAdModel;
    private IBootAdView bootAdView;
    private M3U8HttpServer m3u8Server = new M3U8HttpServer();
    private Handler mHandler = HandlerUtils.getUiThreadHandler();
    private OnBootAdResultCallBack mAdCallBack;
    /**
     * Written on a worker thread by initCacheBootAd and read on the UI thread. Null means there is
     * nothing to show. If it is non-null when the ad completes, a fresh request is made.
     */
    private BootAdBean mValidBootAd = null;
    /**
     * True from showCacheAd until completion or release. While it is true, request results still
     * reschedule the next request but are neither saved nor downloaded.
     */
    private boolean mIsPlaying = false;
    private ViewGroup mParentLayout;
    /**
     * Starts at 0 and is only raised to the minimum in onResult, so the first result already
     * schedules a 60-minute delay.
     */
    private int mRequestIntervalTime;

    public BootAdPresenter() {
        bootAdView = new BootAdViewImpl(this);
        bootAdModel = new BootAdModelImpl();
        // Registers this presenter's success listener on the shared downloader instance, so
        // finished video downloads get their paths recorded.
        initM3U8Downloader();
    }

    private void delayRequest(long intervalMillTime) {
        // Always posts the same runnable. requestAd removes any pending copy first, so at most one
        // scheduled request is queued through these calls.
        mHandler.postDelayed(mRunnable, intervalMillTime);
    }

    @Override
    public void initView(ViewGroup parentLayout) {
        // release() sets bootAdView to null, so a view is recreated here when the presenter is
        // reused after release.
        if (bootAdView == null) {
            bootAdView = new BootAdViewImpl(this);
        }
        mParentLayout = parentLayout;
    }

    @Override
    public void getCacheInfo(OnGetBootAdCacheCallBack callback) {
        initCacheBootAd(callback);
    }

    @Override
    public void showCacheAd(OnBootAdResultCallBack adCallBack, Context context) {
        // Set before dealOnStart, because dealOnStart can complete synchronously when there is no
        // valid ad, and that path sets the flag back to false.
        mIsPlaying = true;
        mAdCallBack = adCallBack;
        dealOnStart(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The view gets the key first. dealKeyEvent always returns false, so the result depends
        // only on the view.
        return (bootAdView != null && bootAdView.dispatchKeyEvent(event)) || dealKeyEvent(event);
    }

    @Override
    public void release() {
        // Stops the local server, removes the view and clears playback state. It does not remove
        // the scheduled request, so the background refresh keeps running after release.
        MGLog.d(TAG, "--->boot ad release");
        mParentLayout = null;
        if (m3u8Server != null) {
            m3u8Server.finish();
        }

        if (bootAdView != null) {
            bootAdView.reset();
            bootAdView = null;
        }
        mValidBootAd = null;
        mAdCallBack = null;
        mIsPlaying = false;
    }

    @Override
    public void requestAd() {
        // Drops any pending delayed request so that a direct call does not leave a second request
        // queued.
        mHandler.removeCallbacks(mRunnable);
        bootAdModel.requestData(mResultCallback);
    }

    @Override
    public void dealEvent(BootAdEventType type, Object... objs) {
        if (type == BootAdEventType.EVENT_TYPE_BOOT_AD_COMPLETED) {
            mIsPlaying = false;
            boolean isAdError = false;
            boolean isAdFinish = false;
            // objs[0] carries the completion type as an Integer. A missing or non-Integer value
            // leaves both flags false.
            if (objs != null && objs.length > 0 && objs[0] instanceof Integer) {
                int completeValue = (Integer) objs[0];
                isAdFinish = completeValue == AdConstants.AD_BOOT_COMPLETED_TYPE_SUCCESS;
                isAdError = completeValue == AdConstants.AD_BOOT_COMPLETED_TYPE_DATA_ERROR || completeValue == AdConstants.AD_BOOT_COMPLETED_TYPE_PLAY_ERROR;
            }
            // On a data or play error the whole cache is deleted, so the failing ad cannot be
            // chosen again.
            if (isAdError) {
                DataSaveTools.deleteBootAdCache();
            }

            if (null != mValidBootAd) {
                requestAd();
            }
            if (mAdCallBack != null) {
                // The first argument is always true. The second is true only for the success
                // completion type.
                mAdCallBack.onBootAdFinished(true, isAdFinish);
            }
            // Runs after the callback, so the callback fires while the presenter state is still
            // intact.
            release();
        } else if (type == BootAdEventType.EVENT_TYPE_BOOT_AD_CLICK_UP_KEY) {
            BootAdBean bootAdBean = null;
            // The clicked bean is taken from objs[0] when present; otherwise null is passed to the
            // caller.
            if (objs != null && objs.length > 0 && objs[0] instanceof BootAdBean) {
                bootAdBean = (BootAdBean) objs[0];
            }
            if (mAdCallBack != null) {
                mAdCallBack.onClickGotoVodPage(bootAdBean);
            }
            release();
        }
    }

    private void initCacheBootAd(final OnGetBootAdCacheCallBack callback) {
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                // The disk read runs off the UI thread, and the result is posted back through the
                // UI handler before the callback runs.
                mValidBootAd = getValidCacheBootAd();
                MGLog.i(TAG, "onCallback,valid:" + mValidBootAd);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCallback(mValidBootAd != null);
                        }
                    }
                });
            }
        });
    }

    private BootAdBean getValidCacheBootAd() {
        BootAdResult cacheResult = DataSaveTools.getBootAdJson();
        MGLog.i(TAG, "getCacheBootAd,mCacheResult:" + cacheResult);
        if (cacheResult != null && cacheResult.getData() != null
                && cacheResult.getData().size() > 0) {
            // Invalid entries are pruned from storage before the loop. The first bean that passes
            // checkValidBootAd is returned.
            DataSaveTools.deleteInvalidBootAdCache(cacheResult);
            Iterator<BootAdBean> iterator = cacheResult.getData().iterator();
            BootAdBean bean;
            BootAdBean bootAdBean;
            while (iterator.hasNext()) {
                bean = iterator.next();
                bootAdBean = checkValidBootAd(bean);
                if (bootAdBean != null) {
                    return bootAdBean;
                }
            }
        }
        return null;
    }

    private boolean dealKeyEvent(KeyEvent event) {
        return false;
    }

    private void dealOnStart(Context context) {
        // With no valid ad, a data-error completion is sent at once, which calls
        // onBootAdFinished(true, false) and releases.
        if (null == mValidBootAd) {
            dealEvent(BootAdEventType.EVENT_TYPE_BOOT_AD_COMPLETED,
                    AdConstants.AD_BOOT_COMPLETED_TYPE_DATA_ERROR);
        } else {
            String url = mValidBootAd.getUrl();
            // The video check is tried first; the image path is used only when the URL fails it.
            if (DataUtils.checkVideoAdValid(url)) {
                playVideo(mValidBootAd, context);
            } else if (DataUtils.checkImgAdValid(url)) {
                playImg(mValidBootAd, context);
            }
        }
    }

    private void onGetAdResult(BootAdResult result) {
        if (null != result && null != result.getData() && result.getData().size() > 0) {
            for (BootAdBean bean : result.getData()) {
                String url = bean.getUrl();
                MGLog.d(TAG, "download " + url);
                if (DataUtils.checkVideoAdValid(url)) {
                    VideoBean vb = new VideoBean();
                    // The task id derived from the URL is the key that onM3U8DownloadListener
                    // saves under and that checkValidBootAd later looks up, for both video and
                    // image ads.
                    vb.setVideoId(DataUtils.getTaskIdByUrl(url));
                    vb.setOnlineUrl(url);
                    vb.setMaxStoreDuration(AdConstants.AD_BOOT_MAX_CACHE_VIDEO_DURATION);
                    M3U8Downloader.getInstance().download(vb);
                } else if (DataUtils.checkImgAdValid(url)) {
                    Context context = ContextProvider.getApplicationContext();
                    DataSaveTools.downloadImg(context, url, DataUtils.getTaskIdByUrl(url));
                }

            }
        }
    }

    private void playVideo(BootAdBean bootAdBean, Context context) {
        String url = bootAdBean.getUrl();
        VideoBean vb = new VideoBean();
        vb.setVideoId(DataUtils.getTaskIdByUrl(url));
        vb.setOnlineUrl(url);
        String m3u8FilePath;
        // Plays only if the M3U8 file is already on disk; otherwise the ad completes with a data
        // error.
        if (M3U8Downloader.getInstance().checkM3U8IsExist(vb)) {
            // Starts the local HTTP server so the player can load the cached M3U8 file through a
            // local URL.
            m3u8Server.execute();
            // 文件服务器处理
            m3u8FilePath = M3U8Downloader.getInstance().getM3U8Path(vb);
            String offlineUrl = m3u8Server.createLocalHttpUrl(m3u8FilePath);
            bootAdBean.setLocalUrl(offlineUrl);
            // 播放
            if (bootAdView != null) {
                bootAdView.showPlayer(bootAdBean, mParentLayout, context);
            }
        } else {
            dealEvent(BootAdEventType.EVENT_TYPE_BOOT_AD_COMPLETED,
                    AdConstants.AD_BOOT_COMPLETED_TYPE_DATA_ERROR);
        }
        // Runs after either branch, queuing a download of this video flagged as playing.
        vb.setPlaying(true);
        M3U8Downloader.getInstance().download(vb);
    }

    private void playImg(BootAdBean bootAdBean, Context context) {
        if (bootAdView != null) {
            bootAdView.showImageView(bootAdBean, mParentLayout, context);
        }
    }

    /**
     * A bean is valid only if both its ctime and mtime pass matchTime, its URL is a video or image
     * URL, and a local cache path is recorded for its task id. If the path is missing, the whole
     * cache is deleted and null is returned, so the caller moves on to the next bean.
     */
    private BootAdBean checkValidBootAd(BootAdBean bean) {
        BootAdBean bootAdBean = null;
        if (bean != null) {
            boolean isValid =
                    DataUtils.matchTime(bean.getCtime()) && DataUtils.matchTime(bean.getMtime());

            if (isValid) {
                String url = bean.getUrl();
                boolean isValidUrl =
                        DataUtils.checkVideoAdValid(url) || DataUtils.checkImgAdValid(url);
                if (isValidUrl) {
                    String cacheLocalUrl = DataSaveTools
                            .getCacheInfo(DataUtils.getTaskIdByUrl(url));
                    if (!StringUtils.equalsNull(cacheLocalUrl)) {
                        bean.setLocalUrl(cacheLocalUrl);
                        bootAdBean = bean;
                    } else {
                        DataSaveTools.deleteBootAdCache();
                    }
                }
            }
        }

        return bootAdBean;
    }

    private void initM3U8Downloader() {
        Context context = ContextProvider.getApplicationContext();
        String dirPath = DataSaveTools.getBootAdCacheVideoPath();
        M3U8DownloaderConfig.build(context).setSaveDir(dirPath);
        M3U8Downloader.getInstance().setOnM3U8DownloadListener(onM3U8DownloadListener);
    }

    /**
     * On success, stores the M3U8 path under the video id. That id is the URL-derived task id that
     * checkValidBootAd reads back.
     */
    private OnM3U8DownloadListener onM3U8DownloadListener = new OnM3U8DownloadListener() {
        @Override
        public void onDownloadSuccess(M3U8Task task) {
            MGLog.i(TAG, "onDownloadSuccess,task: " + task);
            if (task != null && task.getM3U8() != null && task.getBean() != null) {
                String path = task.getM3U8().getM3u8FilePath();
                DataSaveTools.saveCacheInfo(task.getBean().getVideoId(), path);
            }
        }
    };

    private ResultCallback mResultCallback = new ResultCallback() {
        @Override
        public void onResult(BootAdResult result, boolean isSuccess) {
            // Rescheduling happens before anything else, whatever the outcome. For example, an
            // interval of 0 is raised to 60, giving a delay of 60 × 60000 = 3,600,000 ms.
            if (mRequestIntervalTime < MIN_REQUEST_INTERVAL_TIME) {
                mRequestIntervalTime = MIN_REQUEST_INTERVAL_TIME;
            }
            delayRequest(mRequestIntervalTime * TIME_UNIT);
            MGLog.d(TAG, "onGetBootAd, isPlaying:" + mIsPlaying + ", success:" + isSuccess
                    + ", delayReq:" + mRequestIntervalTime + ", result:" + result);
            if (!mIsPlaying) {
                if (isSuccess) {
                    DataSaveTools.updateBootAdJson(result);
                }
                // Runs even when the request failed. onGetAdResult ignores a null or empty result.
                onGetAdResult(result);
            }
        }
    };

    /**
     * Fired by the handler after the delay. It calls requestAd, which issues the next request, and
     * that request's result schedules the one after it, forming the refresh loop.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            requestAd();
        }
    };
}
