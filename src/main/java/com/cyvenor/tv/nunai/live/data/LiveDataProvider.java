/*
 * A process-wide singleton cache for live-page data: current and previous page report info, the
 * category channel list, camera beans, the carousel play bill and a few timestamps and flags. The
 * inner PreLoadCenter preloads the channel list with an HTTP request and the play bill with a job,
 * and tracks a status for each. Listeners registered while a load is pending are queued, called
 * once with the result and then dropped. A loaded channel list goes through
 * updateCategoryChannelListModel, which posts an assets-update event when it differs from the
 * previous one.
 */
package com.cyvenor.tv.nunai.live.data;

import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.ActivityLiveInfoModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselPlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.http.parameter.CategoryChannelListParameter;
import com.cyvenor.tv.nunai.live.http.request.CategoryChanelListGetRequest;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.job.CarouselPlayBillJob;
import com.cyvenor.tv.nunai.live.report.LivePageReportInfo;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.utils.AssetsCompareUtils;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据缓存管理类
 *
 */
public class LiveDataProvider {
    private static final String TAG = "LiveDataProvider";
    /**
     * Created eagerly when the class loads; the private constructor always sets mPreLoadCenter and
     * nothing here sets it to null.
     */
    private static final LiveDataProvider sInstance = new LiveDataProvider();
    /**
     * 当前播放页信息
     */
    protected LivePageReportInfo mCurPlayerPageInfo;

    /**
     * 预加载数据通信中心
     */
    private PreLoadCenter mPreLoadCenter;

    private PlayBillModel mCarouselPlayBillModel;
    private CategoryChannelListModel mCategoryChannelListModel;
    private List<ActivityLiveInfoModel.CameraBean> mCameraBeanList;
    /**
     * 轮播请求Url的时间，默认0
     */
    private long mCarouselRequestUrlTime = 0;

    /**
     * 记录直播fragment执行resume的时间
     */
    private long mMgtvFragmentResumeTime;
    /**
     * 是否为第一次进入直播Fragment
     */
    private boolean mIsFirstEnterFragment = true;

    private LiveDataProvider() {
        mPreLoadCenter = new PreLoadCenter();
    }

    public static LiveDataProvider getInstance() {
        return sInstance;
    }

    /**
     * Depending on the preload status, the listener is answered at once, queued, or queued while a
     * new load starts; see PreLoadCenter.registerCategoryChannelPLRL.
     */
    public void registerCategoryChannelPLRL(PreLoadResultListener preLoadResultListener) {
        if (mPreLoadCenter != null) {
            mPreLoadCenter.registerCategoryChannelPLRL(preLoadResultListener);
        }
    }

    public void registerCarouselPlayBillPLRL(PreLoadResultListener preLoadResultListener) {
        if (mPreLoadCenter != null) {
            mPreLoadCenter.registerCarouselPlayBillPLRL(preLoadResultListener);
        }
    }

    /**
     * Starts a request unconditionally, even if one is already running; registering a listener is
     * the path that starts a load only when none is under way.
     */
    public void preLoadCategoryChannelListMode() {
        if (mPreLoadCenter != null) {
            mPreLoadCenter.preLoadCategoryChannelListMode();
        }
    }

    public void preLoadCarouselPlayBill(LivePlayerData livePlayerData) {
        if (mPreLoadCenter != null) {
            mPreLoadCenter.preLoadCarouselPlayBill(livePlayerData);
        }
    }

    /**
     * Returns null when no current page info has been recorded yet.
     */
    public ReportCacheManager.FromPageInfo getCurPageInfo() {
        return convertToCommonPageInfo(mCurPlayerPageInfo);
    }

    /**
     * 更新当前LIVE播放页的PageInfo
     *
     * @param curPageInfo 当前播放页信息
     */
    public void updateCurPlayerPageInfo(LivePageReportInfo curPageInfo) {
        // The three fields are copied into an instance held here rather than keeping the caller's
        // reference; a null argument leaves the previous info untouched.
        if (curPageInfo != null) {
            if (mCurPlayerPageInfo == null) {
                mCurPlayerPageInfo = new LivePageReportInfo();
            }
            mCurPlayerPageInfo.setPage(curPageInfo.getPage());
            mCurPlayerPageInfo.setPageId(curPageInfo.getPageId());
            mCurPlayerPageInfo.setPlayType(curPageInfo.getPlayType());
        }
    }

    /**
     * Builds a new object from the shared ReportCacheManager fields on every call, so the result
     * is never null even when nothing has been stored.
     */
    public synchronized LivePageReportInfo getLastPageInfo() {
        return convertToLivePageInfo(ReportCacheManager.getInstance().getFpn(), ReportCacheManager.getInstance().getFpid(), ReportCacheManager.getInstance().getFpt());
    }

