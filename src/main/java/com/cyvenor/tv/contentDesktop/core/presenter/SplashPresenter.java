/*
 * Runs a splash carousel on the TV home page: it picks the splash module from a module list, keeps
 * its first items, pre-caches their trailer videos and schedules timed switches on a main-looper
 * handler. Three runnables share mItemList, mAutoSwitch and mHandler, and each one reschedules
 * through executeSwitch. executeSwitch clears every pending handler task before posting, so older
 * scheduled switches are dropped. checkoutItem should run before a video switch fires, because
 * that runnable does nothing while mItemList is null. stopSplashAutoSwitch clears the flag so
 * executeSwitch posts nothing more.
 */
package com.cyvenor.tv.contentDesktop.core.presenter;

import android.os.Handler;
import android.os.Looper;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.contentDesktop.HomeFragment;
import com.cyvenor.tv.contentDesktop.core.policy.SwitchPolicy;
import com.cyvenor.tv.contentDesktop.core.view.ISplashView;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.contentDesktop.data.model.TrailerInfoBean;
import com.cyvenor.tv.contentDesktop.data.model.VideoInfoBean;
import com.cyvenor.tv.contentDesktop.data.request.TaskCallbackWrapper;
import com.cyvenor.tv.contentDesktop.data.request.VodGetPlayUrlParameter;
import com.cyvenor.tv.contentDesktop.data.request.VodGetPlayUrlRequest;
import com.cyvenor.tv.contentDesktop.util.Constant;
import com.cyvenor.tv.videocache.DownloadManager;
import com.cyvenor.tv.videocache.bean.VideoBean;

import java.util.List;

/**
 * desc:闪屏presenter
 */

public class SplashPresenter extends BasePresenter {
    /* 闪屏广告view层 */
    private ISplashView mSplashView;
    /* handler */
    private Handler mHandler;
    /* 闪屏广告Item源数据 */
    private List<ItemDataBean> mItemList;
    /* 闪屏广告切换标记 */
    private boolean mAutoSwitch;
    private HomeFragment mFragment;

