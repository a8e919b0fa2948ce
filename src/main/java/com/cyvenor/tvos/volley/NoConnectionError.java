/*
 * NetworkError subtype whose constructors only forward an optional cause.
 */
package com.cyvenor.tvos.volley;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
