/*
 * MVP contract for scan-to-login: the presenter requests a QR code, and the login view receives
 * its URL or a timeout notice.
 */
package com.cyvenor.tv.nunai.personal.mvp.loginscan;

import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalLoginBaseView;

public interface IUserLoginScanContract {
    interface IUserLoginScanView extends IOttPersonalLoginBaseView {
        void onSetQrCode(String url);
        void onQrCodeTimeOut();
    }

    interface IUserLoginScanPresenter {
        void getQrCode();
    }
}
