/*
 * Holds the outcome of a request: either a result with its cache entry, or a VolleyError. The
 * constructors are private, so values come only from success and error, and each sets the unused
 * side to null. isSuccess checks only error, so success(null, entry) still counts as a success.
 * intermediate and consumeTime are the only mutable fields and are left for callers to set.
 */
package com.cyvenor.tvos.volley;

public class Response<T> {
    public static interface Listener<T> {

        /**
         * The listener receives the whole Response rather than the bare result, so it can read
         * result, cacheEntry and error.
         */
        public void onResponse(Response<T> response);
    }

    public static interface ErrorListener {

        public void onErrorResponse(VolleyError error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    public final T result;

    public final Cache.Entry cacheEntry;

    public final VolleyError error;

    public boolean intermediate = false;
    public long consumeTime;
    
    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
