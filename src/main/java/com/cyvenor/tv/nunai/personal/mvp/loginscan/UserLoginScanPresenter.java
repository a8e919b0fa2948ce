/*
 * Drives scan-to-login: getQrCode requests a QR code for this device's uuid, and on success
 * setQrCode shows it, stores the polling code and starts a polling loop. Each poll response does
 * one of three things: it finishes login by passing the ticket to GetUserInfoUtil, schedules the
 * next poll through the PollingUtilHandler, or ends the loop with onQrcodeExpired, which tells the
 * view the code timed out. The handler, startPollingTime and mPollingCode are state shared by
 * these paths. onFinish nulls the handler, so later callbacks schedule nothing.
 */
package com.cyvenor.tv.nunai.personal.mvp.loginscan;

import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.GetUserInfoUtil;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserLoginInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserQrConnectWeChartBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserWeChartPollingQrcodeBean;
import com.cyvenor.tv.sdk.usercenter.system.params.user_login.UserQrWechartConnectParams;
import com.cyvenor.tv.sdk.usercenter.system.params.user_login.UserWeChartLoginPollingParams;
import com.cyvenor.tv.sdk.usercenter.system.util.PollingUtilHandler;
import com.cyvenor.tv.sdk.usercenter.system.util.UserLoginConstant;

/**
 * Scan-to-login: fetches a QR code and polls its login state.
 */

public class UserLoginScanPresenter extends OttPersonalBasePresenter implements IUserLoginScanContract.IUserLoginScanPresenter {
    /**
     * Schedules the next poll, and its callback runs startPolling; it is nulled in onFinish, and
     * every poll callback then does nothing.
     */
    private PollingUtilHandler mHandler;
    /**
     * Time the current QR code was set, passed to each expiry check; reset to 0 when the code
     * expires.
     */
    private long startPollingTime;
    private String mPollingUuid;
    /**
     * Polling code returned with the QR code; it must be set before the first poll, because
     * startPolling builds its params from it.
     */
    protected String mPollingCode;
    private String roleCode;

