/*
 * Fetches the available playback qualities for either an activity live camera or a regular
 * channel. onRun picks the id and a type code from the player data's channel type. It fails the
 * job with a null error when the needed id is missing, and otherwise executes a quality request.
 * The callback reports errors without a dialog and then either sets the result or clears it.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;
import com.cyvenor.tv.nunai.live.http.parameter.ChannelQualityParameter;
import com.cyvenor.tv.nunai.live.http.request.ChannelQualityGetRequest;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class ChannelQualityGetJob extends Job<LivePlayerData, ChannelQualityModel> {

    private static final String TAG = "ChannelQualityGetJob";

    /**
     * Type codes sent with the id: "2" goes with a camera id and "1" with a channel id.
     */
    private final String TYPE_LIVE = "2";
    private final String TYPE_CAROUSEL = "1";

    public ChannelQualityGetJob(LivePlayerData livePlayerData, JobListener jobListener) {
        super(TAG, livePlayerData, jobListener);
    }

    @Override
    public void onRun() {
        MGLog.i(TAG, ">>>>>>>> 获取清晰度");
        final LivePlayerData data = getData();
        if (data == null) {
            // Missing data fails the job with no JobError object, so the listener receives null as
            // the error.
            notifyJobFail(null);
        } else {

            String channelId = data.getChannelId();
            String cameraId = data.getCameraId();
            String id;
            String type;
            // Activity live channels are keyed by camera id, and every other channel type uses the
            // channel id. For example, an activity live type with camera id "c1" sends ("c1",
            // "2"), while another type with channel id "k9" sends ("k9", "1").
            if (LivePlayerData.isActivityLiveByChannelType(data.getChannelType())) {
                if (StringUtils.equalsNull(cameraId)) {
                    MGLog.e(TAG, "CameraId is null");
                    notifyJobFail(null);
                    // The return ends the run, so no request is built without an id; the channel
                    // id branch below does the same.
                    return;
                }
                id = cameraId;
                type = TYPE_LIVE;
            } else {
                if (StringUtils.equalsNull(channelId)) {
                    MGLog.e(TAG, "ChannelId is null");
                    notifyJobFail(null);
                    return;
                }
                id = channelId;
                type = TYPE_CAROUSEL;
            }
            ChannelQualityParameter parameter = new ChannelQualityParameter(id, type);
            ChannelQualityGetRequest request = new ChannelQualityGetRequest(new LFMCommonTaskCallback<ChannelQualityModel>() {
                @Override
                public void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                    // Only reports the error; unlike the channel info job, no dialog is shown.
                    LiveReportController.getInstance().reportCommonError(
                            errorObject,serverErrorObject);
                }

                @Override
                public void onResultOk(ChannelQualityModel channelQualityModel) {
                    MGLog.d(TAG, " onSuccess : " + channelQualityModel.toString());
                    MGLog.i(TAG, ">>>>>>>> 获取清晰度成功");
                    setResult(channelQualityModel);
                    notifyJobSuccess();
                }

                @Override
                public void onResultFailure(int code, String msg, String errorCode) {
                    MGLog.e(TAG, " onFailure code : " + code + " msg: " + msg + " errorCode: " + errorCode);
                    MGLog.i(TAG, ">>>>>>>> 获取清晰度失败");
                    setResult(null);
                    // The server's code is kept in the JobError; errorCode goes only to the log.
                    notifyJobFail(new JobError(TAG, code, msg));
                }
            }, parameter);
            request.execute();
        }
    }

}
