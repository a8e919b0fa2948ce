/*
 * Builds the request task for each user-info call by matching the params object's exact runtime
 * class name against a fixed table of names. Every task gets the same adapter callback, which
 * turns the transport's ResultObject into the caller's bean. It uses the parsed result or, when
 * that is null, tries to create an empty bean of the callback's declared type. It then fills in
 * the error message and code if the bean lacks them and stamps request details for reporting
 * before handing the bean on. Failures pass through unchanged, and a response that yields no bean
 * goes to callBackFail.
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
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.CheckBindMobileRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetAgreementRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetClientIpRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetRemainTicketsRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetUniCardsListRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetUniServerListRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetUsedTicketsRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetUserInfoByTicketRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetUserPurchaseRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetUserRoleRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetUserVipInfoRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.GetVipDynamicEntryRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.MachineCardBindRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.MachineCardInfoRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.UseTicketRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.UseUniCardsRequest;
import com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher.UserCardExchangeRequest;

import java.lang.reflect.ParameterizedType;

/**
 * 会员接口
 */
public class UserFetcherRequestFactory extends IUserFactory {
    private static final String TAG = "UserFetcherRequestFactory";
    /**
     * Suffix appended to PACKAGE_NAME to form full class names; for example the client IP entry
     * becomes com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetClientIpParams,
     * which must equal Class.getName() of the params object exactly.
     */
    private static final String PATH_PARAMS_FETCH = ".system.params.userinfo_fetcher";

    private static final String PARAMS_GET_CLIENTIP = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetClientIpParams";

    private static final String PARAMS_GET_AGREEMENT = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetAgreementParams";

    private static final String PARAMS_GET_USED_TICKET = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetUsedTicketsParams";

    private static final String PARAMS_GET_USERINFO_BY_TICKET = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetUserInfoByTicketParams";

    private static final String PARAMS_GET_PURCHASE = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetUserPurchaseParams";

    private static final String PARAMS_GET_REMAIN_TICKET = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetUserRemainTicketsParams";

    private static final String PARAMS_GET_USER_VIPINFO = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetUserVipInfoParams";

    private static final String PARAMS_MACHINE_CAED_BIND = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".MachineCardBindParams";

    private static final String PARAMS_MACHINE_CAED_INFO = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".MachineCardInfoParams";

    private static final String PARAMS_USER_CARD_EXCHANGE = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".UserCardExchangeParams";

    private static final String PARAMS_USE_TICKET = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".UseTicketParams";
    private static final String PARAMS_GET_USER_ROLE = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetUserRolesParams";
    private static final String PARAMS_GET_VIP_DYNAMIC_ENTRY = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetVipDynamicEntryParams";
    private static final String PARAMS_CHECK_BIND_MOBILE = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".CheckBindMobileParams";

    private static final String PARAMS_GET_UNI_CARDS_LIST = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetUniCardsListParams";

    private static final String PARAMS_GET_UNI_SERVER_LIST = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".GetUniServerListParams";

    private static final String PARAMS_USE_UNI_CARDS = PACKAGE_NAME + PATH_PARAMS_FETCH
            + ".UseUniCardsParams";