    public SplashPresenter(ISplashView mSplashView, HomeFragment fragment) {
        this.mSplashView = mSplashView;
        this.mFragment = fragment;
        // The handler is bound to the main looper, so the switch runnables and their view
        // callbacks run on the UI thread.
        if (Looper.getMainLooper() != null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Returns the first splash-type module whose video list is non-empty, or null when the list is
     * null or has no such module.
     */
    public ModuleDataBean filterData(List<ModuleDataBean> dataList) {
        ModuleDataBean data = null;
        if (dataList != null) {
            for (ModuleDataBean bean : dataList) {
                if (bean != null && Constant.TYPE_SPLASH_MODULE.equals(bean.getModuleType()) && bean.getVideoList() != null && bean.getVideoList().size() > 0) {
                    data = bean;
                    break;
                }
            }
        }
        return data;
    }

    public List<ItemDataBean> checkoutItem(ModuleDataBean module) {
        if (module != null && Constant.TYPE_SPLASH_MODULE.equals(module.getModuleType())) {
            List<ItemDataBean> dataList = module.getVideoList();
            // An empty or null video list clears mItemList, so a pending video switch returns at
            // once.
            if (dataList == null || dataList.size() == 0) {
                mItemList = null;
            } else {
                // Caps the count at SPLASH_MAX_ITEM_COUNT: with a limit of 5, eight items keep the
                // first five and three items keep all three.
                int size = Constant.SPLASH_MAX_ITEM_COUNT;
                int dataSize = dataList.size();
                if (dataSize < size) {
                    size = dataSize;
                }
                // subList is a view backed by the module's list, not a separate copy.
                mItemList = dataList.subList(0, size);
                // The download manager is initialised with the application context before any item
                // starts a download.
                DownloadManager.getInstance().init(ContextProvider.getApplicationContext());
                for (ItemDataBean itemDataBean : mItemList) {
                    if (itemDataBean != null) {
                        startupDownloadVideo(itemDataBean);
                    }
                }
            }
        } else {
            mItemList = null;
        }
        return mItemList;
    }

    public synchronized void startAuoSwitch(SwitchPolicy policy) {
        // The flag is set before executeSwitch because executeSwitch posts nothing while it is
        // false.
        if (policy != null && mFragment.isPageEnter()) {
            mAutoSwitch = true;
            executeSwitch(policy);
        }
    }

    /**
     * 切换调度<br/>
     *
     * @param policy see {@link com.cyvenor.tv.contentDesktop.core.policy.SwitchPolicy}
     */
    private void executeSwitch(SwitchPolicy policy) {
        // Removes every pending task on this handler, including an image switch that the video
        // runnable posted directly.
        mHandler.removeCallbacksAndMessages(null);
        if (mAutoSwitch) {
            switch (policy) {
                case SWITCH_COMMON:
                    mHandler.postDelayed(mCommonSwitch, policy.getDelayTime());
                    break;
                case SWITCH_VIDEO:
                    mHandler.postDelayed(mVideoSwitch, policy.getDelayTime());
                    break;
                case SWITCH_IMG:
                    mHandler.postDelayed(mImageSwitch, policy.getDelayTime());
                    break;
                default:
                    break;
            }
        }
    }

    public synchronized void stopSplashAutoSwitch() {
        // Clearing the flag also stops a runnable that is already running from rescheduling itself
        // through executeSwitch.
        mAutoSwitch = false;
        mHandler.removeCallbacks(mCommonSwitch);
        mHandler.removeCallbacks(mVideoSwitch);
        mHandler.removeCallbacks(mImageSwitch);
    }

    /**
     * 执行视频轮播<br/>
     * 该轮播策略为正常视频播放模式<br/>
     */
    private Runnable mVideoSwitch = new Runnable() {
        @Override
        public void run() {
            if (mSplashView == null || mItemList == null) {
                return;
            }
            mHandler.removeCallbacks(this);
            // The item under focus in the view is checked; a position at or past the list size
            // ends this run without scheduling another switch.
            int position = mSplashView.getFocusPosition();
            if (position < mItemList.size()) {
                ItemDataBean item = mItemList.get(position);
                TrailerInfoBean videoInfo = item.getVideoInfo();
                String importPartId = null;
                String path = null;
                if (videoInfo != null) {
                    importPartId = videoInfo.getImportPartId();
                    // An offline URL is looked up only for a non-empty import part id, and a
                    // non-empty result means the video is already cached.
                    if (!StringUtils.equalsNull(importPartId)) {
                        path = DownloadManager.getInstance().getOfflineUrl(importPartId);
                    }
                }
                // When playback is allowed, a cached video plays through the view; otherwise an
                // image switch fires after the no-video delay. When playback is not allowed, the
                // carousel advances and the video policy is scheduled again.
                if (mFragment.isPlayCondition()) {
                    //有缓存视频
                    if (!StringUtils.equalsNull(path)) {
                        if (mSplashView != null) {
                            mSplashView.onStartPlay(path);
                        }
                    } else {
                        // 播放图片
                        mHandler.postDelayed(mImageSwitch, Constant.SPLASH_ITEM_NO_VIDEO_SWITCH);
                    }

                } else {
                    // 切换
                    if (mSplashView != null) {
                        mHandler.removeCallbacks(this);
                        mSplashView.onSwitchNextSplash();
                    }
                    executeSwitch(SwitchPolicy.SWITCH_VIDEO);
                }
            }
        }
    };

    /**
     * 执行图片轮播<br/>
     * 该轮播策略为常规轮播模式<br/>
     */
    private Runnable mImageSwitch = new Runnable() {
        @Override
        public void run() {
            if (mSplashView != null) {
                mHandler.removeCallbacks(this);
                mSplashView.onSwitchNextSplash();
            }
            // An image switch always hands back to the video policy, so the next item is checked
            // for a cached video.
            executeSwitch(SwitchPolicy.SWITCH_VIDEO);
        }
    };

    /**
     * 常规轮播<br/>
     */
    private Runnable mCommonSwitch = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(this);

            if (mSplashView != null) {
                mSplashView.onSwitchNextSplash();
            }
            // The common policy reschedules itself, advancing at a fixed delay until stopped.
            executeSwitch(SwitchPolicy.SWITCH_COMMON);
        }
    };

    @Override
    public void destroyLogic() {
        super.destroyLogic();
        // Dropping all pending tasks keeps any switch from calling the view after the presenter is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 预先缓存视频
     *
     * @param item
     */
    private void startupDownloadVideo(final ItemDataBean item) {
        // Items without trailer info or without an import part id are skipped, and so are videos
        // that are already cached.
        if (item == null || StringUtils.equalsNull(item.getTrailerInfo())) {
            return;
        }

        final TrailerInfoBean trailer = item.getVideoInfo();
        if (trailer == null || StringUtils.equalsNull(trailer.getImportPartId())) {
            return;
        }

        String path = DownloadManager.getInstance().getOfflineUrl(trailer.getImportPartId());
        if (!StringUtils.equalsNull(path)) {
            return;
        }

        // 视频播放地址请求
        VodGetPlayUrlRequest vodGetPlayUrlRequest = new VodGetPlayUrlRequest(new TaskCallbackWrapper<VideoInfoBean>() {

            @Override
            public void onSuccess(ResultObject<VideoInfoBean> response) {
                super.onSuccess(response);
                VideoInfoBean infoBean = response.getResult();
                if (infoBean != null) {
                    VideoBean video = new VideoBean();
                    video.setVideoId(trailer.getImportPartId());
                    video.setOnlineUrl(infoBean.getUrl());
                    DownloadManager.getInstance().download(video);
                }
            }

            @Override
            public void onFailure(ErrorObject error, String msg) {
                // A failure only reaches the wrapper, so the item stays uncached and its video
                // switch falls back to the image delay.
                super.onFailure(error, msg);
            }

        }, new VodGetPlayUrlParameter(trailer.getImportPartId(), trailer.getDefinition()));
        vodGetPlayUrlRequest.execute();

    }
}
