/*
 * Start and error callbacks shared by the listener interfaces.
 */
package com.cyvenor.tv.videocache;

public interface BaseListener {
    void onStart();
    void onError(Throwable errorMsg);
}
