/*
 * Fetches the channel info and quality data needed before carousel authorization by running two
 * jobs side by side. Both jobs report to one shared listener, which checks the state of both jobs
 * on every callback. It posts the two results together only once neither job is still in state 0
 * or 1. When the channel info result is null, nothing is posted.
 */
package com.cyvenor.tv.nunai.live.player.controller;

import android.content.Context;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelInfoModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.player.job.ChannelInfoFetchJob;
import com.cyvenor.tv.nunai.live.player.job.ChannelQualityGetJob;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

/**
 * 授权之前，所需数据获取入口，包括频道直播的 {@link ChannelInfoModel} 和清晰度信息 {@link ChannelQualityModel}。
 * 这两部分数据并行获取，在二者都结束之后，才向上回调进行下一步处理
 *
 */

public class CarouselLiveInfoController implements IJobController {

    private static final String TAG = "CarouselLiveInfoController";

    private Context mContext;
    private ChannelInfoFetchJob mChannelInfoFetchJob;
    private ChannelQualityGetJob mChannelQualityGetJob;

    public CarouselLiveInfoController(Context context) {
        mContext = context;
    }

    /**
     * Called once for each job, so the first job to finish only logs and the second one performs
     * the post. The quality result may be null.
     */
    private JobListener authNeedInfoFetchListener = new JobListener<Job<LivePlayerData, CategoryChannelListModel>>() {
        @Override
        public void onJobDone(Job<LivePlayerData, CategoryChannelListModel> job) {

            if (isChannelInfoJobFinish() && isChannelQualityJobFinish()) {
                ChannelInfoModel channelInfoModel = (ChannelInfoModel) mChannelInfoFetchJob.getResult();
                ChannelQualityModel channelQualityModel = (ChannelQualityModel) mChannelQualityGetJob.getResult();

                if(channelInfoModel!=null)
                LiveEventBusHelper.postCarouselAuthNeedInfoEvent(channelInfoModel, channelQualityModel);
            } else {
                MGLog.d(TAG, "wait for mChannelInfoFetchJob and mChannelQualityGetJob both finish");
            }
        }
    };

    // job state 0 and 1 mean not yet finished
    private boolean isChannelInfoJobFinish(){

        return mChannelInfoFetchJob != null && mChannelInfoFetchJob.getState() != 0 && 1 != mChannelInfoFetchJob.getState();
    }

    private boolean isChannelQualityJobFinish(){

        return mChannelQualityGetJob != null && mChannelQualityGetJob.getState() != 0 && 1 != mChannelQualityGetJob.getState();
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

    public void requestAuthNeedInfo(final LivePlayerData data) {

        if (data == null) {
            MGLog.e(TAG, "外部传入数据有误，不能起播");
            // Null data goes to the error logic as null, and no job is created.
            PlayCompatLogic.getInstance().runErrorLogic(null);
        } else {
            // Both fields are assigned before either job runs. A callback during the first run()
            // therefore checks this request's quality job, not one left over from an earlier
            // request.
            mChannelInfoFetchJob = new ChannelInfoFetchJob(data, authNeedInfoFetchListener);

            mChannelQualityGetJob = new ChannelQualityGetJob(data, authNeedInfoFetchListener);


            // The two run() calls start the fetches back to back. The listener does not depend on
            // which one finishes first.
            mChannelInfoFetchJob.run();

            mChannelQualityGetJob.run();
        }
    }
}
