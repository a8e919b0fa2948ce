/*
 * Gathers the data needed before authorization for an activity live stream, in two steps that run
 * one after the other. requestActivityInfo checks the input and runs an ActivityLiveInfoJob. When
 * that job returns a model, its callback settles the camera id on the shared LivePlayerData and
 * links a ChannelQualityGetJob to the finished job. When the quality job completes,
 * mAuthNeedInfoFetchListener posts both results together through LiveEventBusHelper. If the info
 * job returns a null model, the chain ends early and only that null is posted.
 */
package com.cyvenor.tv.nunai.live.player.controller;

import android.content.Context;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.data.model.ActivityLiveInfoModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.player.job.ActivityLiveInfoJob;
import com.cyvenor.tv.nunai.live.player.job.ChannelQualityGetJob;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

import java.util.List;

/**
 * 授权之前，所需数据获取入口，包括转播直播的 {@link ActivityLiveInfoModel} 和清晰度信息{@link ChannelQualityModel}。
 *
 * 具体执行流程如下，顺序性和异步性需要注意；
 * (1)请求 {@link ActivityLiveInfoJob}，成功后确定机位，再请求 {@link ChannelQualityGetJob}；
 * (2)请求 {@link ChannelQualityGetJob}，无论成功失败，都回调给上层进行使用
 *
 */

public class ActivityLiveInfoController implements IJobController {

    private static final String TAG = "ActivityLiveInfoController";

    /**
     * These fields hold the jobs of the latest request. The shared listener reads its results from
     * these fields, not from the job it is handed.
     */
    private ActivityLiveInfoJob mActivityLiveInfoJob;
    private ChannelQualityGetJob mChannelQualityGetJob;

    private Context mContext;
    private LivePlayerData mLivePlayerData;

    public ActivityLiveInfoController(Context context) {
        mContext = context;
    }

    private JobListener mAuthNeedInfoFetchListener = new JobListener() {
        @Override
        public void onJobDone(Job job) {
            // Both fields are set once an info job has produced a model and created the quality
            // job. The quality result is posted as it is, even when it is null.
            if (mActivityLiveInfoJob != null && mChannelQualityGetJob != null) {
                ActivityLiveInfoModel activityLiveInfoModel = (ActivityLiveInfoModel) mActivityLiveInfoJob.getResult();
                ChannelQualityModel channelQualityModel = (ChannelQualityModel) mChannelQualityGetJob.getResult();
                LiveEventBusHelper.postActivityLiveInfoEvent(activityLiveInfoModel, channelQualityModel);
            }
        }
    };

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

    public void requestActivityInfo(final LivePlayerData data) {
        // A null data object or an empty activity id stops the request here. The error logic still
        // receives data, which may be null.
        if (data == null || StringUtils.equalsNull(data.getActivityId())) {
            MGLog.e(TAG, "外部传入数据有误，不能起播");
            PlayCompatLogic.getInstance().runErrorLogic(data);
            return;
        }
        // Kept as the data of the latest request.
        mLivePlayerData = data;
        mActivityLiveInfoJob = new ActivityLiveInfoJob(data, new JobListener<ActivityLiveInfoJob>() {

            @Override
            public void onJobDone(ActivityLiveInfoJob job) {
                // A null model skips the quality request entirely. The event is then posted at
                // once with no quality result.
                ActivityLiveInfoModel model = job.getResult();
                if (model != null) {
                    String cameraId = data.getCameraId();
                    /*
                     * 先看有无外部传入，无外部传入则从返回的机位列表中选取
                     */
                    if (StringUtils.equalsNull(cameraId)) {
                        List<ActivityLiveInfoModel.CameraBean> cameraBeanList = model.getCameras();
                        cameraId = DataUtils.getCameraId(cameraBeanList);
                    }

                    // The chosen id is written back into the same data object that the quality job
                    // below is built from, so that job queries the settled camera.
                    data.setCameraId(cameraId);

                    mChannelQualityGetJob = new ChannelQualityGetJob(data, mAuthNeedInfoFetchListener);
                    // The quality job is linked to the finished info job rather than run here, and
                    // its completion arrives at mAuthNeedInfoFetchListener.
                    mActivityLiveInfoJob.link(mChannelQualityGetJob);

                } else {
                    LiveEventBusHelper.postActivityLiveInfoEvent(model, null);
                }
            }
        });

        // Starts the chain. Nothing is posted until the info job reports back.
        mActivityLiveInfoJob.run();
    }
}
