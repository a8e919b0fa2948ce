/*
 * Relative request paths for the pay center endpoints: product list, VIP QR code info, reporting,
 * mixed pay polling, and the OS pay QR code with its status polling; none of them includes a host.
 */
package com.cyvenor.tv.sdk.paycenter.common;

public class PayConstant {
    public static final String DETAIL_URL_PRODUCT_INFO = "client/store/products_ott";

    //vip详情
    public static final String DETAIL_URL_VIP = "qrcodeinone/getQRCodeInfo";
    //上报
    public static final String PAY_REPORT = "qrcodeinone/reportData";

    public static final String REQUEST_URL_MIXED_PAY = "qrcodeinone/pollingQrcode";

    /**
     * 获取支付二维码
     */
    public static final String OS_PAY_GET_QRCODE = "inott/inottpay/getPayQrcode";
    /**
     * 查询支付状态
     */
    public static final String OS_PAY_POLLING = "inott/inottpay/pollingPayQrcode";
}
