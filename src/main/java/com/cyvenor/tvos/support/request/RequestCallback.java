/*
 * Receives RequestByURLConn results, which are always delivered on the main thread.
 */
package com.cyvenor.tvos.support.request;

import org.json.JSONException;

public interface RequestCallback {
	public void onFinish(String response) throws JSONException;
	public void onError();

}
