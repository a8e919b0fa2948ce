package com.cyvenor.tv.sdk.paycenter.interfaces;

import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBaseBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterBaseParams;

/**
 * 支付系统的信息获取：商品、支付二维码、支付轮询、上报
 */
public interface IInfoFetcher {
    <T extends PayCenterBaseBean> void fetchProductInfo(InfoFetcherCallback<T> callback, PayCenterBaseParams params);
}
