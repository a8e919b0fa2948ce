/*
 * Routes local report broadcasts by action. Self-player broadcasts carry a map of parameters that
 * is passed whole to SelfPlayerReportEvent. Core-player broadcasts carry a type extra that picks
 * one P2P or DRM report method. Each report method reads only the extras its event needs, all as
 * strings. A broadcast with an unknown action or type is dropped without a report.
 */
package com.cyvenor.tv.sdk.reporter.coreplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class CorePlayerReportBroadcastReceiver extends BroadcastReceiver {
    /**
     * These are the two actions CorePlayReportTools registers for, so a sender must use exactly
     * one of these strings.
     */
    public static final String ACTION_CORE_PLAYER_REPORT_EVENT = "com.cyvenor.tv.action.CORE_PLAYER_REPORT_EVENT";
    public static final String ACTION_SELF_PLAYER_REPORT_EVENT = "mgtv.player.action.PLAYER_REPORT_EVENT";

    /**
     * Each value of the type extra selects one branch in dealReportData.
     */
    private static final String EXTRA_TYPE_REQ_SYS_CONFIG_P2P = "onReqSysConfigP2P";
    private static final String EXTRA_TYPE_DRM_GET_TOKEN = "onDrmCheckToken";
    private static final String EXTRA_NAME_TYPE = "type";
    private static final String EXTRA_NAME_STATUS = "status";
    private static final String EXTRA_NAME_CODE = "code";
    private static final String EXTRA_NAME_SDKVER = "sdkVer";
    private static final String EXTRA_TYPE_LOAD_P2P = "onLoadP2P";
    private static final String EXTRA_TYPE_GET_DRM_URL = "onGetDrmUrl";
    private static final String EXTRA_TYPE_PLAY_DRM_ERROR = "onPlayDrmError";
    private static final String EXTRA_TYPE_DRM_CHECK_LICENSE = "onDrmCheckLicense";
    private static final String EXTRA_NAME_ERRCODE = "errorCode";
    private static final String EXTRA_NAME_ERRMSG = "errMsg";
    private static final String EXTRA_REPORT_PARAMS = "EXTRA_REPORT_PARAMS";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        if (ACTION_SELF_PLAYER_REPORT_EVENT.equals(intent.getAction())){
            // The parameter map arrives as a serializable extra; if the extra is absent,
            // getSerializableExtra returns null, and dealSelfPlayerReportData then builds no query
            // string.
            HashMap<String,String> params = (HashMap<String, String>) intent.getSerializableExtra(EXTRA_REPORT_PARAMS);
            SelfPlayerReportEvent.dealSelfPlayerReportData(params);
        }else if (ACTION_CORE_PLAYER_REPORT_EVENT.equals(intent.getAction())){
            dealReportData(intent);
        }
    }

    /**
     * Reads the type extra and passes on the matching extras; any missing extra arrives as null,
     * and a null or unknown type sends no report. For example, onLoadP2P reads only code and
     * sdkVer, while onDrmCheckLicense and onDrmGetToken read no extras because DrmReportEvent
     * fills in its stored playback values.
     */
    private void dealReportData(Intent intent) {
        String type = intent.getStringExtra(EXTRA_NAME_TYPE);
        String code; //错误码
        String sdkVer;
        String status;
        String errCode;
        String errMsg;
        if (EXTRA_TYPE_REQ_SYS_CONFIG_P2P.equals(type)) {
            code = intent.getStringExtra(EXTRA_NAME_CODE);
            status = intent.getStringExtra(EXTRA_NAME_STATUS);
            sdkVer = intent.getStringExtra(EXTRA_NAME_SDKVER);
            P2pReportEvent.onReqSysConfigP2P(code,status, sdkVer);
        } else if (EXTRA_TYPE_LOAD_P2P.equals(type)) {
            code = intent.getStringExtra(EXTRA_NAME_CODE);
            sdkVer = intent.getStringExtra(EXTRA_NAME_SDKVER);
            P2pReportEvent.onLoadP2P(code,sdkVer);
        } else if (EXTRA_TYPE_GET_DRM_URL.equals(type)) {
            errCode = intent.getStringExtra(EXTRA_NAME_ERRCODE);
            errMsg = intent.getStringExtra(EXTRA_NAME_ERRMSG);
            DrmReportEvent.onGetDrmUrl(errCode,errMsg);
        } else if (EXTRA_TYPE_PLAY_DRM_ERROR.equals(type)) {
            errCode = intent.getStringExtra(EXTRA_NAME_ERRCODE);
            errMsg = intent.getStringExtra(EXTRA_NAME_ERRMSG);
            DrmReportEvent.onPlayDrmError(errCode,errMsg);
        } else if (EXTRA_TYPE_DRM_CHECK_LICENSE.equals(type)) {
            DrmReportEvent.onDrmCheckLicense();

        } else if (EXTRA_TYPE_DRM_GET_TOKEN.equals(type)) { // DRM获取Token上报时间
            DrmReportEvent.onDrmGetToken();
        }
    }
}
