package com.cyvenor.mx.network.sdk.config.model;

/**
 * The same central-config entry as tv.adapter's SupportBean, under the SDK's own name.
 */
public class SupportBean extends com.cyvenor.tv.adapter.config.net.model.SupportBean {
}
