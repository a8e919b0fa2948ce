/*
 * Fetches the play bill for the channel in the live player data and hands it to the job listener.
 * onRun reads the channel id, builds a play bill request and executes it. The callback either sets
 * the result and reports success, or clears the result and fails the job. Errors go to the common
 * error report, and no dialog is shown.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.CarouselPlayBillModel;
import com.cyvenor.tv.nunai.live.http.parameter.PlayBillParameter;
import com.cyvenor.tv.nunai.live.http.request.PlayBillGetRequest;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class CarouselPlayBillJob extends Job<LivePlayerData, CarouselPlayBillModel> {

    private static final String TAG = "CarouselPlayBillJob";

    public CarouselPlayBillJob(LivePlayerData livePlayerData, JobListener jobListener) {
        super(TAG, livePlayerData, jobListener);
    }

    @Override
    public void onRun() {
        LivePlayerData playerData = getData();
        // With null data or a null-like channel id, onRun sends no request and at most writes a
        // log line.
        if (playerData != null) {
            String channelId = playerData.getChannelId();


            if (StringUtils.equalsNull(channelId)) {
                MGLog.d(TAG, "Channel id is null");
            } else {
                PlayBillParameter parameter = new PlayBillParameter(channelId);
                PlayBillGetRequest request = new PlayBillGetRequest(new LFMCommonTaskCallback<CarouselPlayBillModel>() {
                    @Override
                    public void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                        // Only reports the error; unlike the channel info and category list jobs,
                        // no dialog is shown here.
                        LiveReportController.getInstance().reportCommonError(
                                errorObject,serverErrorObject);
                    }

                    @Override
                    public void onResultOk(CarouselPlayBillModel carouselPlayBillModel) {
                        // The model's toString goes to the debug log before the model becomes the
                        // job result.
                        MGLog.d(TAG, " onSuccess : " + carouselPlayBillModel.toString());
                        setResult(carouselPlayBillModel);
                        notifyJobSuccess();
                    }

                    @Override
                    public void onResultFailure(int code, String msg, String errorCode) {
                        MGLog.e(TAG, " onFailure code : " + code + " msg: " + msg + " errorCode: " + errorCode);
                        setResult(null);
                        // The failure code is always -100; the server's code and errorCode appear
                        // only in the log line above.
                        notifyJobFail(new JobError(TAG, -100, msg));
                    }
                }, parameter);
                request.execute();
            }
        }
    }
}
