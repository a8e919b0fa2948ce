/*
 * Fetches channel information for the channel id in the live player data. Missing input is routed
 * to the shared PlayCompatLogic error handling instead of the job listener. Otherwise a request is
 * executed whose callback reports errors and shows them in a dialog. On success it sets the model
 * as the result; on failure it clears the result and fails the job with the server code.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.ChannelInfoModel;
import com.cyvenor.tv.nunai.live.http.parameter.ChannelInfoParameter;
import com.cyvenor.tv.nunai.live.http.request.ChannelInfoGetRequest;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.utils.DialogHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class ChannelInfoFetchJob extends Job<LivePlayerData, ChannelInfoModel> {

    private static final String TAG = "ChannelInfoFetchJob";

    public ChannelInfoFetchJob(LivePlayerData livePlayerData) {
        super(TAG, livePlayerData);

    }

    public ChannelInfoFetchJob(LivePlayerData livePlayerData, JobListener jobListener) {
        super(TAG, livePlayerData, jobListener);

    }

    @Override
    public void onRun() {
        MGLog.i(TAG, ">>>>>>>> 获取频道信息");
        final LivePlayerData playerData = getData();
        if (playerData == null) {
            // Null data triggers the shared error logic with a null argument, so that logic
            // receives no player data.
            PlayCompatLogic.getInstance().runErrorLogic(null);
        } else {
            String channelId = playerData.getChannelId();


            if (StringUtils.equalsNull(channelId)) {
                MGLog.e(TAG, "Channel id is null");
                // A null-like channel id also goes to the shared error logic, this time with the
                // player data, and no request is sent.
                PlayCompatLogic.getInstance().runErrorLogic(playerData);
            } else {
                ChannelInfoParameter parameter = new ChannelInfoParameter(channelId);
                ChannelInfoGetRequest request = new ChannelInfoGetRequest(new LFMCommonTaskCallback<ChannelInfoModel>() {
                    @Override
                    public void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                        //数据上报接口错误
                        LiveReportController.getInstance().reportCommonError(
                                errorObject,serverErrorObject);

                        //弹出对话框
                        DialogHelper.showErrorDialog(errorObject,serverErrorObject);
                    }

                    @Override
                    public void onResultOk(ChannelInfoModel channelInfoModel) {
                        // Logs the full model at debug level and a progress marker at info level
                        // before storing the result.
                        MGLog.d(TAG, " onSuccess : " + channelInfoModel.toString());
                        MGLog.i(TAG, ">>>>>>>> 获取频道信息成功");
                        setResult(channelInfoModel);
                        notifyJobSuccess();
                    }

                    @Override
                    public void onResultFailure(int code, String msg, String errorCode) {
                        MGLog.e(TAG, " onFailure code : " + code + " msg: " + msg + " errorCode: " + errorCode);
                        MGLog.i(TAG, ">>>>>>>> 获取频道信息失败");
                        setResult(null);
                        // The server's code passes through unchanged; errorCode appears only in
                        // the log.
                        notifyJobFail(new JobError(TAG, code, msg));
                    }

                }, parameter);
                request.execute();
            }
        }
    }
}
