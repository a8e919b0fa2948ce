package com.cyvenor.myapp.request;

import org.json.JSONException;

/**
 * Receives a response body; throwing JSONException makes RequestByURLConn call onError.
 */
public interface RequestCallback {
    void onFinish(String result) throws JSONException;
    void onError();
}
