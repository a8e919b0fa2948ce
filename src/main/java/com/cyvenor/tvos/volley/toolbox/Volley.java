package com.cyvenor.tvos.volley.toolbox;

import android.content.Context;

import com.cyvenor.tvos.volley.RequestQueue;

/**
 * Builds a fork queue over a served Volley queue (HTTP stack and disk cache of Volley's toolbox).
 */
public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(com.android.volley.toolbox.Volley.newRequestQueue(context));
    }
}
