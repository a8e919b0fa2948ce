package com.cyvenor.tv.sdk.paycenter.mgtv;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.paycenter.interfaces.IInfoFetcher;
import com.cyvenor.tv.sdk.paycenter.interfaces.InfoFetcherCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBaseBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.OsPayQrCodeInfoParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.OsPayQrCodePollingParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterBaseParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterProductInfoParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterReportParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterThirdPollingParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterThirdQrCodeParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.request.OsPayQrCodeInfoRequest;
import com.cyvenor.tv.sdk.paycenter.mgtv.request.OsPayQrCodePollingRequest;
import com.cyvenor.tv.sdk.paycenter.mgtv.request.PayCenterBaseRequest;
import com.cyvenor.tv.sdk.paycenter.mgtv.request.PayCenterProductInfoRequest;
import com.cyvenor.tv.sdk.paycenter.mgtv.request.PayCenterReportRequest;
import com.cyvenor.tv.sdk.paycenter.mgtv.request.PayCenterThirdPollingQrCodeRequest;
import com.cyvenor.tv.sdk.paycenter.mgtv.request.PayCenterThirdQrCodeRequest;

import java.lang.reflect.ParameterizedType;

/**
 * 支付中心的信息获取，由PaySystem按类名加载：按params的类型选出请求，把网络回调转给调用方的回调
 */
public class MgtvInfoFetcherImpl implements IInfoFetcher {

    @Override
    public <T extends PayCenterBaseBean> void fetchProductInfo(final InfoFetcherCallback<T> callback, PayCenterBaseParams params) {
        TaskCallback taskCallback = new TaskCallback<T>() {
            @Override
            public void onSuccess(ResultObject<T> result) {
                if (callback == null) {
                    return;
                }
                T bean = result.getResult();
                // 没有data时按回调的泛型建一个空bean，带上信封里的errno和msg
                if (bean == null) {
                    try {
                        Class classType = (Class) (((ParameterizedType) callback.getClass()
                                .getGenericInterfaces()[0]).getActualTypeArguments()[0]);
                        bean = (T) classType.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean == null) {
                        callback.onFaliure(new ErrorObject(), result.getMsg());
                        return;
                    }
                }
                if (StringUtils.equalsNull(bean.getMgtvPayCenterErrorCode())) {
                    bean.setMgtvPayCenterErrorCode(result.getErrno());
                }
                if (StringUtils.equalsNull(bean.getMgtvPayCenterErrorMsg())) {
                    bean.setMgtvPayCenterErrorMsg(result.getMsg());
                }
                bean.setBaseParameter(result.getRequestParam());
                bean.setReportRequestUrl(result.getRequestUrl());
                bean.setReportTraceId(result.getTraceId());
                callback.onFetchSuccess(bean);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                if (callback != null) {
                    callback.onFaliure(errorObject, msg);
                }
            }
        };

        PayCenterBaseRequest request = null;
        if (params instanceof PayCenterProductInfoParams) {
            request = new PayCenterProductInfoRequest(taskCallback, params);
        } else if (params instanceof PayCenterThirdQrCodeParams) {
            request = new PayCenterThirdQrCodeRequest(taskCallback, params);
        } else if (params instanceof PayCenterThirdPollingParams) {
            request = new PayCenterThirdPollingQrCodeRequest(taskCallback, params);
        } else if (params instanceof OsPayQrCodeInfoParams) {
            request = new OsPayQrCodeInfoRequest(taskCallback, params);
        } else if (params instanceof OsPayQrCodePollingParams) {
            request = new OsPayQrCodePollingRequest(taskCallback, params);
        } else if (params instanceof PayCenterReportParams) {
            request = new PayCenterReportRequest(taskCallback, params);
        }
        if (request != null) {
            request.run();
        }
    }
}
