/*
 * Fetches a token response for barrage from the job's LiveOptsModel. onRun sends one request built
 * straight from that data. The callback stores the MqttTokenResponseModel as the result and
 * signals success, or clears the result and signals failure. Errors are reported through
 * LiveReportController without a dialog.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LiveOptsModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.MqttTokenResponseModel;
import com.cyvenor.tv.nunai.live.http.parameter.MqttTokenFetchParameter;
import com.cyvenor.tv.nunai.live.http.request.MqttTokenFetchRequest;
import com.cyvenor.tv.nunai.live.http.taskcallback.CommonTaskCallback;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class BarrageTokenJob extends Job<LiveOptsModel, MqttTokenResponseModel> {

    private static final String TAG = "BarrageTokenJob";

    public BarrageTokenJob(LiveOptsModel data, JobListener listener) {
        super(TAG, data, listener);
    }

    @Override
    public void onRun() {
        LiveOptsModel opts = getData();
        // The options go into the parameter as they are; unlike the other jobs here, onRun checks
        // nothing before sending the request.
        MqttTokenFetchParameter mqttTokenFetchParameter = new MqttTokenFetchParameter(opts);
        MqttTokenFetchRequest mqttTokenFetchRequest = new MqttTokenFetchRequest(new CommonTaskCallback<MqttTokenResponseModel>() {

            @Override
            public void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                LiveReportController.getInstance().reportCommonError(errorObject, serverErrorObject);
            }

            @Override
            public void onResultOk(MqttTokenResponseModel model) {
                // Whatever model the request returns becomes the result before success is
                // signalled.
                setResult(model);
                notifyJobSuccess();
            }

            @Override
            public void onResultFailure(int statusCode, String errMsg, String errorCode) {
                MGLog.e("ApiResult", " onFailure code : " + statusCode + " msg: " + errMsg);
                setResult(null);
                // Failure is signalled with no JobError, so listeners get no status code or
                // message from this job.
                notifyJobFail(null);
            }

        }, mqttTokenFetchParameter);
        mqttTokenFetchRequest.execute();
    }
}
