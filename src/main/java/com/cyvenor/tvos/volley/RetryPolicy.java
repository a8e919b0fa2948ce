/*
 * Exposes a request's current, connect and read timeouts and its retry count. retry takes the last
 * error and may throw VolleyError.
 */
package com.cyvenor.tvos.volley;

public interface RetryPolicy {

    public int getCurrentTimeout();
    
    public int getConnectTimeoutMs();
    public int getReadTimeoutMs();

    public int getCurrentRetryCount();

    public void retry(VolleyError error) throws VolleyError;
}
