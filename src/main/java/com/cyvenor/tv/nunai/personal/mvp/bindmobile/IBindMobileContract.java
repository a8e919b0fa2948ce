/*
 * Contract for the phone-binding screen: the presenter fetches a QR code URL, and the view is told
 * of the code, its expiry, an expired user session, or a finished binding.
 */
package com.cyvenor.tv.nunai.personal.mvp.bindmobile;

import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;

/**
 * @Description: 绑定手机号
 */
public interface IBindMobileContract {

    interface IBindMobileBindVew extends IOttPersonalBaseView {
        void onGetQrcodeSuc(String qrcordUrl);

        void onQrCodeExpired();//二维码过期了

        void onUserInfoExpired(String error_msg,String error_code);

        void onBindModileSuc();//绑定成功了
    }

    interface IBindMobilePresenter {
        void fetchBindModelUrl();
    }
}
