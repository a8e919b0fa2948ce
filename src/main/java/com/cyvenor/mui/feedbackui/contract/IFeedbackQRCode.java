/*
 * Declares a view and presenter pair for showing a host IP address and a QR code bitmap.
 */
package com.cyvenor.mui.feedbackui.contract;

import android.graphics.Bitmap;

public interface IFeedbackQRCode {

    interface View {
        void onGetIpSuccess(String ip);

        void showQRCode(Bitmap ip);
    }


    interface Presenter {
        void getQRCode(String url, int widthPix, int heightPix);

        void getHostIpAddr();
    }

}
