/*
 * Resolves the real carousel playback address from a dispatch URL and turns the outcome into job
 * success or failure. onRun checks the input model, builds a parameter from the dispatch URL and
 * server IPs, and fires a request whose callback decides the result. Each terminal callback path
 * calls setResult, notifies the job, and posts a dispatcher-step CDN event through
 * postCdnApiEvent. Failure paths also call onApiError to report the error and show a dialog, while
 * retries in between only post non-final CDN events.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.RetryCallback;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.CarouselCDNUrlModel;
import com.cyvenor.tv.nunai.live.data.model.CdnUrlNeedModel;
import com.cyvenor.tv.nunai.live.http.parameter.CarouselCDNUrlParameter;
import com.cyvenor.tv.nunai.live.http.request.CarouselCDNUrlGetRequest;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.report.ErrorReportHelper;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.utils.DialogHelper;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;
import com.cyvenor.tv.sdk.reporter.player.cdn.CDNErrorCode;
import com.cyvenor.tv.sdk.reporter.player.cdn.PlayStep;

/**
 * Job that takes a CdnUrlNeedModel as input and yields a CarouselCDNUrlModel; the result is set to
 * null on every failure path.
 */
public class CarouselCDNUrlGetJob extends Job<CdnUrlNeedModel, CarouselCDNUrlModel> {

    private static final String TAG = "CarouselCDNUrlGetJob";
    private final long DATA_ERROR_CONSUME_TIME = -1;

    public CarouselCDNUrlGetJob(CdnUrlNeedModel cdnUrlNeedModel, JobListener jobListener) {
        super(TAG, cdnUrlNeedModel, jobListener);
    }

