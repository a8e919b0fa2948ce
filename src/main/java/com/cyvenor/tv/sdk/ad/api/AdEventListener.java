/*
 * Callback for player ad events. The meaning of the extra values depends on the AdEventType.
 */
package com.cyvenor.tv.sdk.ad.api;

public interface AdEventListener {
    void onEvent(AdEventType type, Object... extra);
}
