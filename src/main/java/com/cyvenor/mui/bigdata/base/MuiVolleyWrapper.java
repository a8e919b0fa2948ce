package com.cyvenor.mui.bigdata.base;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the tracker's own lazily created request queue; requests are tagged so that a tag can be
 * cancelled.
 */
public class MuiVolleyWrapper {
    private static MuiVolleyWrapper sInstance;
    private final RequestQueue mRequestQueue;

    private MuiVolleyWrapper(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized MuiVolleyWrapper getVolleyInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MuiVolleyWrapper(context);
        }
        return sInstance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    public void stopAndCancelRequests(String tag) {
        mRequestQueue.cancelAll(tag);
    }
}