    @Override
    public void onRun() {
        CdnUrlNeedModel cdnUrlNeedModel = getData();
        //数据检查
        if(cdnUrlNeedModel == null || StringUtils.equalsNull(cdnUrlNeedModel.getDispatchUrl())){
            MGLog.d(TAG, "数据致命错误，不能请求轮播真实播放地址");
            PlayCompatLogic.getInstance().runErrorLogic(null);
            return;
        }
        MGLog.i(TAG, ">>>>>>>> 轮播获取真实播放地址");
        CarouselCDNUrlParameter parameter = new CarouselCDNUrlParameter(cdnUrlNeedModel.getDispatchUrl(),
                cdnUrlNeedModel.getSvrips());
        // The anonymous callback holds all the result handling; the execute call at the end only
        // starts the request.
        CarouselCDNUrlGetRequest request = new CarouselCDNUrlGetRequest(new RetryCallback<CarouselCDNUrlModel>() {
            @Override
            public void onSuccess(ResultObject<CarouselCDNUrlModel> resultObj) {
                // A null wrapper carries no timing or URL, so the CDN event uses -1 and null, and
                // its code is built from -15907 as a dispatcher unknown error.
                if (resultObj == null) {
                    MGLog.d(TAG, " onSuccess ,but resultObject is null ");

                    //调用失败Job返回
                    setResult(null);
                    notifyJobFail(new JobError(TAG, -15907, "接口返回失败"));
                    onApiError(null,null);
                    postCdnApiEvent(true,true, CDNErrorCode.getDispatcherUnknownError(String.valueOf(-15907)),
                            -1,null);
                }else{
                    CarouselCDNUrlModel carouselCDNUrlModel = resultObj.getResult();
                    if (carouselCDNUrlModel == null) {
                        MGLog.d(TAG, " onSuccess ,but result is null ");
                        // This branch and the null-result branch above call notifyJobFail,
                        // so the listener hears the failure from them.
                        setResult(null);
                        notifyJobFail(new JobError(TAG, -100, "接口返回失败"));
                        // onApiError receives a wrapper whose result is null, so the server error
                        // object is built with errno "-1" instead of the wrapper's errno.
                        onApiError(resultObj,null);
                        postCdnApiEvent(true,true, "204000",
                                resultObj.getConsumeTime(), resultObj.getRequestUrl());
                    } else if ("ok".equals(carouselCDNUrlModel.getStatus())) {
                        MGLog.i(TAG, ">>>>>>>> 轮播获取真实播放地址成功");
                        setResult(carouselCDNUrlModel);
                        notifyJobSuccess();
                        // Success posts code "200" with isResponse and isFinal both true, the same
                        // flags the data-error paths above use.
                        postCdnApiEvent(true,true, "200",
                                resultObj.getConsumeTime(), resultObj.getRequestUrl());
                    } else {
                        final String msg = "接口返回失败";
                        MGLog.i(TAG, ">>>>>>>> 轮播获取真实播放地址失败");
                        setResult(null);
                        notifyJobFail(new JobError(TAG, -100, msg));
                        // Here the result is non-null, so onApiError builds the server error
                        // object from the wrapper's errno.
                        onApiError(resultObj,null);
                        postCdnApiEvent(true,true, "204000",
                                resultObj.getConsumeTime(), resultObj.getRequestUrl());
                    }
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                MGLog.i(TAG, ">>>>>>>> 轮播获取真实播放地址失败");
                int statusCode;
                int errorType;
                long consumeTime = -1;
                String url;
                // Without an error object, defaults are used: status -15907, error type -1,
                // consume time -1 and no URL. For example, a null object yields JobError code
                // -15907 with the given msg.
                if (errorObject == null) {
                    MGLog.d(TAG, "errorObject is null");
                    statusCode = -15907;
                    errorType = -1;
                    url = null;
                }else{
                    statusCode = errorObject.getStatusCode();
                    errorType = errorObject.getErrorType();
                    consumeTime = errorObject.getConsumeTime();
                    url = errorObject.getRequestUrl();
                }
                MGLog.e(TAG, " onFailure code : " + statusCode + " msg: " + msg);
                setResult(null);
                notifyJobFail(new JobError(TAG, statusCode, msg));
                postCdnApiEvent(false, true,
                        ErrorReportHelper.getCdnErrCodeWhenFail(statusCode, errorType, true),
                        consumeTime,url);

                // Reporting and the dialog come after the job has already failed and the CDN event
                // has been posted. No result wrapper is passed, so onApiError builds no server
                // error object.
                onApiError(null,errorObject);
            }

            @Override
            public void onRetryError(ErrorObject errorObject, int retry, int totalCount) {
                MGLog.d(TAG,"onRetryError,totalCount:"+totalCount);
                final int statusCode;
                final int errorType;
                long consumeTime = -1;
                String url;
                if (errorObject != null) {
                    consumeTime = errorObject.getConsumeTime();
                    url = errorObject.getRequestUrl();
                    statusCode = errorObject.getStatusCode();
                    errorType = errorObject.getErrorType();
                } else {
                    consumeTime = -1;
                    url = null;
                    statusCode = -15907;
                    errorType = -1;
                }
                postCdnApiEvent(false, false,
                        ErrorReportHelper.getCdnErrCodeWhenFail(statusCode, errorType, true),
                        consumeTime,url);
            }
        }, parameter);
        request.execute();
    }

    /**
     * post接口返回消息
     * @param isResponse 是否将接口设置为已经响应
     * @param isFinal 是否最终调用请求
     * @param errorCode 错误码
     * @param responseTime 数据返回所耗用的时间
     * @param requestUrl 请求使用的接口地址
     */
    protected void postCdnApiEvent(boolean isResponse, boolean isFinal, String errorCode,
                                 long responseTime, String requestUrl) {
        LiveEventBusHelper.postCDNApiResultEvent(isResponse,isFinal,errorCode,responseTime,
                PlayStep.ACCESS_DISPATCHER, requestUrl);
    }

    /**
     * 调用失败Job返回
     * @param resultObject 返回对象
     * @param errorObject 错误对象
     */
    private void onApiError(ResultObject resultObject, ErrorObject errorObject) {
        final ServerErrorObject serverErrorObject; //服务器的错误信息
        //组装服务器错误数据
        if(resultObject == null){
            serverErrorObject = null;
        } else {
            // A wrapper without a parsed result gets errno "-1" in place of its own errno.
            if(resultObject.getResult() == null){
                serverErrorObject = ErrorReportHelper.getServerErrorObject(
                        "-1",
                        resultObject.getMsg(),
                        resultObject.getRequestMethod(),
                        resultObject.getRequestUrl(),
                        resultObject.getTraceId());
            } else {
                serverErrorObject = ErrorReportHelper.getServerErrorObject(
                        resultObject.getErrno(),
                        resultObject.getMsg(),
                        resultObject.getRequestMethod(),
                        resultObject.getRequestUrl(),
                        resultObject.getTraceId());
            }
        }

        //数据上报接口错误
        LiveReportController.getInstance().reportPlayerError(
                errorObject,serverErrorObject);

        //显示对话框
        DialogHelper.showErrorDialog(errorObject,serverErrorObject);
    }

}
