/*
 * Keeps one Volley request queue for the process, built from the application context on the first
 * call to getRequestQueue.
 */
package com.cyvenor.tv.base.network.multi;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyvenor.tv.base.core.ContextProvider;

/**
 * Holds a lazily created shared request queue.
 */

public class MultipartVolleyWrapper {
    private static RequestQueue mRequestQueue;

    /**
     * Lazily creates the shared queue
     *
     * @return RequestQueue
     */
    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            synchronized (MultipartVolleyWrapper.class) {
                // Rechecked under the class lock so two threads racing past the first check create
                // only one queue.
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(ContextProvider.getApplicationContext());
                }
            }
        }
        return mRequestQueue;
    }
}
