/*
 * Runs a pay-center flow that shows a VIP purchase QR code and then polls until the order is paid
 * or the code expires. getQrCode sends the request map to PayCenter and, on code "0", setQrCode
 * stores the polling code and uuid, hands the URL to the view and starts the clock. From there,
 * each sendPollingMsg on the PollingUtilHandler calls back into startPolling, and every response
 * either finishes the payment, expires the QR code, or schedules the next poll. The view must have
 * been attached through the constructor. onFinish nulls the handler, which tells every pending
 * callback to drop its result.
 */
package com.cyvenor.tv.nunai.pay.mvp.openvip;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.pay.mvp.base.IOttPayBaseView;
import com.cyvenor.tv.nunai.pay.mvp.base.OttPayBasePresenter;
import com.cyvenor.tv.nunai.pay.util.OttPayReprotUtil;
import com.cyvenor.tv.nunai.pay.util.UpdateUserInfoUtil;
import com.cyvenor.tv.sdk.paycenter.core.PayCenter;
import com.cyvenor.tv.sdk.paycenter.interfaces.InfoFetcherCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterLoginInfo;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterThirdPollingQrcodeBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterThirdQrCodeBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterReportParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterThirdPollingParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterThirdQrCodeParams;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.reporter.http.parameter.PayReprotParameter;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.jump.PayJumperParams;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.util.PollingUtilHandler;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;
import com.cyvenor.tv.sdk.usercenter.system.util.UserLoginConstant;

import java.util.HashMap;

public class OttPayOpenVipPresenter extends OttPayBasePresenter implements IOttPayOpenVipContract.IOttPayOpenVipPresenter {

    /**
     * Schedules the poll loop. It is null after onFinish, and the async callbacks check for that
     * to ignore responses that arrive late.
     */
    private PollingUtilHandler mHandler;
    /**
     * Poll code returned with the QR code. Every polling request sends it, and reportQrCodeData
     * tags its report with it.
     */
    private String mPollingCode;
    private String mPollingUuid;
    /**
     * Counts QR retries over the presenter's whole life, because only isCanRetry changes it and it
     * is never reset, so at most three retries happen in total.
     */
    private int mQrRetryTimes;
    /**
     * Start of the polling window that isPollingExpired measures against. setQrCode sets it and
     * onQrcodeExpired resets it to 0.
     */
    private long startPollingTime;
    //是否保存用户信息成功
    private boolean isSaveUserInfoSuc;
    /**
     * Filled only by the first changeProductType call that sees it empty, so a retry with rebuilt
     * params keeps the first value.
     */
    private String productType;//原始的product_type，为-1或-2时获取用户信息后需回调页面

