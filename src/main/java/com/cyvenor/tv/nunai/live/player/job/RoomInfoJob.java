/*
 * Fetches details for a room id taken as the job's data and hands back a RoomInfoModel through the
 * job framework. onRun sends a RoomInfoGetRequest with the fixed type TYPE_LIVE. On a good
 * response the callback converts the model with DataUtils and signals success; on failure it
 * clears the result and signals a JobError. Errors are also reported to LiveReportController.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.RoomDetailResponseModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.RoomInfoModel;
import com.cyvenor.tv.nunai.live.http.parameter.RoomInfoParameter;
import com.cyvenor.tv.nunai.live.http.request.RoomInfoGetRequest;
import com.cyvenor.tv.nunai.live.http.taskcallback.CommonTaskCallback;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

/**
 * 获取房间信息
 */

public class RoomInfoJob extends Job<String, RoomInfoModel> {
    private static final String TAG = "RoomInfoJob";
    /**
     * Request type value sent in RoomInfoParameter for every request this job makes.
     */
    private final int TYPE_LIVE = 0;

    public RoomInfoJob(String data, JobListener listener) {
        super(TAG, data, listener);
    }

    @Override
    public void onRun() {
        String roomId = getData();
        RoomInfoParameter roomInfoParameter = new RoomInfoParameter(roomId, TYPE_LIVE);
        RoomInfoGetRequest request = new RoomInfoGetRequest(new CommonTaskCallback<RoomDetailResponseModel>() {
            @Override
            public void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                LiveReportController.getInstance().reportCommonError(errorObject, serverErrorObject);
            }

            @Override
            public void onResultOk(RoomDetailResponseModel roomDetailResponseModel) {
                RoomInfoModel roomInfo = DataUtils.getRoomInfo(roomDetailResponseModel);
                // The result is set before notifyJobSuccess, so the listener can read it when
                // notified.
                setResult(roomInfo);
                notifyJobSuccess();
            }

            @Override
            public void onResultFailure(int httpCode, String message, String errCode) {
                MGLog.e("ApiResult", " onFailure code : " + httpCode + " msg: " + message);

                // Leaves the job result null, so a listener reading it after a failure gets no
                // room.
                setResult(null);
                // The JobError carries the HTTP code and message under the tag "ApiResult".
                JobError jobError = new JobError("ApiResult", httpCode, message);

                notifyJobFail(jobError);
            }
        }, roomInfoParameter);
        request.execute();
    }
}
