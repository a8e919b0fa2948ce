/*
 * Shared base for auth jobs that run on LivePlayerData. A subclass validates its data in
 * checkDataOk and sends a request whose callback is a BaseAuthTaskCallback. That callback turns
 * each outcome into a job success or failure, an error report, and a CDN API-result event. When
 * auth does not pass, selected codes rerun onRun on the same job up to a per-instance cap, and
 * other codes go to an optional AuthNotGoListener.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.apibase.LFMBaseResponseModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.RetryBaseTaskCallback;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.controller.AuthController;
import com.cyvenor.tv.nunai.live.report.ErrorReportHelper;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.utils.DialogHelper;
import com.cyvenor.tv.nunai.live.utils.LiveErrorCodeTransformer;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;
import com.cyvenor.tv.sdk.reporter.player.cdn.CDNErrorCode;
import com.cyvenor.tv.sdk.reporter.player.cdn.PlayStep;

public abstract class BaseAuthJob<T> extends Job<LivePlayerData, T> {
    private String mTag;

    /**
     * As an inner class, the callback sets the enclosing job's result and notifies that job's
     * listener.
     */
    protected class BaseAuthTaskCallback extends RetryBaseTaskCallback<T> {
        @Override
        public void reportError(final ErrorObject error, ServerErrorObject serverError) {
            // A server code other than "-1" is normalized through LiveErrorCodeTransformer and
            // reported under the new code, except "needPay" and "userKicked", which are not
            // reported here; this path never shows a dialog.
            if (needSpecialDeal(serverError)) {
                String unitCode = LiveErrorCodeTransformer.transformErrorCode(serverError.getServerCode());
                if (!"needPay".equals(unitCode) && !"userKicked".equals(unitCode)) {
                    serverError.updateErrorCode(unitCode);
                    LiveReportController.getInstance().reportPlayerError(error, serverError);
                }
            } else {
                // With no server error, or with code "-1", the error is reported unchanged and a
                // dialog is shown.
                LiveReportController.getInstance().reportPlayerError(error, serverError);
                DialogHelper.showErrorDialog(error,serverError);
            }
        }

        /**
         * Posts a non-final failure event for each failed attempt; with no error object the event
         * uses consume time -1, no url, status -15907 and type -1.
         */
        @Override
        public void onRetryError(ErrorObject error, int retryTime, int totalRetryCount) {
            long consumeTime;
            String url;
            int statusCode;
            int type;
            if (error == null) {
                consumeTime = -1;
                url = null;
                statusCode = -15907;
                type = -1;
            } else {
                consumeTime = error.getConsumeTime();
                url = error.getRequestUrl();
                statusCode = error.getStatusCode();
                type = error.getErrorType();
            }
            postCdnApiEvent(false, false, ErrorReportHelper.getCdnErrCodeWhenFail(statusCode, type, false), consumeTime, url);

        }

        @Override
        public void onResultOk(T t, long consumeTime, String url) {
            MGLog.d("ApiResult", " onSuccess : " + t.toString());
            setResult(t);
            notifyJobSuccess();
            postCdnApiEvent(true, true, "200", consumeTime, url);
        }

        @Override
        public void onResultFailure(int statusCode, String errMsg, int errorType, long consumeTime, String url) {
            MGLog.e("ApiResult", " onFailure code : " + statusCode + " msg: " + errMsg + " errorType: " + errorType);
            setResult(null);
            JobError jobError = new JobError("ApiResult", statusCode, errMsg);
            notifyJobFail(jobError);
            // Status -15907 is posted as a final event marked successful with the media-unknown
            // code; any other status is posted as a final failure with a code built from the
            // status and error type.
            if (statusCode == -15907) {
                postCdnApiEvent(true, true, CDNErrorCode.getMediaUnknownError(String.valueOf(-15907)), consumeTime, url);
            } else {
                postCdnApiEvent(false, true, ErrorReportHelper.getCdnErrCodeWhenFail(statusCode, errorType, false), consumeTime, url);
            }
        }

        @Override
        public void onResultNotOk(LFMBaseResponseModel<T> baseResponseModel, long consumeTime, String url) {
            // The request succeeded but auth did not pass; a null body fails the job with -15907.
            if (baseResponseModel == null) {
                MGLog.d("ApiResult", " onSuccess but Auth not pass , and result is null");
                setResult(null);
                notifyJobFail(new JobError("ApiResult", -15907, "auth result is null"));
                postCdnApiEvent(true, false, CDNErrorCode.getMediaUnknownError(String.valueOf(-15907)), consumeTime, url);
            } else {
                String code = baseResponseModel.getRealCode();
                MGLog.d("ApiResult", " onSuccess but Auth not pass: " + baseResponseModel.getRealMsg());
                // A retriable code reruns onRun, and any other code, or a retriable one past the
                // cap, goes to the not-go listener; neither branch notifies the job, and both post
                // a non-final event.
                if (isShouldRetry(code)) {
                    doRetry();
                } else {
                    disposeWhenAuthNotGo(code);
                }
                postCdnApiEvent(true, false, ErrorReportHelper.getCdnErrCodeWhenNotGo(code), consumeTime, url);
            }
        }

        // Server codes other than "-1" are handled without showing the error dialog
        private boolean needSpecialDeal(ServerErrorObject serverError) {
            if (serverError == null) {
                return false;
            } else {
                return !"-1".equals(serverError.getServerCode());
            }
        }
    }

    public BaseAuthJob(String taskName, LivePlayerData data) {
        super(taskName, data);
        this.mTag = taskName;
    }

    public BaseAuthJob(String taskName, LivePlayerData data, JobListener<Job<LivePlayerData,T>> listener) {
        super(taskName, data, listener);
        this.mTag = taskName;
    }

    /**
     * mRetryTimes grows by one per doRetry and is not reset in this class, so the cap covers the
     * job object's whole life.
     */
    private final int MAX_RETRY_TIMES = 3;
    protected int mRetryTimes = 0;

    private AuthController.AuthNotGoListener mAuthNotGoListener;

    public void setAuthNotGoListener(AuthController.AuthNotGoListener authNotGoListener) {
        this.mAuthNotGoListener = authNotGoListener;
    }

    protected void doRetry() {
        // Example: the count starts at 0 and isShouldRetry allows a retry while it is at most 3,
        // so four retries run and a fifth not-passing response, at count 4, goes to
        // disposeWhenAuthNotGo.
        mRetryTimes++;
        MGLog.d(mTag, " 鉴权重试: 第" + mRetryTimes + "次");
        // In CarouselAuthJob, onRun revalidates the data and sends a new request with a new
        // callback.
        onRun();
    }

    // Auth is retried only for these server codes
    protected boolean isShouldRetry(String code) {
        if (mRetryTimes <= MAX_RETRY_TIMES) {
            return "2040321".equals(code) || "2040330".equals(code)
                    || "2040302".equals(code) || "2040350".equals(code);

        } else {
            MGLog.d(mTag, "retryTime > 3, stop");
            return false;
        }
    }


    protected void disposeWhenAuthNotGo(String code) {
        // Without a listener, a code that is not retried gets no further handling from this job.
        if (mAuthNotGoListener != null) {
            mAuthNotGoListener.onAuthNotGo(code);
        }
    }

    protected void postCdnApiEvent(boolean isSuccess, boolean isFinally, String code, long consumeTime, String url) {
        // Every event from these jobs is tagged with the ACCESS_CMS_ADSERVER play step.
        LiveEventBusHelper.postCDNApiResultEvent(isSuccess, isFinally, code, consumeTime, PlayStep.ACCESS_CMS_ADSERVER, url);
    }

    protected abstract boolean checkDataOk(LivePlayerData liveData);
}
