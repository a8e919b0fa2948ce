/*
 * Hands a request's parsed response or its error back to the request's listeners. The
 * three-argument postResponse also takes a Runnable.
 */
package com.cyvenor.tvos.volley;

public interface ResponseDelivery {

    public void postResponse(Request<?> request, Response<?> response);

    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    public void postError(Request<?> request, VolleyError error);
}
