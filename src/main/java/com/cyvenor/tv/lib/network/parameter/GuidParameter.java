package com.cyvenor.tv.lib.network.parameter;

import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * 取guid参数：只带设备id，不带公共参数
 */
public class GuidParameter extends MgtvBaseParameter {
    private static final String DEVICE_ID = "deviceid";

    @Override
    public MgtvBaseParameter combineParams() {
        put(DEVICE_ID, SystemUtil.getDeviceId());
        return this;
    }
}