    public synchronized void updateLastPageInfo(LivePageReportInfo info) {
        // For a null info, convertToCommonPageInfo yields null and that null is what is passed on.
        ReportCacheManager.getInstance().setFromPageInfo(convertToCommonPageInfo(info));
    }

    private ReportCacheManager.FromPageInfo convertToCommonPageInfo(LivePageReportInfo info) {
        ReportCacheManager.FromPageInfo fromPageInfo = null;
        if (info != null) {
            final ReportCacheManager.FromPageInfo.Builder builder = new ReportCacheManager.FromPageInfo.Builder();
            builder.buildFpn(info.getPage()).buildFpid(info.getPageId()).buildFpt(info.getPlayType());
            fromPageInfo = builder.build();
        }

        return fromPageInfo;
    }

    private LivePageReportInfo convertToLivePageInfo(String fpn, String fpid, String fpt) {
        LivePageReportInfo livePageInfo = new LivePageReportInfo();
        livePageInfo.setPage(fpn);
        livePageInfo.setPageId(fpid);
        livePageInfo.setPlayType(fpt);
        return livePageInfo;
    }

    public synchronized void updateCategoryChannelListModel(CategoryChannelListModel model) {
        // A null model drops the cache without posting any event.
        if (model == null) {
            mCategoryChannelListModel = null;
        } else {
            // The new model is stored before the comparison, so by the time an assets-update event
            // is posted, getCategoryChannelListModel already returns the new model.
            CategoryChannelListModel temp = mCategoryChannelListModel;
            mCategoryChannelListModel = model;
            dealAssetsUpdate(temp, model);
        }
    }

    private void dealAssetsUpdate(CategoryChannelListModel originModel, CategoryChannelListModel currentModel) {
        // No event on the first load, when there is no previous model to compare with; otherwise
        // an event only when sketchyEquals reports a difference.
        if (originModel != null) {
            MGLog.d(TAG, "sketchyEquals begin");
            boolean isEquals = AssetsCompareUtils.sketchyEquals(originModel, currentModel);
            MGLog.d(TAG, "sketchyEquals end");
            if (!isEquals) {
                LiveEventBusHelper.postAssetsUpdateEvent(currentModel);
            }
        }
    }

    public synchronized CategoryChannelListModel getCategoryChannelListModel() {
        return mCategoryChannelListModel;
    }

    public synchronized void updateCameraBeanList(List<ActivityLiveInfoModel.CameraBean> cameraBeanList) {
        if (cameraBeanList == null) {
            mCameraBeanList = null;
        } else {
            // The items are copied into a list owned here and reused across calls, so later
            // changes to the caller's list do not reach the cache; the getter hands out this owned
            // list itself.
            if (mCameraBeanList == null) {
                mCameraBeanList = new ArrayList<>();
            } else {
                mCameraBeanList.clear();
            }
            mCameraBeanList.addAll(cameraBeanList);
        }
    }

    public synchronized List<ActivityLiveInfoModel.CameraBean> getCameraBeanList() {
        return mCameraBeanList;
    }

    /**
     * 0 until updateCarouselRequestUrlTime is called, and 0 again after clear.
     */
    public long getCarouselRequestUrlTime() {
        return mCarouselRequestUrlTime;
    }

    public void updateCarouselRequestUrlTime() {
        mCarouselRequestUrlTime = TimeUtils.getCurrentTime();
        MGLog.d(TAG, "updateCarouselRequestUrlTime : CurrentTime:" + mCarouselRequestUrlTime + ">>>"
                + TimeUtils.transformToString(mCarouselRequestUrlTime, "yyyy-MM-dd HH:mm:ss"));
    }

    public long getMgtvFragmentResumeTime() {
        return mMgtvFragmentResumeTime;
    }

    public void updateMgtvFragmentResumeTime() {
        this.mMgtvFragmentResumeTime = TimeUtils.getCurrentTime();
        MGLog.d(TAG, "updateMgtvFragmentResumeTime :" + mMgtvFragmentResumeTime);
    }

    /**
     * 是否第一次进入直播Fragment
     */
    public boolean isFirstEnterFragment() {
        return mIsFirstEnterFragment;
    }

    /**
     * 标记为非第一次进入直播Fragment
     */
    public void setNotFirstEnterFragment() {
        // Only ever set to false; clear does not reset it, so once set it stays false for the life
        // of the process.
        this.mIsFirstEnterFragment = false;
    }

    /**
     * Set by a successful play bill preload or by direct calls to updateCarouselPlayBillModel;
     * null after clear.
     */
    public PlayBillModel getCarouselPlayBillModel() {
        return mCarouselPlayBillModel;
    }

