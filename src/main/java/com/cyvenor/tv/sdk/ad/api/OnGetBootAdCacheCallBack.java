/*
 * Single-result callback saying whether the boot ad cache lookup succeeded.
 */
package com.cyvenor.tv.sdk.ad.api;

public interface OnGetBootAdCacheCallBack {
    void onCallback(boolean success);
}
