package com.cyvenor.mx.network.sdk.config.model;

/**
 * The same key/value entry of the central config as tv.adapter's SingleConfigElement, under the
 * SDK's own name.
 */
public class SingleConfigElement extends com.cyvenor.tv.adapter.config.net.model.SingleConfigElement {

    @Override
    public String toString() {
        return "SingleConfigElement{" + getConfigKey() + "=" + getConfigValue() + '}';
    }
}
