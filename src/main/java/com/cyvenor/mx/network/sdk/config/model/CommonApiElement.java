package com.cyvenor.mx.network.sdk.config.model;

/**
 * The same central-config entry as tv.adapter's CommonApiElement, under the SDK's own name.
 */
public class CommonApiElement extends com.cyvenor.tv.adapter.config.net.model.CommonApiElement {
}
