/*
 * Requests the boot ad by POST and decides whether the request succeeded. requestData builds a
 * request body with the boot ad position, stores the caller's callback and sends the request. The
 * response text is parsed as JSON into a BootAdResult. Only a parsed result whose err_code is 200
 * counts as success. Every other outcome calls back with false and reports an error. A server-side
 * failure carries a built error object, while a transport failure carries only the error type.
 */
package com.cyvenor.tv.sdk.ad.boot;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.lib.utils.DialogDisplayUtil;
import com.cyvenor.tv.sdk.ad.http.GetBootAdParameter;
import com.cyvenor.tv.sdk.ad.http.GetBootAdRequest;
import com.cyvenor.tv.sdk.ad.http.ReqAdInfo;
import com.cyvenor.tv.sdk.ad.http.model.BootAdResult;
import com.cyvenor.tv.sdk.ad.utils.AdConstants;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;

/**
 * 开机广告数据请求，获取广告数据并判断是否请求成功.
 */
public class BootAdModelImpl implements IBootAdModel {
    private final String TAG = "BootAdModelImpl";
    /**
     * Replaced on each requestData call, so responses are delivered to the most recent caller.
     */
    private ResultCallback mResultCallback;

    //请求成功的状态码
    private static final int SUCCESS_CODE = 200; //OTT开机广告接口请求成功：200

    @Override
    public void requestData(ResultCallback resultCallback) {
        mResultCallback = resultCallback;
        GetBootAdParameter param = new GetBootAdParameter(getReqAdInfo());
        new GetBootAdRequest(mCallBack, param).execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }

    private TaskCallback<String> mCallBack = new TaskCallback<String>() {

        @Override
        public void onSuccess(ResultObject<String> resultObject) {
            // A parse exception is swallowed and leaves the result null, which then takes the
            // failure branch below.
            BootAdResult bootAdResult = null;
            try {
                bootAdResult = JSON.parseObject(resultObject.getResult(), BootAdResult.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bootAdResult != null && bootAdResult.getErr_code() == SUCCESS_CODE) {
                onGetAdResultSuccess(bootAdResult);
            } else {
                // A fixed code used for any unparsable or non-200 response; it also selects the
                // displayed error message.
                String errCode = "2010205";
                ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
                // The server's own code is added only when parsing succeeded, for example err_code
                // 500 becomes "500".
                if (bootAdResult != null) {
                    builder.buildServerCode(String.valueOf(bootAdResult.getErr_code()));
                }
                builder.buildTraceId(resultObject.getTraceId());
                builder.buildRequestUrl(resultObject.getRequestUrl());
                builder.buildRequestMethod("post");
                builder.buildErrorCode(errCode);
                builder.buildErrorMessage(DialogDisplayUtil.getErrorMsgByCode(errCode));
                onGetAdResultFail(bootAdResult, builder.build(), null);
            }
        }

        @Override
        public void onFailure(ErrorObject errorType, String errorMsg) {
            // A transport failure has no parsed result and no server error object; only the error
            // type is passed on.
            onGetAdResultFail(null, null, errorType);
        }
    };

    /**
     * The device and extra info objects are left at their defaults; only the position info is
     * filled, with the boot ad position constants and allowad set to 0.
     */
    private ReqAdInfo getReqAdInfo() {
        ReqAdInfo reqAdInfo = new ReqAdInfo();
        ReqAdInfo.ReqDeviceInfo reqDeviceInfo = new ReqAdInfo.ReqDeviceInfo();
        reqAdInfo.setC(reqDeviceInfo);
        ReqAdInfo.ReqExtraInfo reqExtraInfo = new ReqAdInfo.ReqExtraInfo();
        reqAdInfo.setEx(reqExtraInfo);
        ReqAdInfo.ReqAdPosInfo reqAdPosInfo = new ReqAdInfo.ReqAdPosInfo();
        reqAdPosInfo.setP(AdConstants.REQ_AD_POS_INFO_P_VALUE);
        reqAdPosInfo.setAid(AdConstants.REQ_AD_BOOT_AID);
        reqAdPosInfo.setAllowad(0);
        reqAdInfo.setM(reqAdPosInfo);
        return reqAdInfo;
    }

    private void onGetAdResultSuccess(BootAdResult bootAdResult) {
        if (mResultCallback != null) {
            mResultCallback.onResult(bootAdResult, true);
        }
    }

    private void onGetAdResultFail(BootAdResult bootAdResult, ServerErrorObject errorObject, ErrorObject errorType) {
        MGLog.d(TAG, "onGetAdResultFail. errorObject: " + errorObject + " ,errorType: " + errorType);
        if (mResultCallback != null) {
            // On a non-200 response the parsed result is still passed along, so callers must check
            // the flag rather than whether the result is null.
            mResultCallback.onResult(bootAdResult, false);
        }
        // Runs after the callback; depending on the path, either errorType or errorObject is null.
        ErrorReporter.getInstance().reportErrorInfo("", errorType, errorObject);
    }
}
