/*
 * Holds one volley RequestQueue for the process, created from the application context on the first
 * getRequestQueue call and returned on every later call, with creation guarded by a lock on the
 * class.
 */
package com.cyvenor.mx.network.sdk.base.multi;

import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.tvos.volley.RequestQueue;
import com.cyvenor.tvos.volley.toolbox.Volley;

public class MultipartVolleyWrapper {
    private static RequestQueue mRequestQueue;

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            synchronized (MultipartVolleyWrapper.class) {
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(NunaiosContextProvider.getApplicationContext());
                }
            }
        }
        return mRequestQueue;
    }
}
