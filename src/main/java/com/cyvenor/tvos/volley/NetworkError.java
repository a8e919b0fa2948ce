package com.cyvenor.tvos.volley;

/**
 * The request could not be carried out over the network.
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
