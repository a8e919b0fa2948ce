/*
 * Opens the paid subscription page for an ad, using one of two launch routes. gotoPay reads the
 * user-pay route from AdapterUserPayUtil and picks a route. One route opens the router page
 * through ClassRouter with a PayJumperParams built by its builder. The other builds a userpayapp
 * URI through ServerBurrowTools and starts it through StartPageUtils. Both routes send the same
 * four query values, with the video ID as partId.
 */
package com.cyvenor.tv.sdk.ad.utils;

import android.net.Uri;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StartPageUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;
import com.cyvenor.tv.lib.jumper.router.ClassRouter;
import com.cyvenor.tv.sdk.ad.jumper.PayJumperParams;

import java.util.HashMap;

/**
 * Jumper工具
 */
public class JumperUtils {
    private static final String TAG = "JumperUtils";
    public static final String SCHEME_TVAPP = "mgtvapp";
    public static final String HOST_PAY = "pay";
    // entry page
    public static final String PAGE_PAY_OTT_PAY = "pay/qrcodepay";
    public static final String PATH_QRCODEPAY = "qrcodepay";

    public static final String SCHEME_USERPAYCENTER = "userpayapp";
    // params
    public static final String KEY_PRODUCTTYPE = "productType";
    public static final String KEY_FTYPE = "ftype";
    public static final String KEY_CLOCATION = "clocation";
    public static final String KEY_PARTID = "partId";
    public static final String KEY_FROM = "from";
    /*************************** 订购平台 ************************/
    /**
     * 根据订购路由选择 JUMP 或 URI 跳转
     *
     * @param vid 视频ID
     */
    public static void gotoPay(String vid, int adEngineType) {
        // A route value of exactly 0 selects the jumper route. Any other value, including
        // negatives, falls through to the URI route.
        if (AdapterUserPayUtil.getInstance().getUserPayRoute() == 0) {
            gotoPayByJump(vid);
        } else {
            gotoPayByUri(vid, adEngineType);
        }
    }

    /**
     * 使用Jump I层订购
     *
     * @param vid 视频ID
     */
    public static void gotoPayByJump(String vid) {
        PayJumperParams.PayJumperParamsBuilder builder = new PayJumperParams.PayJumperParamsBuilder();
        // These literals match the map entries in gotoPayByUri. Change both routes together so
        // that either route sends the same productType, ftype, clocation and partId.
        builder.productType("2").ftype("AD").clocation("10201").partId(vid);
        MGLog.i(TAG, "---> gotoPayByJump, vid: " + vid);
        // PAGE_PAY_OTT_PAY joins HOST_PAY and PATH_QRCODEPAY with a slash, the same host and path
        // pair that gotoPayByUri passes to buildUri as separate arguments.
        ClassRouter.getInstance().open(JumperUtils.PAGE_PAY_OTT_PAY, builder.build(), ContextProvider.getApplicationContext());
    }

    /**
     * 使用URI唤起订购I层
     */
    private static void gotoPayByUri(String vid, int adEngineType) {
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_PRODUCTTYPE, "2");
        params.put(KEY_FTYPE, "AD");
        params.put(KEY_CLOCATION, "10201");
        params.put(KEY_PARTID, vid);
        // The URI route uses the userpayapp scheme rather than mgtvapp. Host and path stay
        // separate here, and the params map supplies the query values.
        Uri uri = ServerBurrowTools.buildUri(JumperUtils.SCHEME_USERPAYCENTER, JumperUtils.HOST_PAY, JumperUtils.PATH_QRCODEPAY, params);
        MGLog.i(TAG, "---> gotoPayByUri, uri: " + uri.toString());
        StartPageUtils.startActivityByUri(uri);
    }
}
