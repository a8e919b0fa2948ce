/*
 * Builds a play-bill (programme list) model for what is playing now and posts it to the UI with
 * LiveEventBusHelper.postPlayBillEvent. open() checks and stores the LivePlayerData, then picks
 * one of three paths by type. Activity live builds the list from the cached camera list and
 * attaches a list of other live channels. Carousel uses the cached carousel play bill, or runs a
 * CarouselPlayBillJob whose listener posts and caches the converted result. Any other type builds
 * the list from deduplicated live channels. mLivePlayerData, set in init(), is read by each path
 * and by the job listener for the title and the playing id.
 */
package com.cyvenor.tv.nunai.live.player.controller;

import android.content.Context;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.ActivityLiveInfoModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselPlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.job.CarouselPlayBillJob;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

import java.util.List;

/**
 * 节目单控制器
 */
public class PlayBillController implements IJobController {

    private static final String TAG = "PlayBillController";
    public static final String FORMAT_YMD = "yyyy-MM-dd";

    private Context mContext;
    private String mType;
    private LivePlayerData mLivePlayerData;
    private CarouselPlayBillJob mCarouselPlayBillJob;

    public PlayBillController(Context context) {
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

    }

    /**
     * 召唤节目单展示事件
     */
    public void open(LivePlayerData livePlayerData) {
        // Stops before any path runs when the data is null or its type is judged empty by
        // StringUtils.equalsNull; the fields then keep the values of the previous call.
        if (!init(livePlayerData)) {
            return;
        }

        // The activity check comes before the carousel check, so a type that matches both takes
        // the activity path.
        if (LivePlayerData.isActivityLiveByType(mType)) {
            //如果是直播的类型
            showActivityLivePlayBill();

        } else if (LivePlayerData.isCarousel(mType)) {
            //如果是轮播的类型
            showCarouselPlayBill();

        } else {
            //普通直播
            showTvLivePlayBill();
        }
    }

    private boolean init(LivePlayerData livePlayerData) {
        if (null == livePlayerData || StringUtils.equalsNull(livePlayerData.getType())) {
            MGLog.d(TAG, "数据有误，呼出节目单失败");
            return false;
        }
        //赋值
        this.mLivePlayerData = livePlayerData;
        this.mType = livePlayerData.getType();

        return true;
    }

    /**
     * 展示轮播节目单
     */
    private void showCarouselPlayBill() {
        //如果缓存有数据，直接展示
        PlayBillModel playBillModel = LiveDataProvider.getInstance().getCarouselPlayBillModel();
        // A play bill is fetched only while the cache is empty; once a fetch succeeds, later opens
        // reuse the cached model.
        if (null == playBillModel) {
            //取消
            if (mCarouselPlayBillJob != null) {
                // Stops an earlier request that is still running before a new job replaces the
                // field.
                mCarouselPlayBillJob.cancle();
            }
            //缓存没数据，重新拉取
            requestCarouselPlayBill();
            MGLog.d(TAG, "refresh PlayBillView");
        } else {
            //取播放器上的频道名作为标题
            String title = null == mLivePlayerData ? null : mLivePlayerData.getChannelName();
            //直接显示
            playBillModel.setTitle(title);
            LiveEventBusHelper.postPlayBillEvent(playBillModel);
            MGLog.d(TAG, "show PlayBillView");
        }
    }

    /**
     * 展示活动直播的节目单
     */
    private void showActivityLivePlayBill() {

        List<ActivityLiveInfoModel.CameraBean> cameraBeanList = LiveDataProvider.getInstance().getCameraBeanList();
        // With no cached camera list, nothing is posted.
        if (null != cameraBeanList) {

            // The camera entries become the main list, titled with the live-room string resource.
            PlayBillModel playBillModel = DataUtils.convertToPlayBillModel(cameraBeanList, mContext.getResources().getString(R.string.ottlive_live_room));
            //直接显示
            if (null == playBillModel) {
                MGLog.i(TAG, "get PlayBillModel is null ,can't showActivityLivePlayBill");
                return;
            }
            if(mLivePlayerData != null) {
                // Marks which camera and activity are playing, taken from the current player data.
                playBillModel.setPlayingId(mLivePlayerData.getCameraId());
                playBillModel.setActivityId(mLivePlayerData.getActivityId());
            }

            // The other live channels are attached as a second list under the main one.
            List<CategoryChannelListModel.CategoryBean.ChannelsBean> channels = DataUtils.getLiveChannelsNoRepeat();
            PlayBillModel attachPlayBillModel = DataUtils.convertToPlayBillModelFromChannels(channels, mContext.getResources().getString(R.string.ottlive_other_live));
            playBillModel.setAttachPlayBillModel(attachPlayBillModel);
            LiveEventBusHelper.postPlayBillEvent(playBillModel);
        }
    }


    /**
     * 展示直播节目单
     */
    private void showTvLivePlayBill() {
        List<CategoryChannelListModel.CategoryBean.ChannelsBean> channels = DataUtils.getLiveChannelsNoRepeat();
        // Ordinary live channels make up the whole list, titled with the live-channel string
        // resource.
        PlayBillModel playBillModel = DataUtils.convertToPlayBillModelFromChannels(channels, mContext.getResources().getString(R.string.ottlive_live_channel));

        if (null == playBillModel) {
            MGLog.i(TAG, "get PlayBillModel is null ,can't showTvLivePlayBill");
            return;
        }

        if(mLivePlayerData != null){
            // Marks the playing channel by its channel id.
            playBillModel.setPlayingId(mLivePlayerData.getChannelId());
        }
        //直接显示
        LiveEventBusHelper.postPlayBillEvent(playBillModel);
    }

    /**
     * 拉取轮播节目单
     */
    private void requestCarouselPlayBill() {
        // The job reads mLivePlayerData, which init() set just before.
        mCarouselPlayBillJob = new CarouselPlayBillJob(mLivePlayerData, new CarouselPlayBillDoneListener());
        mCarouselPlayBillJob.run();
    }

    /**
     * 轮播节目单拉取 回调处理
     */
    private class CarouselPlayBillDoneListener implements JobListener<CarouselPlayBillJob> {

        @Override
        public void onJobDone(CarouselPlayBillJob job) {

            CarouselPlayBillModel carouselPlayBillModel = job.getResult();
            // On a null result nothing is posted or cached, so the next open() tries the fetch
            // again.
            if (null != carouselPlayBillModel) {
                String title = null == mLivePlayerData ? null : mLivePlayerData.getChannelName();
                PlayBillModel playBillModel = DataUtils.convertToPlayBillModel(carouselPlayBillModel, title);
                //直接显示
                LiveEventBusHelper.postPlayBillEvent(playBillModel);
                //缓存起来
                LiveDataProvider.getInstance().updateCarouselPlayBillModel(playBillModel);
            }
        }
    }

}