    public OttPayOpenVipPresenter(IOttPayBaseView ottPersonalBaseView) {
        ottPayBaseView = ottPersonalBaseView;
        // Each polling message the handler delivers leads to one more startPolling request, which
        // makes the handler and this method one loop.
        mHandler = new PollingUtilHandler(new PollingUtilHandler.IPolling() {
            @Override
            public void polling() {
                startPolling();
            }
        });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mHandler != null) {
            // Drops any queued poll before the handler is nulled, so no request goes out after the
            // page finishes.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void startPolling() {
        // Both values come from the last setQrCode, so polling before a QR code has been set would
        // send nulls.
        PayCenterThirdPollingParams params = new PayCenterThirdPollingParams.Builder().pCode(mPollingCode).uuid(mPollingUuid).build();
        PayCenter.getInstance().fetchPayInfo(params, new InfoFetcherCallback<PayCenterThirdPollingQrcodeBean>() {
            @Override
            public void onFetchSuccess(PayCenterThirdPollingQrcodeBean dataBean) {
                if (ottPayBaseView == null || mHandler == null) {
                    return;
                }
                // On code "0" the paid check runs first, so a paid order wins even when the window
                // has expired. An unpaid poll inside the window saves any login info and then
                // polls again.
                if ("0".equals(dataBean.getMgtvPayCenterErrorCode())) {
                    PayCenterLoginInfo loginInfo = dataBean.getLoginInfo();
                    if (isPayed(dataBean)) {
                        doPaySuc(loginInfo);
                    } else if (PollingUtilHandler.isPollingExpired(startPollingTime)) {
                        onQrcodeExpired();
                    } else {
                        saveUserInfo(loginInfo, dataBean.getAction());
                        mHandler.sendPollingMsg();
                    }
                } else if ("2040503".equals(dataBean.getMgtvPayCenterErrorCode()) || PollingUtilHandler.isPollingExpired(startPollingTime)) {
                    OttPayReprotUtil.reportServerErrorObject(dataBean);
                    onQrcodeExpired();
                } else {
                    mHandler.sendPollingMsg();
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String errorMsg) {
                if (mHandler == null || ottPayBaseView == null) {
                    return;
                }
                // Transport failures are retried quietly until the window expires. Only then are
                // they reported.
                if (PollingUtilHandler.isPollingExpired(startPollingTime)) {
                    OttPayReprotUtil.reportErrorObject(errorObject);
                    onQrcodeExpired();
                } else {
                    mHandler.sendPollingMsg();
                }
            }
        });
    }

    private void onQrcodeExpired() {
        // Clears the start time, tells the view, and removes queued polls so the loop stops.
        startPollingTime = 0;
        ((IOttPayOpenVipContract.IOttPayOpenVipView) ottPayBaseView).onQrCodeExpired();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void doPaySuc(PayCenterLoginInfo loginInfo) {
        // Uses the ticket of the first locally stored user if there is one. Otherwise it uses the
        // ticket from the poll's login info, passing true instead of false. With neither, it tells
        // the view onPaySuc directly.
        UserInfo userInfo = AllUserInfoDao.getInstance().queryFirstUserInfo();
        if (userInfo != null) {
            UpdateUserInfoUtil.getUserInfoByTicket(userInfo.getTicket(), (IOttPayOpenVipContract.IOttPayOpenVipView) ottPayBaseView, false, "");
        } else if (loginInfo != null) {//本地数据库没有找到userinfo，但是返回信息中有登录信息
            UpdateUserInfoUtil.getUserInfoByTicket(loginInfo.getTicket(), (IOttPayOpenVipContract.IOttPayOpenVipView) ottPayBaseView, true, "");
        } else {
            ((IOttPayOpenVipContract.IOttPayOpenVipView) ottPayBaseView).onPaySuc();
        }
        // Stops polling once the paid branch is taken.
        mHandler.removeCallbacksAndMessages(null);
    }

    private boolean isPayed(PayCenterThirdPollingQrcodeBean bean) {
        // Paid means payInfo is present and its isPayed equals "1". A missing payInfo counts as
        // unpaid.
        return bean.getPayInfo() != null && String.valueOf(1).equals(bean.getPayInfo().getIsPayed());
    }

    private boolean isLogined(PayCenterLoginInfo loginInfo, String action) {
        // The last condition makes the save run at most once per presenter. After
        // isSaveUserInfoSuc turns true, later polls skip it.
        return "loginAndPay".equals(action) && loginInfo != null && "1".equals(loginInfo.getIsLogined()) && !isSaveUserInfoSuc;
    }

    private void saveUserInfo(PayCenterLoginInfo loginInfo, String action) {
        if (isLogined(loginInfo, action)) {
            String strUserInfo = loginInfo.getUserinfo();
            String ticket = loginInfo.getTicket();
            // Needs a non-empty user-info JSON string and no user already logged in. Otherwise
            // nothing is saved and the next poll checks again.
            if (!StringUtils.equalsNull(strUserInfo)) {
                if (!UserCenter.getInstance().isLogin()) {
                    try {
                        UserInfoBean userInfoBena = JSON.parseObject(strUserInfo, UserInfoBean.class);
                        if (!StringUtils.equalsNull(ticket)) {
                            userInfoBena.setTicket(ticket);
                        }
                        // The flag is set only after the JSON parses. A parse exception leaves it
                        // false, so the next poll tries again.
                        isSaveUserInfoSuc = true;
                        if ("-1".equals(productType) || "-2".equals(productType)) {//获取用户信息完成后需回调页面
                            UpdateUserInfoUtil.getUserInfoByTicket(ticket, (IOttPayOpenVipContract.IOttPayOpenVipView) ottPayBaseView, true, productType);
                        } else {
                            UpdateUserInfoUtil.getUserInfoByTicket(ticket, null, true, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void changeProductType(HashMap<String, String> params) {
        // Runs only while productType is still empty. It keeps the caller's original value and
        // rewrites the caller's map in place: product_type "-2" gives productType "-2", while the
        // request sends "1".
        if (params != null && StringUtils.equalsNull(productType)) {
            productType = params.get("product_type");
            if ("-1".equals(productType) || "-2".equals(productType)) {
                params.put("product_type", "1");//传给接口时此字段的值需要变回1
            }
        }
    }

    @Override
    public void getQrCode(final HashMap<String, String> params) {
        changeProductType(params);
        PayCenterThirdQrCodeParams qrcodeParams = new PayCenterThirdQrCodeParams.Builder(params).build();
        PayCenter.getInstance().fetchPayInfo(qrcodeParams, new InfoFetcherCallback<PayCenterThirdQrCodeBean>() {
            @Override
            public void onFetchSuccess(PayCenterThirdQrCodeBean bean) {
                if (ottPayBaseView == null || mHandler == null) {
                    return;
                }
                // Code "0" shows the code. A retryable code clears stored user data, broadcasts
                // the login change and requests again with rebuilt params. Any other code is
                // reported and shown as an error.
                if ("0".equals(bean.getMgtvPayCenterErrorCode())) {
                    setQrCode(params, bean.getUrl(), bean.getPcode());
                } else if (isCanRetry(bean.getMgtvPayCenterErrorCode())) {
                    AllUserInfoDao.getInstance().deleteAllData(true);//删除dataBase中的user相关信息
                    UserInfoChangeUtil.sendUserLoginBroadcast(ContextProvider.getApplicationContext(), null);//发送用户登录状态变化广播
                    // isCanRetry caps this recursion. productType is already set, so
                    // changeProductType leaves it alone on the retry.
                    getQrCode(changeGetQrCodeParams(params));
                } else {
                    OttPayReprotUtil.reportServerErrorObject(bean);
                    ottPayBaseView.showErrorMsg(bean.getMgtvPayCenterErrorCode(), bean.getMgtvPayCenterErrorMsg());
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String errorMsg) {
                OttPayReprotUtil.reportErrorObject(errorObject);
                if (ottPayBaseView != null) {
                    // The shown error code is derived from the failure's error type, not taken
                    // from the server.
                    ottPayBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()), errorMsg);
                }
            }


        });
    }

    private void setQrCode(HashMap<String, String> params, String url, String pcode) {
        mPollingCode = pcode;
        // The uuid comes from the request map. If it is empty, it falls back to an unlogged uuid
        // built from the device MAC.
        mPollingUuid = params.get("uuid");
        ((IOttPayOpenVipContract.IOttPayOpenVipView) ottPayBaseView).onSetQrCode(url);
        if (StringUtils.equalsNull(mPollingUuid)) {
            mPollingUuid = UserLoginConstant.getUnLoginUuid(SystemUtil.getMacWithNoDefAndStrigula());
        }
        // Clears queued polls before restarting the clock, so a new QR code never runs two poll
        // loops.
        mHandler.removeCallbacksAndMessages(null);
        startPollingTime = TimeUtils.getCurrentTime();
        mHandler.sendPollingMsg();
    }

    private boolean isCanRetry(String code) {
        boolean retry = false;
        // Retries only codes 2040341, 2040342 and 2040350 while fewer than 3 retries have
        // happened. With counts 0, 1 and 2 it retries, so a fourth such error is shown as an
        // error.
        if (("2040341".equals(code)
                || "2040342".equals(code)
                || "2040350".equals(code))
                && mQrRetryTimes < 3) {
            mQrRetryTimes++;
            retry = true;
        }
        return retry;
    }

    @Override
    public void reportQrCodeData(PayJumperParams payJumperParams) {
        if (payJumperParams != null) {
            // Builds the report from the jump params. It is sent only when that yields a
            // parameter, and it is tagged with the current poll code.
            PayReprotParameter parameter = OttPayReprotUtil.getPayReprotParameterAndReprot(payJumperParams);
            if (parameter != null) {
                PayCenterReportParams params = new PayCenterReportParams.Builder().pCode(mPollingCode).reportData(JSON.toJSONString(parameter)).build();
                // A null callback means the result of this report is ignored.
                PayCenter.getInstance().fetchPayInfo(params, null);
            }
        }
    }
}
