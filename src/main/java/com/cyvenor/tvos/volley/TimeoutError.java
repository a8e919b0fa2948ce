/*
 * VolleyError subtype with a no-argument constructor and one taking a cause.
 */
package com.cyvenor.tvos.volley;

public class TimeoutError extends VolleyError {

	public TimeoutError() {
		super();
	}

	public TimeoutError(Throwable cause) {
		super(cause);
	}
}
