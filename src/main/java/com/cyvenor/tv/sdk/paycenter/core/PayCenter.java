/*
 * Single entry point for fetching payment information. On first use, the singleton resolves its
 * fixed payment system name through PaySystem, loads the matching info fetcher class by name and
 * creates it with its no-argument constructor. fetchPayInfo then hands the callback and parameters
 * to that fetcher.
 */
package com.cyvenor.tv.sdk.paycenter.core;

import com.cyvenor.tv.sdk.paycenter.interfaces.IInfoFetcher;
import com.cyvenor.tv.sdk.paycenter.interfaces.InfoFetcherCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBaseBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.params.PayCenterBaseParams;

public final class PayCenter {
    /**
     * Looked up with findPaySystem, so it must equal a PaySystem name exactly.
     */
    private final String mPaySystem = "MGTV";// default payment system

    private static PayCenter mInstance;

    private IInfoFetcher mProductFetchImpl;

    private PayCenter() {
        init();
    }

    private void init() {
        PaySystem paySystem = null;
        try {
            paySystem = PaySystem.findPaySystem(mPaySystem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup or the class loading fails, mProductFetchImpl stays null for the life of
        // the singleton.
        if (null != paySystem) {
            switch (paySystem) {
                case MGTV_PAY:
                    String infoFetcherImplClassPath = "";
                    try {
                        infoFetcherImplClassPath = paySystem.getInfoFetcherClassPath();
                        Class<?> clazz = Class.forName(infoFetcherImplClassPath);
                        // The loaded class must implement IInfoFetcher and have an accessible
                        // no-argument constructor; otherwise the exception is caught and printed.
                        mProductFetchImpl = (IInfoFetcher) clazz.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static PayCenter getInstance() {
        if (mInstance == null) {
            synchronized (PayCenter.class) {
                if (mInstance == null) {
                    mInstance = new PayCenter();
                }
            }
        }
        return mInstance;
    }

    public <T extends PayCenterBaseBean> void fetchPayInfo(PayCenterBaseParams params, InfoFetcherCallback<T> callback) {
        // With no fetcher, the call returns without invoking the callback, so the caller gets
        // neither a result nor an error.
        if (mProductFetchImpl != null) {
            mProductFetchImpl.fetchProductInfo(callback, params);
        }
    }
}
