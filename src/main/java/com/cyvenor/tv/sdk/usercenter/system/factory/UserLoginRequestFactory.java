/*
 * Builds login-related request tasks (identify code, code or password login, logout, QR connect
 * and polling) by matching the params object's exact runtime class name to one request type. The
 * shared adapter callback takes the parsed bean or reflectively creates an empty one from the
 * callback's type argument. It fills missing error text and code from the result, stamps request
 * details, and forwards the bean. Transport failures are passed on as they are, and a bean that
 * cannot be obtained goes to callBackFail.
 */
package com.cyvenor.tv.sdk.usercenter.system.factory;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseParams;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.user_login.UserIdentifyCodeRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.user_login.UserLoginByIdentifyCodeRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.user_login.UserLoginByPwdRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.user_login.UserLoginOutRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.user_login.UserLoginPollingRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.user_login.UserQrConnectRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.user_login.UserQrConnectWeChartRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.user_login.UserWeChartLoginPollingRequest;

import java.lang.reflect.ParameterizedType;

/**
 * 登录任务工厂
 */
public class UserLoginRequestFactory extends IUserFactory {
    private static final String TAG = "UserLoginRequestFactory";
    /**
     * Joined with PACKAGE_NAME, so PACKAGE_NAME + PATH_PARAMS_LOGIN + ".UserLoginByPwdParams"
     * gives com.cyvenor.tv.sdk.usercenter.system.params.user_login.UserLoginByPwdParams, the name
     * getClass().getName() must return.
     */
    private static final String PATH_PARAMS_LOGIN = ".system.params.user_login";

    private static final String PARAMS_USER_IDENTIFY_CODE = PACKAGE_NAME + PATH_PARAMS_LOGIN
            + ".UserIdentifyCodeParams";

    private static final String PARAMS_USER_LOGIN_BY_IDENTIFY_CODE = PACKAGE_NAME
            + PATH_PARAMS_LOGIN + ".UserLoginByIdentifyCodeParams";

    private static final String PARAMS_USER_LOGIN_BY_PWD = PACKAGE_NAME + PATH_PARAMS_LOGIN
            + ".UserLoginByPwdParams";

    private static final String PARAMS_USER_LOGIN_OUT = PACKAGE_NAME + PATH_PARAMS_LOGIN
            + ".UserLoginOutParams";

    private static final String PARAMS_USER_LOGIN_POLLING = PACKAGE_NAME + PATH_PARAMS_LOGIN
            + ".UserLoginPollingParams";

    private static final String PARAMS_USER_QR_CONNECT = PACKAGE_NAME + PATH_PARAMS_LOGIN
            + ".UserQrConnectParams";

    /**
     * The connect and polling names of this pair are written differently
     * (UserQrWechartConnectParams versus UserWeChartLoginPollingParams), and matching is
     * case-sensitive, so each params class must carry exactly the name written here.
     */
    private static final String PARAMS_USER_QR_WECHART_CONNECT = PACKAGE_NAME + PATH_PARAMS_LOGIN
            + ".UserQrWechartConnectParams";
    
    private static final String PARAMS_USER_QR_WECHART_POLLING = PACKAGE_NAME + PATH_PARAMS_LOGIN
            + ".UserWeChartLoginPollingParams";

    @Override
    public <T extends UserCenterBaseBean> UserCenterBaseRequest getRequest(
            final IInfoFetcherTaskCallback<T> callback, UserCenterBaseParams params) {
        // Stays null for any params class not listed; a null params throws NullPointerException at
        // the first getClass() call.
        UserCenterBaseRequest task = null;

        final TaskCallback taskCallback = new TaskCallback<T>() {
            @Override
            public void onSuccess(ResultObject<T> result) {
                if (callback == null) {
                    return;
                }
                T baseBean = (T) result.getResult();

                if (baseBean == null) {
                    try {
                        // Works only when the callback's class directly implements a parameterized
                        // interface first, such as an anonymous IInfoFetcherTaskCallback<X>, and X
                        // has a callable no-arg constructor. Otherwise the cast, array access or
                        // newInstance throws, the exception is printed, and the failure path below
                        // runs.
                        Class _classType = (Class) (((ParameterizedType) callback.getClass()
                                .getGenericInterfaces()[0]).getActualTypeArguments()[0]);
                        baseBean = (T) _classType.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (baseBean == null) {
                        callBackFail(result, callback);
                        return;
                    }
                }
                // Only empty fields are filled, so error text or code already set in the parsed
                // bean is kept over the result's msg and errno.
                if (StringUtils.equalsNull(baseBean.getMgtvUserCenterErrorMsg())) {
                    baseBean.setMgtvUserCenterErrorMsg(result.getMsg());
                }

                if (StringUtils.equalsNull(baseBean.getMgtvUserCenterErrorCode())) {
                    baseBean.setMgtvUserCenterErrorCode(result.getErrno());
                }

                // Attached on every successful path so reports can trace the bean back to its
                // request.
                baseBean.setBaseParameter(result.getRequestParam());
                baseBean.setReportRequestUrl(result.getRequestUrl());
                baseBean.setReportTraceId(result.getTraceId());
                callback.onSuccess(baseBean);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String exception) {
                // Failures skip bean handling entirely and reach the caller as the transport
                // produced them.
                if (callback != null) {
                    callback.onFaliure(errorObject, exception);
                }
            }
        };

        // Dispatch compares strings rather than using instanceof, so only the exact listed classes
        // match.
        if (PARAMS_USER_IDENTIFY_CODE.equals(params.getClass().getName())) {
            task = new UserIdentifyCodeRequest(taskCallback, params);
        } else if (PARAMS_USER_LOGIN_BY_IDENTIFY_CODE.equals(params.getClass().getName())) {
            task = new UserLoginByIdentifyCodeRequest(taskCallback, params);
        } else if (PARAMS_USER_LOGIN_BY_PWD.equals(params.getClass().getName())) {
            task = new UserLoginByPwdRequest(taskCallback, params);
        } else if (PARAMS_USER_LOGIN_OUT.equals(params.getClass().getName())) {
            task = new UserLoginOutRequest(taskCallback, params);
        } else if (PARAMS_USER_LOGIN_POLLING.equals(params.getClass().getName())) {
            task = new UserLoginPollingRequest(taskCallback, params);
        } else if (PARAMS_USER_QR_CONNECT.equals(params.getClass().getName())) {
            task = new UserQrConnectRequest(taskCallback, params);
        } else if (PARAMS_USER_QR_WECHART_CONNECT.equals(params.getClass().getName())) {
            task = new UserQrConnectWeChartRequest(taskCallback, params);
        } else if (PARAMS_USER_QR_WECHART_POLLING.equals(params.getClass().getName())) {
            task = new UserWeChartLoginPollingRequest(taskCallback, params);
        }
        return task;
    }
}
