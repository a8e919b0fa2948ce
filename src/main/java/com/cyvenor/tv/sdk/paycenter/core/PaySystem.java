/*
 * Maps a payment system name to the fully qualified class names of its pay handler and info
 * fetcher, which PayCenter loads by reflection.
 */
package com.cyvenor.tv.sdk.paycenter.core;

import com.cyvenor.tv.base.core.StringUtils;

public enum PaySystem {

    //mgtv payment system
    MGTV_PAY("MGTV", "com.cyvenor.tv.sdk.paycenter.mgtv.MgtvPayHandlerImpl",
            "com.cyvenor.tv.sdk.paycenter.mgtv.MgtvInfoFetcherImpl");

    private String mName;

    // package class path to implements IPayHander
    private String mPayImplClassPath;

    // package class path to implements IInfoFetcher
    private String mInfoFetcherClassPath;

    PaySystem(String name, String payImplClassPath, String infoFetcherClassPath) {
        mName = name;
        mPayImplClassPath = payImplClassPath;
        mInfoFetcherClassPath = infoFetcherClassPath;
    }

    public String getName() {
        return mName;
    }

    protected String getPayImplClassPath() {
        return mPayImplClassPath;
    }

    /**
     * Protected in an enum, so only code in this package, such as PayCenter, can read it.
     */
    protected String getInfoFetcherClassPath() {
        return mInfoFetcherClassPath;
    }

    /**
     * Returns the first constant whose name equals the argument exactly, case included, or null
     * when nothing matches; an empty name never matches.
     */
    protected static PaySystem findPaySystem(String name) {
        for (PaySystem ps : PaySystem.values()) {
            if (!StringUtils.isStringEmpty(name) && ps.getName().equals(name)) {
                return ps;
            }
        }
        return null;
    }
}
