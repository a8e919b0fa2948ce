/*
 * Sends core-player events (P2P load, P2P config request, DRM URL fetch, DRM playback error) as
 * in-process broadcasts under one action. Each method builds an Intent whose type extra names the
 * event and whose other extras are strings. It sends the Intent through the LocalBroadcastManager
 * of the application context, so only receivers registered with that manager in the same process
 * see it.
 */
package com.cyvenor.tv.lib.coreplayer.report;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvenor.tv.base.core.ContextProvider;

/**
 * 播放器内核事件上报，通过本地广播发送
 */

public class CorePlayerReporter {

    /**
     * One action is shared by every event; receivers tell events apart by the type extra.
     */
    private static final String ACTION_CORE_PLAYER_REPORT_EVENT = "com.cyvenor.tv.action.CORE_PLAYER_REPORT_EVENT";
    private static final String EXTRA_TYPE_LOAD_P2P = "onLoadP2P";
    private static final String EXTRA_TYPE_GET_DRM_URL = "onGetDrmUrl";
    private static final String EXTRA_TYPE_PLAY_DRM_ERROR = "onPlayDrmError";
    private static final String EXTRA_TYPE_REQ_SYS_CONFIG_P2P = "onReqSysConfigP2P";

    /**
     * Extra keys; which ones are present depends on the event type.
     */
    private static final String EXTRA_NAME_TYPE = "type";
    private static final String EXTRA_NAME_CODE = "code";
    private static final String EXTRA_NAME_SDKVER = "sdkVer";
    private static final String EXTRA_NAME_ERRCODE = "errorCode";
    private static final String EXTRA_NAME_ERRMSG = "errMsg";
    private static final String EXTRA_NAME_STATUS = "status";

    /**
     * Carries code, status and SDK version; only this report has a status extra.
     */
    public static void sendOnReqSysConfigP2pReport(String code, String status, String sdkVer) {
        Intent intent = new Intent(ACTION_CORE_PLAYER_REPORT_EVENT);
        intent.putExtra(EXTRA_NAME_TYPE, EXTRA_TYPE_REQ_SYS_CONFIG_P2P);
        intent.putExtra(EXTRA_NAME_CODE, code);
        intent.putExtra(EXTRA_NAME_STATUS, status);
        intent.putExtra(EXTRA_NAME_SDKVER, sdkVer);
        Context context = ContextProvider.getApplicationContext();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    /**
     * Called from YfP2pManager.init with the JInit return code as text, e.g. "0", and the SDK
     * version, which is null if the version call failed.
     */
    public static void sendOnLoadP2pReport(String code, String sdkVer) {
        Intent intent = new Intent(ACTION_CORE_PLAYER_REPORT_EVENT);
        intent.putExtra(EXTRA_NAME_TYPE, EXTRA_TYPE_LOAD_P2P);
        intent.putExtra(EXTRA_NAME_CODE, code);
        intent.putExtra(EXTRA_NAME_SDKVER, sdkVer);
        Context context = ContextProvider.getApplicationContext();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    /**
     * DRM events use the errorCode and errMsg keys instead of code.
     */
    public static void sendOnGetDrmUrlReport(String errorCode, String errMsg) {
        Intent intent = new Intent(ACTION_CORE_PLAYER_REPORT_EVENT);
        intent.putExtra(EXTRA_NAME_TYPE, EXTRA_TYPE_GET_DRM_URL);
        intent.putExtra(EXTRA_NAME_ERRCODE, errorCode);
        intent.putExtra(EXTRA_NAME_ERRMSG, errMsg);
        Context context = ContextProvider.getApplicationContext();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }

    /**
     * Same extras as the DRM URL report, differing only in the type value.
     */
    public static void sendOnPlayDrmErrorReport(String errorCode, String errMsg) {
        Intent intent = new Intent(ACTION_CORE_PLAYER_REPORT_EVENT);
        intent.putExtra(EXTRA_NAME_TYPE, EXTRA_TYPE_PLAY_DRM_ERROR);
        intent.putExtra(EXTRA_NAME_ERRCODE, errorCode);
        intent.putExtra(EXTRA_NAME_ERRMSG, errMsg);
        Context context = ContextProvider.getApplicationContext();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.sendBroadcast(intent);
    }
}
