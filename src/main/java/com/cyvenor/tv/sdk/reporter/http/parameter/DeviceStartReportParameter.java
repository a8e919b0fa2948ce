/*
 * Device start report parameters: the common BaseReportParameter fields followed by a fixed bid
 * and act "dvon".
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * 设备启动上报 参数类
 */
public class DeviceStartReportParameter extends BaseReportParameter {
    private static final String FIELD_BID = "bid";
    private static final String FIELD_ACT = "act";

    private static final String VALUE_BID = "3.1.132";
    private static final String VALUE_ACT = "dvon";

    @Override
    public MgtvBaseParameter combineParams() {
        // The base fields go in first, then the two fixed values.
        super.combineParams();
        put(FIELD_BID, VALUE_BID);
        put(FIELD_ACT, VALUE_ACT);
        return this;
    }
}