    public void updateCarouselPlayBillModel(PlayBillModel carouselPlayBillModel) {
        MGLog.d(TAG, "updateCarouselPlayBillModel");
        this.mCarouselPlayBillModel = carouselPlayBillModel;
    }

    /**
     * Resets cached data and preload state, but keeps the current page info, the fragment resume
     * time and the first-enter flag.
     */
    public void clear() {
        if (mCameraBeanList != null) {
            mCameraBeanList.clear();
            mCameraBeanList = null;
        }
        mCategoryChannelListModel = null;
        mCarouselRequestUrlTime = 0;
        mCarouselPlayBillModel = null;
        if (mPreLoadCenter != null) {
            mPreLoadCenter.clear();
        }
    }

    /**
     * 预加载数据通信中心 注册监听者/回调
     */
    private final class PreLoadCenter {

        /**
         * Preload states: NOT_START lets the next registration start a load, LOADING makes
         * registrations wait in the queue, and LOADED answers them at once.
         */
        private final int STATUS_NOT_START = 0;
        private final int STATUS_LOADING = 1;
        private final int STATUS_LOADED = 2;
        /**
         * 睿播 列表的预加载结果监听器列表
         */
        private List<PreLoadResultListener> mCategoryChannelPLRLs = new ArrayList<>();
        /**
         * 睿播 播放单播放的预加载结果监听器列表
         */
        private List<PreLoadResultListener> mCarouselPlayBillPLRLs = new ArrayList<>();
        /**
         * 睿播  分类列表预加载状态
         */
        private int mCategoryChannelLoadStatus = STATUS_NOT_START;
        /**
         * 睿播 播放单预加载状态
         */
        private int mCarouselPlayBillLoadStatus = STATUS_NOT_START;


        private PreLoadCenter() {

        }

        /**
         * 开始分类列表预加载
         */
        private void preLoadCategoryChannelListMode() {
            // LOADING is set before the request is built, so registrations made while it runs join
            // the queue instead of starting another request.
            mCategoryChannelLoadStatus = STATUS_LOADING;
            CategoryChannelListParameter categoryChannelListParameter = new CategoryChannelListParameter();
            CategoryChanelListGetRequest categoryChanelListGetRequest = new CategoryChanelListGetRequest(new LFMCommonTaskCallback<CategoryChannelListModel>() {
                @Override
                public void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                    LiveReportController.getInstance().reportCommonError(errorObject, serverErrorObject);
                }

                @Override
                public void onResultOk(CategoryChannelListModel result) {
                    MGLog.d(TAG, " preLoad  CategoryChannelListModel success ");
                    // LOADED is set before the model is stored and listeners are called, so a
                    // listener registering afterwards is answered at once from the cached model;
                    // if the result was null, later registrations get onPreLoadFailure.
                    mCategoryChannelLoadStatus = STATUS_LOADED;
                    updateCategoryChannelListModel(result);
                    doCallback(mCategoryChannelPLRLs, true);
                }

                @Override
                public void onResultFailure(int code, String msg, String errorCode) {
                    MGLog.e(TAG, " preLoad  CategoryChannelListModel , code : " + code + " msg: " + msg + " errorCode: " + errorCode);
                    // A failure resets the status to NOT_START rather than LOADED, so the next
                    // registration retries the request.
                    mCategoryChannelLoadStatus = STATUS_NOT_START;
                    doCallback(mCategoryChannelPLRLs, false);
                }
            }, categoryChannelListParameter);
            categoryChanelListGetRequest.execute();
        }

        /**
         * 开始播放单预加载
         */
        private void preLoadCarouselPlayBill(LivePlayerData livePlayerData) {
            // LOADING here makes registrations made during the job wait in mCarouselPlayBillPLRLs.
            mCarouselPlayBillLoadStatus = STATUS_LOADING;
            CarouselPlayBillJob carouselPlayBillJob = new CarouselPlayBillJob(livePlayerData, new JobListener<CarouselPlayBillJob>() {
                @Override
                public void onJobDone(CarouselPlayBillJob job) {
                    if (job == null) {
                        doCallback(mCarouselPlayBillPLRLs, false);
                        mCarouselPlayBillLoadStatus = STATUS_NOT_START;
                        return;
                    }

                    CarouselPlayBillModel model = job.getResult();
                    if (model == null) {
                        mCarouselPlayBillLoadStatus = STATUS_NOT_START;
                        doCallback(mCarouselPlayBillPLRLs, false);
                        return;
                    }
                    // The status returns to NOT_START on success as well, so a later
                    // registerCarouselPlayBillPLRL starts a new job rather than answering from
                    // mCarouselPlayBillModel.
                    mCarouselPlayBillLoadStatus = STATUS_NOT_START;
                    updateCarouselPlayBillModel(DataUtils.convertToPlayBillModel(model, null));
                    doCallback(mCarouselPlayBillPLRLs, true);
                }
            });
            carouselPlayBillJob.run();
        }

