/*
 * Request parameters for fetching the configuration file: everything the parameter wrapper builds,
 * plus a configAppId.
 */
package com.cyvenor.mx.network.sdk.lib.parameter;

import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvParameterWrapper;

/**
 * 获取配置文件请求参数
 */

public class ConfigParameter extends MgtvParameterWrapper {
    public String configAppId;

    public ConfigParameter(String configAppId) {
        this.configAppId = configAppId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // The parent's combine step runs first, so configAppId is added on top of its parameters;
        // the method returns this for chaining.
        super.combineParams();

        put("configAppId", configAppId);

        return this;
    }
}
