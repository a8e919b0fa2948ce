/*
 * ServerError subtype that only adds constructors forwarding the response and cause to
 * ServerError.
 */
package com.cyvenor.tvos.volley;

public class ClientError extends ServerError {

    public ClientError() {
    }

    public ClientError(NetworkResponse response, Throwable cause) {
        super(response, cause);
    }
    public ClientError(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
