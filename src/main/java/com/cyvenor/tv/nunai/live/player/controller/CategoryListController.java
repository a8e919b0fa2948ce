/*
 * Fetches the full category and channel list and tells the UI about it through category-list
 * events on the event bus. open() first posts any cached model as SHOW_CATEGORY_CHANNEL_LIST and
 * then starts a fetch job. preLoadData() starts the same job, flagged as a preload. When the job
 * finishes, a preload posts PRELOAD_FINISH. A normal open compares the result with the cache on a
 * worker thread and posts REFRESH_CATEGORY_CHANNEL_LIST only if they differ. Both paths then store
 * the result as the new cached model. mIsFirstShow is shared by every post and turns false after
 * the first SHOW or REFRESH event.
 */
package com.cyvenor.tv.nunai.live.player.controller;

import android.content.Context;

import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.eventModel.CategoryListEvent;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.job.CategoryListFetchJob;
import com.cyvenor.tv.nunai.live.utils.AssetsCompareUtils;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

/**
 * 分类数据拉取控制类，在这个控制类里面用于处理 拉取全量channel 的逻辑
 */
public class CategoryListController implements IJobController {

    private static final String TAG = "CategoryListController";

    private Context mContext;

    /**
     * Holds the most recently started fetch job, so that cancel() and the next open() can stop it.
     */
    private CategoryListFetchJob mCategoryListFetchJob;

    /**
     * Passed along with each posted event; it is true only until a SHOW or REFRESH event has been
     * sent.
     */
    private boolean mIsFirstShow = true;
    private LivePlayerData mLivePlayerData;

    public CategoryListController(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void cancel() {
        // Only the fetch job is stopped; isCancelled() still reports false afterwards.
        if (mCategoryListFetchJob != null) {
            mCategoryListFetchJob.cancle();
        }
    }

    /**
     * 拉取分类列表
     */
    public void open(LivePlayerData livePlayerData) {
        mLivePlayerData = livePlayerData;

        // Stops any earlier fetch before a new one replaces the field.
        if (mCategoryListFetchJob != null) {
            mCategoryListFetchJob.cancle();
        }
        //如果缓存中有，直接通过EventBus让UI层去显示
        CategoryChannelListModel channelListModel = getCategoryChannelListModel();
        // With an empty cache, nothing is shown until the fetch finishes and its result differs
        // from the (null) cache.
        if (channelListModel != null) {
            LiveEventBusHelper.postCategoryListEvent(channelListModel, CategoryListEvent.EventType.SHOW_CATEGORY_CHANNEL_LIST, mIsFirstShow);
            mIsFirstShow = false;
        }
        //开始拉取所有数据
        fetchCategoryListData(livePlayerData);
    }

    private void fetchCategoryListData(LivePlayerData livePlayerData) {
        // false sends the result through the compare-and-refresh path instead of PRELOAD_FINISH.
        mCategoryListFetchJob = new CategoryListFetchJob(livePlayerData, new CategoryListJob(false));
        mCategoryListFetchJob.run();
    }

    private CategoryChannelListModel getCategoryChannelListModel() {
        return LiveDataProvider.getInstance().getCategoryChannelListModel();
    }

    /**
     * 预拉取分类列表
     */
    public void preLoadData(LivePlayerData livePlayerData) {
        mLivePlayerData = livePlayerData;

        // Unlike open(), this does not cancel a running job or post cached data.
        mCategoryListFetchJob = new CategoryListFetchJob(livePlayerData, new CategoryListJob(true));
        mCategoryListFetchJob.run();
    }


    /**
     * 站在UI层 去判断是否需要刷新
     */
    private boolean needRefresh(CategoryChannelListModel categoryChannelListModel) {
        CategoryChannelListModel oldCategoryChannelListModel = getCategoryChannelListModel();
        if (oldCategoryChannelListModel != null && oldCategoryChannelListModel.equals(categoryChannelListModel)) {
            MGLog.d(TAG, "don't need refresh");
            return false;
        }
        return true;
    }

    private void dealRefreshLogic(final CategoryChannelListModel currentModel) {
        MGLog.d(TAG, "start dealRefreshLogic");
        // Read synchronously, before onJobDone overwrites the cache, so the comparison is against
        // the previous model rather than the new one.
        final CategoryChannelListModel originModel = LiveDataProvider.getInstance().getCategoryChannelListModel();
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                boolean isNeedRefresh;
                // The comparison runs off the calling thread through ThreadUtils, so the REFRESH
                // event is posted from that worker thread.
                if (AssetsCompareUtils.exactEquals(originModel, currentModel)) {
                    isNeedRefresh = false;
                } else {
                    isNeedRefresh = true;
                }
                if (isNeedRefresh) {
                    MGLog.d(TAG, "need refresh CategoryChannelListModel");
                    LiveEventBusHelper.postCategoryListEvent(currentModel, CategoryListEvent.EventType.REFRESH_CATEGORY_CHANNEL_LIST, mIsFirstShow);
                    mIsFirstShow = false;
                } else {
                    MGLog.d(TAG, "don't need refresh CategoryChannelListModel");
                }
            }
        });

    }

    /**
     * 拉取分类Channel 的结果监听
     */
    private class CategoryListJob implements JobListener<CategoryListFetchJob> {

        private boolean mIsPreLoad = false;

        public CategoryListJob(boolean isPreLoad) {
            this.mIsPreLoad = isPreLoad;
        }

        public boolean isPreLoad() {
            return mIsPreLoad;
        }

        @Override
        public void onJobDone(CategoryListFetchJob job) {
            // The same result is used for the event and for the cache update below.
            CategoryChannelListModel categoryChannelListModel = job.getResult();

            if (isPreLoad()) {
                MGLog.d(TAG, "preload CategoryChannelListModel success");
                // A preload passes the flag on but does not clear it, so a later open can still
                // post a first SHOW.
                LiveEventBusHelper.postCategoryListEvent(categoryChannelListModel, CategoryListEvent.EventType.PRELOAD_FINISH, mIsFirstShow);

            } else {
                //与缓存中的数据比较，不一致时通知UI层刷新
                dealRefreshLogic(categoryChannelListModel);
            }

            //缓存起来
            LiveDataProvider.getInstance().updateCategoryChannelListModel(categoryChannelListModel);

        }
    }

}
