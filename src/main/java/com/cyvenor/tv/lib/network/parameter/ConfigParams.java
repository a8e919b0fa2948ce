package com.cyvenor.tv.lib.network.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 获取配置文件请求参数
 */
public class ConfigParams extends MgtvParameterWrapper {
    private static final String CONFIG_APP_ID = "configAppId";

    private String configId;

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(CONFIG_APP_ID, configId);
        return this;
    }
}
