/*
 * Contract for the open-VIP screen. The presenter fetches a QR code from a parameter map and
 * reports QR code data. The view receives the QR code string, a completed purchase, or an expired
 * code.
 */
package com.cyvenor.tv.nunai.pay.mvp.openvip;

import com.cyvenor.tv.nunai.pay.mvp.base.IOttPayBaseView;
import com.cyvenor.tv.sdk.usercenter.jump.PayJumperParams;

import java.util.HashMap;

public interface IOttPayOpenVipContract {

    interface IOttPayOpenVipPresenter {

        void getQrCode(HashMap<String, String> params);

        void reportQrCodeData(PayJumperParams mParams);
    }

    interface IOttPayOpenVipView extends IOttPayBaseView {
        void onSetQrCode(String qrcode);

        /**
         * 开通会员成功
         */
        void onPaySuc();

        void onQrCodeExpired();
    }
}
