/*
 * Fetches the info for an activity live stream as a player-framework job. onRun reads the activity
 * id from the job's LivePlayerData and sends one request. The callback stores the parsed
 * ActivityLiveInfoModel as the job result and then signals success, or signals failure with a
 * JobError. Missing data or a blank id go to PlayCompatLogic's error handling, and no request is
 * sent.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.ActivityLiveInfoModel;
import com.cyvenor.tv.nunai.live.http.parameter.ActivityLiveInfoParameter;
import com.cyvenor.tv.nunai.live.http.request.ActivityLiveInfoRequest;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.utils.DialogHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class ActivityLiveInfoJob extends Job<LivePlayerData, ActivityLiveInfoModel> {
    private static final String TAG = "ActivityLiveInfoJob";

    /**
     * Constructor without a listener; the other constructor passes a JobListener to the base Job.
     */
    public ActivityLiveInfoJob(LivePlayerData data) {
        super(TAG, data);
    }

    public ActivityLiveInfoJob(LivePlayerData data, JobListener listener) {
        super(TAG, data, listener);
    }

    @Override
    public void onRun() {
        LivePlayerData liveData = getData();
        // Without data there is nothing to request, so the error logic gets null and the job
        // returns without notifying success or failure.
        if (liveData == null) {
            PlayCompatLogic.getInstance().runErrorLogic(null);
            return;
        }
        String activityId = liveData.getActivityId();
        // A blank activity id also stops here, but the error logic is handed the data object
        // itself.
        if (StringUtils.equalsNull(activityId)) {
            MGLog.d(TAG, "活动id为空，不能起播！");
            PlayCompatLogic.getInstance().runErrorLogic(liveData);
            return;
        }
        ActivityLiveInfoParameter parameter = new ActivityLiveInfoParameter(activityId);
        ActivityLiveInfoRequest request = new ActivityLiveInfoRequest(new LFMCommonTaskCallback<ActivityLiveInfoModel>() {

            // Server and network errors are reported and also shown to the user in an error
            // dialog.
            @Override
            public void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                LiveReportController.getInstance().reportCommonError(errorObject, serverErrorObject);
                DialogHelper.showErrorDialog(errorObject,serverErrorObject);
            }

            @Override
            public void onResultOk(ActivityLiveInfoModel result) {
                MGLog.d(TAG, " onSuccess : " + result.toString());
                // The result is set before notifying, so listeners that read the job's result see
                // this model.
                setResult(result);
                notifyJobSuccess();
            }

            @Override
            public void onResultFailure(int statusCode, String errMsg, String serverCode) {
                MGLog.e(TAG, " onFailure code : " + statusCode + " msg: " + errMsg + " errorCode: " + serverCode);
                setResult(null);
                // Failure carries the fixed code -100 with the server message, not the request's
                // status code.
                JobError jobError = new JobError(TAG, -100, errMsg);
                notifyJobFail(jobError);
            }
        }, parameter);
        request.execute();
    }
}
