package com.cyvenor.tvos.base.request;

import org.json.JSONException;

/**
 * Called on the main thread; onError gets the HTTP status, or -1 when there was no answer.
 */
public interface RequestCallback {
    void onFinish(String response) throws JSONException;

    void onError(int code);
}
