/*
 * Contract for the plain payment flow. The presenter is asked for a payment QR code. The view then
 * gets the code info, and during polling it gets waiting-to-pay updates followed by either success
 * or expiry.
 */
package com.cyvenor.tv.nunai.pay.mvp.common;

import com.cyvenor.tv.nunai.pay.mvp.base.IOttPayBaseView;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.OsPayQrCodeInfoBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.OsPayQrCodePollingBean;
import com.cyvenor.tv.sdk.usercenter.jump.CommonPayJumperParams;

/**
 * des:普通常规支付契约
 */
public class IOttPayCommonContract {

    interface IOttPayCommonPresenter {

        void getPayQrcode(CommonPayJumperParams mParams);
    }

    /**
     * Callers cast their view to this type, so a view passed to the common presenter must
     * implement it.
     */
    public interface IOttPayCommonView extends IOttPayBaseView {

        void onGetPayQrcodeInfoSuc(OsPayQrCodeInfoBean info);

        void onPaySuc(OsPayQrCodePollingBean info);

        void onPayQrCodeExpired();

        void onBuying(OsPayQrCodePollingBean info);
    }
}
