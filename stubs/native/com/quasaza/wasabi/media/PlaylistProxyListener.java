/*
 * Stand-in for the Wasabi playlist proxy's error listener (native SDK, not served).
 */
package com.quasaza.wasabi.media;

public interface PlaylistProxyListener {
    void onErrorNotification(int code, String message);
}
