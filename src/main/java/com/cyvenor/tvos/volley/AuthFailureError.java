package com.cyvenor.tvos.volley;

/**
 * The server answered 401 or 403.
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