    public UserLoginScanPresenter(IOttPersonalBaseView ottPersonalBaseView, String roleCode) {
        this.mOttPersonalBaseView = ottPersonalBaseView;
        this.roleCode = roleCode;
        // The uuid is derived from the MAC address and reused for the QR request and every poll,
        // so both carry the same value.
        mPollingUuid = UserLoginConstant.getUnLoginUuid(SystemUtil.getMacWithNoDefAndStrigula());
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
        // Removing pending messages and nulling the handler stops further polls; responses still
        // in flight see the null and return.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void startPolling() {
        // Used only to measure this request's duration for the login report.
        final long startTime = System.currentTimeMillis();

        UserCenter.getInstance().loginRelate(new IInfoFetcherTaskCallback<UserWeChartPollingQrcodeBean>() {
            @Override
            public void onSuccess(UserWeChartPollingQrcodeBean userWeChartPollingQrcodeBean) {
                if (mOttPersonalBaseView != null && mHandler != null) {
                    if ("0".equals(userWeChartPollingQrcodeBean.getMgtvUserCenterErrorCode())) {
                        UserLoginInfoBean userInfoBean = userWeChartPollingQrcodeBean.getLoginInfo();
                        // A "0" response with no login info, or with a not-logged-in flag, keeps
                        // polling until the expiry check passes.
                        if (userInfoBean != null && "1".equals(userInfoBean.getIsLogined())) {
                            GetUserInfoUtil.getUserInfoByTicketWhenLoginSuc(userInfoBean.getTicket(),
                                    mOttPersonalBaseView, "O",roleCode);
                            // Queued polls are removed once the ticket is handed off, so no
                            // further poll runs after login.
                            mHandler.removeCallbacksAndMessages(null);
                            UserReprotUtil.reportPassport("qrcodeinone/pollingQrcode", "DoLogin",
                                    System.currentTimeMillis() - startTime, "200",
                                    userWeChartPollingQrcodeBean.getMgtvUserCenterErrorCode(), "101");
                        } else {
                            if (PollingUtilHandler.isPollingExpired(startPollingTime)) {
                                onQrcodeExpired();
                            } else {
                                mHandler.sendPollingMsg();
                            }
                        }
                    } else {
                        // An error code of 2040503, or passing the expiry check, ends polling with
                        // a report; any other error code is retried.
                        if ("2040503".equals(userWeChartPollingQrcodeBean.getMgtvUserCenterErrorCode())
                                || PollingUtilHandler.isPollingExpired(startPollingTime)) {
                            UserReprotUtil.reportServerErrorObject(userWeChartPollingQrcodeBean, "O");
                            onQrcodeExpired();
                        } else {
                            mHandler.sendPollingMsg();
                        }
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String s) {
                if (mHandler != null && mOttPersonalBaseView != null) {
                    // Network failures are retried silently until the expiry check passes, and
                    // only then reported.
                    if (PollingUtilHandler.isPollingExpired(startPollingTime)) {
                        UserReprotUtil.reportErrorObject(errorObject, "O");
                        onQrcodeExpired();
                    } else {
                        mHandler.sendPollingMsg();
                    }
                }
            }
        }, new UserWeChartLoginPollingParams.Builder().uuid(mPollingUuid).pollingCode(mPollingCode).build());
    }

    private void onQrcodeExpired() {
        // The start time is zeroed and pending polls are removed, so the loop stays stopped until
        // a new QR code is fetched and setQrCode stores a fresh start time.
        startPollingTime = 0;
        ((IUserLoginScanContract.IUserLoginScanView) mOttPersonalBaseView).onQrCodeTimeOut();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getQrCode() {
        // Start of the request, used for the elapsed time in the passport report.
        final long startTime = System.currentTimeMillis();

        UserCenter.getInstance().loginRelate(new IInfoFetcherTaskCallback<UserQrConnectWeChartBean>() {
            @Override
            public void onSuccess(UserQrConnectWeChartBean userQrConnectWeChartBean) {
                if (mOttPersonalBaseView != null) {
                    if ("0".equals(userQrConnectWeChartBean.getMgtvUserCenterErrorCode())) {
                        setQrCode(userQrConnectWeChartBean.getUrl(), userQrConnectWeChartBean.getPcode());
                    } else {
                        UserReprotUtil.reportServerErrorObject(userQrConnectWeChartBean, "O");
                        mOttPersonalBaseView.showErrorMsg(userQrConnectWeChartBean.getMgtvUserCenterErrorCode(),
                                userQrConnectWeChartBean.getMgtvUserCenterErrorMsg());
                    }
                    // The passport report is sent for both success and server-error responses,
                    // carrying the server code in either case.
                    UserReprotUtil.reportPassport("QrConnect", "EnterThirdLogin",
                            System.currentTimeMillis() - startTime, "200",
                            userQrConnectWeChartBean.getMgtvUserCenterErrorCode(), "101");
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String s) {
                if (mOttPersonalBaseView != null) {
                    UserReprotUtil.reportErrorObject(errorObject, "O");
                    // On network failure the report carries the error object's status code as a
                    // string and an empty server code.
                    UserReprotUtil.reportPassport("QrConnect", "EnterThirdLogin",
                            System.currentTimeMillis() - startTime, errorObject.getStatusCode() + "",  "", "101");
                    mOttPersonalBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()), s);
                }
            }
        }, new UserQrWechartConnectParams.Builder().uuid(mPollingUuid).build());
    }

    /**
     * Order matters: the view gets the URL first, then the polling code and start time are stored
     * before startPolling reads them for its first request and its expiry checks.
     */
    private void setQrCode(String qrCode, String pollingCode) {
        ((IUserLoginScanContract.IUserLoginScanView) mOttPersonalBaseView).onSetQrCode(qrCode);
        mPollingCode = pollingCode;
        startPollingTime = TimeUtils.getCurrentTime();
        startPolling();
    }
}
