/*
 * Fetches a live room's control configuration as a player-framework job, starting from a
 * RoomInfoModel. onRun needs the room's uid, chat flag and chat key, and builds one fetch request
 * from them. The callback stores the LiveControlConfigModel as the job result. Errors are reported
 * through LiveReportController without any dialog, and failures reach the listener as a JobError.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LiveControlConfigModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.RoomInfoModel;
import com.cyvenor.tv.nunai.live.http.parameter.LiveControlConfigFetchParameter;
import com.cyvenor.tv.nunai.live.http.request.LiveControlConfigFetchRequest;
import com.cyvenor.tv.nunai.live.http.taskcallback.CommonTaskCallback;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class BarrageConfigJob extends Job<RoomInfoModel, LiveControlConfigModel> {

    private static final String TAG = "BarrageConfigJob";

    public BarrageConfigJob(RoomInfoModel data, JobListener listener) {
        super(TAG, data, listener);
    }

    @Override
    public void onRun() {
        RoomInfoModel roomInfoModel = getData();
        // A missing room or any blank field only logs and returns: no request is sent, no result
        // is set and the listener is not called.
        if (roomInfoModel == null) {
            MGLog.d(TAG, "房间信息为空，不能获取弹幕");
            return;
        }
        String uid = roomInfoModel.getUid();
        String chatKey = roomInfoModel.getChatKey();
        String chatFlag = roomInfoModel.getChatFlag();
        if (StringUtils.equalsNull(uid) || StringUtils.equalsNull(chatFlag) || StringUtils.equalsNull(chatKey)) {
            MGLog.d(TAG, "房间信息有误，不能获取弹幕");
            return;
        }
        // The parameter takes uid, flag and key in that order, which differs from the order the
        // fields are read above.
        LiveControlConfigFetchParameter liveControlConfigFetchParameter = new LiveControlConfigFetchParameter(uid, chatFlag, chatKey);
        LiveControlConfigFetchRequest liveControlConfigFetchRequest = new LiveControlConfigFetchRequest(new CommonTaskCallback<LiveControlConfigModel>() {
            @Override
            public void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                LiveReportController.getInstance().reportCommonError(errorObject, serverErrorObject);
            }

            @Override
            public void onResultOk(LiveControlConfigModel liveControlConfigModel) {
                MGLog.d("ApiResult", "获取直播间控制消息成功");
                // A null body is only logged, and the job still succeeds with a null result, so
                // listeners must handle null.
                if (liveControlConfigModel == null) {
                    MGLog.d("ApiResult", "liveControlConfigModel is null");
                }
                setResult(liveControlConfigModel);
                notifyJobSuccess();
            }

            @Override
            public void onResultFailure(int statusCode, String errMsg, String errorCode) {
                MGLog.e("ApiResult", " onFailure code : " + statusCode + " msg: " + errMsg);
                setResult(null);
                // Unlike the activity-info job, the JobError carries the request's own status
                // code.
                JobError jobError = new JobError("ApiResult", statusCode, errMsg);
                notifyJobFail(jobError);
            }
        }, liveControlConfigFetchParameter);
        liveControlConfigFetchRequest.execute();
    }
}
