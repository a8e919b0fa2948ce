/*
 * Assembles the parameters of an app start report. It combines the common BaseReportParameter
 * fields, a fixed bid, act "on", device decoder, chip, SDK, CPU and H.265 profile details read
 * from SystemUtil, and the tamp string passed to the constructor.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * App启动上报
 */
public class AppStartReportParameter extends BaseReportParameter {
    private static final String FIELD_BID = "bid";
    private static final String FIELD_DCTP = "dctp";
    private static final String FIELD_CHIP = "chip";
    private static final String FIELD_SDK_VER = "sdkver";
    private static final String FIELD_CPU = "cpu";
    private static final String FIELD_PROFILE = "profile";
    private static final String FIELD_ACT = "act";
    private static final String FIELD_TAMP = "tamp";
    private static final String VALUE_BID = "3.1.32";
    private static final String VALUE_ACT = "on";


    private String tamp;

    public AppStartReportParameter(String tamp) {
        this.tamp = tamp;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // Device details are read when this method runs, not at construction. tamp is put as
        // given, without filterEmptyField.
        super.combineParams();
        put(FIELD_BID, VALUE_BID);
        put(FIELD_ACT, VALUE_ACT);
        put(FIELD_DCTP, SystemUtil.getDecoderType());
        put(FIELD_CHIP, SystemUtil.getChipType());
        put(FIELD_SDK_VER, SystemUtil.getAndroidSDKVersion());
        put(FIELD_CPU, SystemUtil.getCpuApi());
        put(FIELD_PROFILE, SystemUtil.getProfilesForH265());
        put(FIELD_TAMP, tamp);
        return this;
    }
}
