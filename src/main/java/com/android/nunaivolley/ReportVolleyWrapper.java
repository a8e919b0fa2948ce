package com.android.nunaivolley;

import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.tvos.volley.RequestQueue;
import com.cyvenor.tvos.volley.toolbox.Volley;

/**
 * Holds the volley queue of report requests, apart from the main queue so that reports never hold up API calls.
 */
public class ReportVolleyWrapper {
    private static RequestQueue mRequestQueue;

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            synchronized (ReportVolleyWrapper.class) {
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(NunaiosContextProvider.getApplicationContext());
                }
            }
        }
        return mRequestQueue;
    }
}
