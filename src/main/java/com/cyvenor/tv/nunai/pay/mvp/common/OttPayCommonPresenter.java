/*
 * Fetches a payment QR code through PayCenter, gives it to the view, then polls the payment status
 * with the pcode from that response. Polling stops on success, when the polling window lapses, or
 * when the presenter is finished. PollingUtilHandler schedules each poll, and its callback runs
 * startPolling; each response then either ends polling or queues the next message. Callbacks check
 * both the view and the handler for null, so responses that arrive after onFinish are dropped.
 * getPayQrcode must run first, because it sets the pcode and the start time that polling reads.
 */
package com.cyvenor.tv.nunai.pay.mvp.common;

import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.pay.mvp.base.IOttPayBaseView;
import com.cyvenor.tv.nunai.pay.mvp.base.OttPayBasePresenter;
import com.cyvenor.tv.nunai.pay.util.OttPayReprotUtil;
import com.cyvenor.tv.sdk.paycenter.core.PayCenter;
import com.cyvenor.tv.sdk.paycenter.interfaces.InfoFetcherCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.OsPayQrCodeInfoBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.OsPayQrCodePollingBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.OsPayQrCodeInfoParams;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.OsPayQrCodePollingParams;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.jump.CommonPayJumperParams;
import com.cyvenor.tv.sdk.usercenter.system.util.PollingUtilHandler;

/**
 * des:普通常规支付
 */
public class OttPayCommonPresenter extends OttPayBasePresenter implements IOttPayCommonContract.IOttPayCommonPresenter {

    /**
     * Polling start time, passed to PollingUtilHandler.isPollingExpired on each poll; it is reset
     * to 0 on expiry.
     */
    private long startPollingTime;
    private PollingUtilHandler mHandler;
    /**
     * pcode from the QR code response; every status poll asks about this value.
     */
    private String mPollingCode;


    public OttPayCommonPresenter(IOttPayBaseView ottPersonalBaseView) {
        ottPayBaseView = ottPersonalBaseView;
        // Each message the handler delivers triggers one status request, and the next poll is
        // scheduled only from that request's callback.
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
            MGLog.d("OttPayCommonPresenter", "onFinish");
            // Dropping queued polls and nulling the handler makes any in-flight callback skip its
            // work, since each callback checks mHandler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * 获取支付二维码
     */
    @Override
    public void getPayQrcode(CommonPayJumperParams mParams) {

        PayCenter.getInstance().fetchPayInfo(new OsPayQrCodeInfoParams.Builder()
                .payData(mParams.getPayData()).build(), new InfoFetcherCallback<OsPayQrCodeInfoBean>() {
            @Override
            public void onFetchSuccess(OsPayQrCodeInfoBean info) {
                // Ignore the response once onFinish has cleared the view or the handler.
                if (ottPayBaseView != null && mHandler != null) {
                    // Error code "0" means the pay center succeeded; any other code is reported
                    // under the TPQ tag and shown to the view.
                    if ("0".equals(info.getMgtvPayCenterErrorCode())) {
                        ((IOttPayCommonContract.IOttPayCommonView) ottPayBaseView).onGetPayQrcodeInfoSuc(info);

                        //服务端请求成功后，启动轮询支付情况
                        mPollingCode = info.getPcode();
                        // Clears queued polls left by an earlier request before a new polling run
                        // starts.
                        mHandler.removeCallbacksAndMessages(null);
                        // Restarting the clock gives the new code a full polling window.
                        startPollingTime = TimeUtils.getCurrentTime();
                        mHandler.sendPollingMsg();
                    } else {
                        OttPayReprotUtil.reportServerErrorObject(info, "TPQ");
                        ottPayBaseView.showErrorMsg(info.getMgtvPayCenterErrorCode(), info.getMgtvPayCenterErrorMsg());
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String result) {
                // Network failures are reported under the same tag, and the error type is mapped
                // to a display code. This callback checks only the view, not the handler.
                OttPayReprotUtil.reportErrorObject(errorObject, "TPQ");
                if (ottPayBaseView != null) {
                    ottPayBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()), result);
                }
            }
        });

    }

    /**
     * 支付情况轮询
     */
    private void startPolling() {
        PayCenter.getInstance().fetchPayInfo(new OsPayQrCodePollingParams.Builder()
                .pcode(mPollingCode).build(), new InfoFetcherCallback<OsPayQrCodePollingBean>() {
            @Override
            public void onFetchSuccess(OsPayQrCodePollingBean bean) {
                if (ottPayBaseView != null && mHandler != null) {
                    if ("0".equals(bean.getMgtvPayCenterErrorCode())) {
                        String status = bean.getPayStatus();
                        // SUCCESS stops polling before the view is told. Any other status keeps
                        // polling until the window lapses.
                        if ("SUCCESS".equals(status)) {
                            mHandler.removeCallbacksAndMessages(null);
                            ((IOttPayCommonContract.IOttPayCommonView) ottPayBaseView).onPaySuc(bean);
                        } else {
                            boolean expire = PollingUtilHandler.isPollingExpired(startPollingTime);
                            if (expire) {
                                onQrcodeExpired();//支付页面，二维码过期逻辑
                            } else {
                                // Only WAIT_PAY notifies the view; other non-success statuses are
                                // polled again without a callback.
                                if ("WAIT_PAY".equals(status)) {
                                    ((IOttPayCommonContract.IOttPayCommonView) ottPayBaseView).onBuying(bean);
                                }
                                mHandler.sendPollingMsg();
                            }
                        }
                    } else {
                        // A server error code is not final: the poll is retried until the window
                        // lapses, and the error is reported only then.
                        boolean expire = PollingUtilHandler.isPollingExpired(startPollingTime);
                        if (expire) {
                            OttPayReprotUtil.reportServerErrorObject(bean, "TPQ");
                            onQrcodeExpired();//支付页面，二维码过期逻辑
                        } else {
                            mHandler.sendPollingMsg();
                        }
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String s) {
                if (ottPayBaseView != null && mHandler != null) {
                    // Network failures are retried the same way, without a callback, and reported
                    // only once polling has expired.
                    boolean expire = PollingUtilHandler.isPollingExpired(startPollingTime);
                    if (expire) {
                        OttPayReprotUtil.reportErrorObject(errorObject, "TPQ");
                        onQrcodeExpired();//支付页面，二维码过期逻辑
                    } else {
                        mHandler.sendPollingMsg();
                    }
                }
            }
        });

    }

    /**
     * 二维码有有效期、过期。
     * 支付页面过期逻辑：
     * 1.二维码区域显示过期
     * 2.停止轮询接口
     */
    private void onQrcodeExpired() {
        // Called only from callbacks that have already checked the view and the handler for null,
        // and the cast and removal below rely on that check.
        startPollingTime = 0L;

        //1
        ((IOttPayCommonContract.IOttPayCommonView) ottPayBaseView).onPayQrCodeExpired();
        //2
        mHandler.removeCallbacksAndMessages(null);
    }
}
