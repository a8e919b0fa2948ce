/*
 * Holds the code, status and SDK version of one P2P load event. In combineParams it writes them
 * next to fixed bid, act and dm values, with vid always 0, before the base class finishes the
 * parameters.
 */
package com.cyvenor.tv.sdk.reporter.coreplay;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;

public class P2pReportParams extends BaseReportParameter {

    private static final String FIELD_BID = "bid";
    private static final String FIELD_ACT = "act";
    private static final String FIELD_DM = "dm";
    private static final String FIELD_VID = "vid";
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_CODE = "code";
    private static final String FIELD_SDK_VER = "sdkver";

    private static final String VALUE_BID = "3.1.33";
    private static final String VALUE_ACT = "sdkload";
    private static final String VALUE_DM = "media.example";

    /**
     * These are the known code values for a disabled server, an API error and a parse failure;
     * nothing here checks that a code is one of them.
     */
    public static final String P2P_SERVER_DISABLE_CODE = "500";
    public static final String P2P_API_ERROR_CODE = "502";
    public static final String P2P_PARSE_EXCEPTION_CODE = "503";

    private String mCode;
    private String mStatus;
    private String mSdkVer;

    public P2pReportParams(String code, String status, String sdkVer) {
        mCode = code;
        mStatus = status;
        mSdkVer = sdkVer;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // 上报库统一参数放在这里
        put(FIELD_BID, VALUE_BID);
        put(FIELD_ACT, VALUE_ACT);
        put(FIELD_DM, VALUE_DM);
        put(FIELD_STATUS, mStatus);
        // vid is sent as the constant 0 in every P2P report.
        put(FIELD_VID,0);
        put(FIELD_CODE,mCode);
        put(FIELD_SDK_VER,mSdkVer);
        // 整合上层参数, 和公用参数
        return super.combineParams();
    }
}
