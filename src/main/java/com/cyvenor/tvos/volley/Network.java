/*
 * Executes a Request and returns its NetworkResponse, or throws VolleyError.
 */
package com.cyvenor.tvos.volley;

public interface Network {

    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
