/*
 * Result callback for the boot ad. It reports whether the ad finished successfully and whether
 * local data was used. It also passes the ad's BootAdBean when the up key asks to open its detail
 * page.
 */
package com.cyvenor.tv.sdk.ad.api;

import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;

public interface OnBootAdResultCallBack {
    void onBootAdFinished(boolean success, boolean isLocal);
    /**
     * 启播广告点击上键跳详情
     */
    void onClickGotoVodPage(BootAdBean bootAdBean);
}
