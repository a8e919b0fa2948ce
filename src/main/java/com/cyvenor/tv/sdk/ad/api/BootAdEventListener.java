/*
 * Callback for boot ad events. The meaning of the extra values depends on the BootAdEventType.
 */
package com.cyvenor.tv.sdk.ad.api;

public interface BootAdEventListener {
    void onEvent(BootAdEventType type, Object... extra);
}