    /**
     * Returns null when the params class matches no entry, and throws NullPointerException if
     * params is null, because getClass() is called before any check.
     */
    @Override
    public <T extends UserCenterBaseBean> UserCenterBaseRequest getRequest(
            final IInfoFetcherTaskCallback<T> callback, UserCenterBaseParams params) {
        UserCenterBaseRequest task = null;

        // The adapter is created before dispatch and captures callback, so a null callback is
        // allowed: both of its methods simply drop the outcome.
        final TaskCallback taskCallback = new TaskCallback<T>() {
            @Override
            public void onSuccess(ResultObject<T> result) {
                if (callback == null) {
                    return;
                }
                T baseBean = (T) result.getResult();

                if (baseBean == null) {
                    try {
                        // Reads the type argument of the first interface the callback's class
                        // implements, so an anonymous IInfoFetcherTaskCallback<X> yields X. If
                        // that interface is not parameterized, the argument is a type variable
                        // rather than a Class, or the class implements no interface, an exception
                        // is thrown and caught, leaving baseBean null.
                        Class _classType = (Class) (((ParameterizedType) callback.getClass()
                                .getGenericInterfaces()[0]).getActualTypeArguments()[0]);
                        // newInstance needs an accessible no-arg constructor; any failure is only
                        // printed, so the null check below decides the outcome.
                        baseBean = (T) _classType.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no parsed bean and no empty bean created, the caller receives a failure
                    // built from the result instead of a success.
                    if (baseBean == null) {
                        callBackFail(result, callback);
                        return;
                    }
                }
                // Error text already in the bean wins; the result's message fills in only when
                // equalsNull treats the bean's value as empty. The error code below follows the
                // same rule with getErrno().
                if (StringUtils.equalsNull(baseBean.getMgtvUserCenterErrorMsg())) {
                    baseBean.setMgtvUserCenterErrorMsg(result.getMsg());
                }

                if (StringUtils.equalsNull(baseBean.getMgtvUserCenterErrorCode())) {
                    baseBean.setMgtvUserCenterErrorCode(result.getErrno());
                }

                // Request params, URL and trace id are copied onto the bean on every success, so
                // the caller can report which request produced it.
                baseBean.setBaseParameter(result.getRequestParam());
                baseBean.setReportRequestUrl(result.getRequestUrl());
                baseBean.setReportTraceId(result.getTraceId());
                callback.onSuccess(baseBean);
            }

            // Transport failures are forwarded unchanged, without going through callBackFail.
            @Override
            public void onFailure(ErrorObject errorObject, String exception) {
                if (callback != null) {
                    callback.onFaliure(errorObject, exception);
                }
            }
        };

        // Each branch compares exact class names, so a subclass of an expected params type does
        // not match. The first equal name wins, and the order of the branches does not matter
        // because the names are distinct.
        if (PARAMS_GET_CLIENTIP.equals(params.getClass().getName())) {
            task = new GetClientIpRequest(taskCallback, params);
        } else if (PARAMS_GET_AGREEMENT.equals(params.getClass().getName())) {
            task = new GetAgreementRequest(taskCallback, params);
        } else if (PARAMS_GET_USED_TICKET.equals(params.getClass().getName())) {
            task = new GetUsedTicketsRequest(taskCallback, params);
        } else if (PARAMS_GET_USERINFO_BY_TICKET.equals(params.getClass().getName())) {
            task = new GetUserInfoByTicketRequest(taskCallback, params);
        } else if (PARAMS_GET_PURCHASE.equals(params.getClass().getName())) {
            task = new GetUserPurchaseRequest(taskCallback, params);
        } else if (PARAMS_GET_REMAIN_TICKET.equals(params.getClass().getName())) {
            task = new GetRemainTicketsRequest(taskCallback, params);
        } else if (PARAMS_GET_USER_VIPINFO.equals(params.getClass().getName())) {
            task = new GetUserVipInfoRequest(taskCallback, params);
        } else if (PARAMS_MACHINE_CAED_BIND.equals(params.getClass().getName())) {
            task = new MachineCardBindRequest(taskCallback, params);
        } else if (PARAMS_MACHINE_CAED_INFO.equals(params.getClass().getName())) {
            task = new MachineCardInfoRequest(taskCallback, params);
        } else if (PARAMS_USER_CARD_EXCHANGE.equals(params.getClass().getName())) {
            task = new UserCardExchangeRequest(taskCallback, params);
        } else if (PARAMS_USE_TICKET.equals(params.getClass().getName())) {
            task = new UseTicketRequest(taskCallback, params);
        } else if (PARAMS_GET_USER_ROLE.equals(params.getClass().getName())) {
            task = new GetUserRoleRequest(taskCallback, params);
        } else if (PARAMS_GET_VIP_DYNAMIC_ENTRY.equals(params.getClass().getName())) {
            task = new GetVipDynamicEntryRequest(taskCallback, params);
        } else if (PARAMS_CHECK_BIND_MOBILE.equals(params.getClass().getName())) {
            task = new CheckBindMobileRequest(taskCallback, params);
        } else if (PARAMS_GET_UNI_CARDS_LIST.equals(params.getClass().getName())) {
            task = new GetUniCardsListRequest(taskCallback, params);
        } else if (PARAMS_GET_UNI_SERVER_LIST.equals(params.getClass().getName())) {
            task = new GetUniServerListRequest(taskCallback, params);
        } else if (PARAMS_USE_UNI_CARDS.equals(params.getClass().getName())) {
            task = new UseUniCardsRequest(taskCallback, params);
        }
        // Null here means the params type is unsupported; the caller must check before running the
        // task.
        return task;
    }
}
