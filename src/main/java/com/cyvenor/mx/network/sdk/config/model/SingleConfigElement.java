package com.cyvenor.mx.network.sdk.config.model;

/**
 * One key/value entry of the central config.
 */
public class SingleConfigElement {
    private String configKey;
    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    @Override
    public String toString() {
        return "SingleConfigElement{" + configKey + "=" + configValue + '}';
    }
}
