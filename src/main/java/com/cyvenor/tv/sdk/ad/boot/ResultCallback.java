/*
 * Receives a startup-ad request's result together with whether the request succeeded.
 */
package com.cyvenor.tv.sdk.ad.boot;

import com.cyvenor.tv.sdk.ad.http.model.BootAdResult;

public interface ResultCallback {
    void onResult(BootAdResult result, boolean success);
}
