package com.cyvenor.tvos.volley;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Queue of fork requests. The dispatching, HTTP stack and disk cache are those of the served
 * com.android.volley queue it wraps; each fork request travels inside a Volley request that reads
 * its current (possibly retry) URL, hands errors to the fork's RetryPolicy and delivers the whole
 * Response to the fork request.
 */
public class RequestQueue {

    private final com.android.volley.RequestQueue mQueue;
    private final Set<Request<?>> mCurrentRequests = new HashSet<Request<?>>();

    public RequestQueue(com.android.volley.RequestQueue queue) {
        mQueue = queue;
    }

    public void start() {
        mQueue.start();
    }

    public <T> Request<T> add(Request<T> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        Carrier<T> carrier = new Carrier<T>(request, this);
        request.mCarrier = carrier;
        mQueue.add(carrier);
        return request;
    }

    /**
     * Ends the current run of the request in this queue.
     */
    public <T> void finish(Request<T> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    public Cache getCache() {
        return new Cache() {
            @Override
            public void remove(String key) {
                mQueue.getCache().remove(key);
            }
        };
    }

    static VolleyError toForkError(com.android.volley.VolleyError e) {
        if (e.getCause() instanceof VolleyError) {
            return (VolleyError) e.getCause();
        }
        com.android.volley.NetworkResponse r = e.networkResponse;
        NetworkResponse response = r == null ? null
                : new NetworkResponse(r.statusCode, r.data, r.headers, r.notModified, r.networkTimeMs);
        VolleyError error;
        if (e instanceof com.android.volley.TimeoutError) {
            error = new TimeoutError(e);
        } else if (e instanceof com.android.volley.NoConnectionError) {
            error = new NoConnectionError(e);
        } else if (e instanceof com.android.volley.AuthFailureError) {
            error = new AuthFailureError(response);
        } else if (e instanceof com.android.volley.ClientError) {
            error = new ClientError(response, e);
        } else if (e instanceof com.android.volley.ServerError) {
            error = new ServerError(response, e);
        } else if (e instanceof com.android.volley.NetworkError) {
            error = new NetworkError(e);
        } else if (e instanceof com.android.volley.ParseError) {
            error = new ParseError(e);
        } else {
            error = new VolleyError(response, e);
        }
        error.setNetworkTimeMs(e.getNetworkTimeMs());
        return error;
    }

    private static class Carrier<T> extends com.android.volley.Request<Response<T>> {
        private final Request<T> mRequest;
        private final RequestQueue mOwner;
        /** Kept from the first URL, so a retry URL does not move the cache entry. */
        private final String mCacheKey;

        Carrier(Request<T> request, RequestQueue owner) {
            super(request.getMethod(), request.getUrl(), null);
            mRequest = request;
            mOwner = owner;
            mCacheKey = super.getCacheKey();
            setShouldCache(request.shouldCache());
            final RetryPolicy policy = request.getRetryPolicy();
            if (policy != null) {
                setRetryPolicy(new com.android.volley.RetryPolicy() {
                    @Override
                    public int getCurrentTimeout() {
                        // Volley's stack takes one timeout for connecting and reading.
                        return Math.max(policy.getConnectTimeoutMs(), policy.getReadTimeoutMs());
                    }

                    @Override
                    public int getCurrentRetryCount() {
                        return policy.getCurrentRetryCount();
                    }

                    @Override
                    public void retry(com.android.volley.VolleyError error) throws com.android.volley.VolleyError {
                        try {
                            policy.retry(toForkError(error));
                        } catch (VolleyError e) {
                            throw error;
                        }
                    }
                });
            }
        }

        @Override
        public String getUrl() {
            return mRequest.getUrl();
        }

        @Override
        public String getCacheKey() {
            return mCacheKey;
        }

        @Override
        public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
            try {
                return mRequest.getHeaders();
            } catch (AuthFailureError e) {
                throw new com.android.volley.AuthFailureError("headers", e);
            }
        }

        @Override
        public String getBodyContentType() {
            return mRequest.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws com.android.volley.AuthFailureError {
            try {
                return mRequest.getBody();
            } catch (AuthFailureError e) {
                throw new com.android.volley.AuthFailureError("body", e);
            }
        }

        @Override
        protected com.android.volley.Response<Response<T>> parseNetworkResponse(com.android.volley.NetworkResponse r) {
            Response<T> response = mRequest.parseNetworkResponse(
                    new NetworkResponse(r.statusCode, r.data, r.headers, r.notModified, r.networkTimeMs));
            response.consumeTime = r.networkTimeMs;
            if (response.error != null) {
                return com.android.volley.Response.error(new com.android.volley.VolleyError(response.error));
            }
            com.android.volley.Cache.Entry entry = null;
            if (response.cacheEntry != null) {
                entry = new com.android.volley.Cache.Entry();
                entry.data = response.cacheEntry.data;
                entry.etag = response.cacheEntry.etag;
                entry.serverDate = response.cacheEntry.serverDate;
                entry.lastModified = response.cacheEntry.lastModified;
                entry.ttl = response.cacheEntry.ttl;
                entry.softTtl = response.cacheEntry.softTtl;
                entry.responseHeaders = response.cacheEntry.responseHeaders;
            }
            return com.android.volley.Response.success(response, entry);
        }

        @Override
        public void cancel() {
            // Volley delivers nothing for a canceled request, so its run ends here.
            super.cancel();
            mOwner.finish(mRequest);
        }

        @Override
        protected void deliverResponse(Response<T> response) {
            mOwner.finish(mRequest);
            mRequest.deliverResponse(response);
        }

        @Override
        public void deliverError(com.android.volley.VolleyError error) {
            mOwner.finish(mRequest);
            mRequest.deliverError(toForkError(error));
        }
    }
}
