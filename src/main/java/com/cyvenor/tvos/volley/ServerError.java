/*
 * VolleyError subtype whose constructors forward an optional NetworkResponse and cause.
 * ClientError extends it.
 */
package com.cyvenor.tvos.volley;

public class ServerError extends VolleyError {

    public ServerError() {
    }

    public ServerError(NetworkResponse response, Throwable cause) {
        super(response, cause);
    }

    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