        /**
         * 注册   频道列表  预加载结果监听器
         *
         * @param preLoadResultListener 预加载结果监听器
         */
        private void registerCategoryChannelPLRL(PreLoadResultListener preLoadResultListener) {
            // Four outcomes: loaded with a model gives success at once; loaded with no model gives
            // failure at once; loading queues the listener once; not started queues it and starts
            // a load. A null listener falls through when loaded, but is queued otherwise and later
            // skipped by doCallback.
            if (mCategoryChannelLoadStatus == STATUS_LOADED && mCategoryChannelListModel != null && preLoadResultListener != null) {
                preLoadResultListener.onPreLoadSuccess();
            } else if (mCategoryChannelLoadStatus == STATUS_LOADED && mCategoryChannelListModel == null && preLoadResultListener != null) {
                preLoadResultListener.onPreLoadFailure();
            } else if (mCategoryChannelLoadStatus == STATUS_LOADING && !mCategoryChannelPLRLs.contains(preLoadResultListener)) {
                mCategoryChannelPLRLs.add(preLoadResultListener);
            } else if (mCategoryChannelLoadStatus == STATUS_NOT_START) {
                if (!mCategoryChannelPLRLs.contains(preLoadResultListener)) {
                    mCategoryChannelPLRLs.add(preLoadResultListener);
                }
                preLoadCategoryChannelListMode();
            }
        }

        /**
         * 注册   播放单数据 预加载结果监听器
         *
         * @param preLoadResultListener 预加载结果监听器
         */
        private void registerCarouselPlayBillPLRL(PreLoadResultListener preLoadResultListener) {
            if (mCarouselPlayBillLoadStatus == STATUS_LOADED && mCarouselPlayBillModel != null && preLoadResultListener != null) {
                preLoadResultListener.onPreLoadSuccess();
                MGLog.d(TAG, "CarouselPlayBillPreLoadEnd,just callBack --  success");
            } else if (mCarouselPlayBillLoadStatus == STATUS_LOADED && mCarouselPlayBillModel == null && preLoadResultListener != null) {
                preLoadResultListener.onPreLoadFailure();
                MGLog.d(TAG, "CarouselPlayBillPreLoadEnd,just callBack  --  fail");
            } else if (mCarouselPlayBillLoadStatus == STATUS_LOADING && !mCarouselPlayBillPLRLs.contains(preLoadResultListener)) {
                mCarouselPlayBillPLRLs.add(preLoadResultListener);
                MGLog.d(TAG, "CarouselPlayBillPreLoading ,--  wait");
            } else if (mCarouselPlayBillLoadStatus == STATUS_NOT_START) {
                if (!mCarouselPlayBillPLRLs.contains(preLoadResultListener)) {
                    mCarouselPlayBillPLRLs.add(preLoadResultListener);
                }
                // The play bill load uses LivePlayerData from DataUtils.getLivePlayerDataFromSP,
                // not data from the caller.
                preLoadCarouselPlayBill(DataUtils.getLivePlayerDataFromSP());
            }
        }

        /**
         * 加载完成，回调结果并清空监听器列表
         *
         * @param isSuccess 是否加载成功
         */
        private void doCallback(List<PreLoadResultListener> plrLs, boolean isSuccess) {
            // Every non-null queued listener receives the same outcome once, and then the list is
            // emptied, so each queued registration gets at most one callback per load.
            if (plrLs != null) {
                if (isSuccess) {
                    for (PreLoadResultListener preLoadResultListener : plrLs) {
                        if (preLoadResultListener != null) {
                            preLoadResultListener.onPreLoadSuccess();
                        }
                    }
                } else {
                    for (PreLoadResultListener preLoadResultListener : plrLs) {
                        if (preLoadResultListener != null) {
                            preLoadResultListener.onPreLoadFailure();
                        }
                    }
                }
                plrLs.clear();
            }
        }

        /**
         * Pending listeners are dropped without being called and both statuses go back to
         * NOT_START; a request still in flight will later update its status and notify whatever
         * listeners are queued by then.
         */
        private void clear() {
            if (mCategoryChannelPLRLs != null) {
                mCategoryChannelPLRLs.clear();
            }
            mCategoryChannelLoadStatus = STATUS_NOT_START;
            mCarouselPlayBillLoadStatus = STATUS_NOT_START;
            if (mCarouselPlayBillPLRLs != null) {
                mCarouselPlayBillPLRLs.clear();
            }
        }
    }

    /**
     * 预加载结果处理接口
     */
    public interface PreLoadResultListener {
        void onPreLoadSuccess();

        void onPreLoadFailure();
    }
}
