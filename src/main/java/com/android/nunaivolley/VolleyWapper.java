package com.android.nunaivolley;

import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.tvos.volley.RequestQueue;
import com.cyvenor.tvos.volley.toolbox.Volley;

/**
 * Holds the one volley queue that the network SDK's requests and retries go through.
 */
public class VolleyWapper {
    private static RequestQueue mRequestQueue;

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            synchronized (VolleyWapper.class) {
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(NunaiosContextProvider.getApplicationContext());
                }
            }
        }
        return mRequestQueue;
    }
}
