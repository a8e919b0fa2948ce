package com.cyvenor.tvos.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.cyvenor.tvos.volley.RequestQueue;

import java.io.File;

/**
 * Builds a started fork queue over a served Volley queue: HttpURLConnection stack, disk cache in
 * the app's cache directory.
 */
public class Volley {

    private static final String DEFAULT_CACHE_DIR = "volley";

    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        com.android.volley.RequestQueue queue =
                new com.android.volley.RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        queue.start();
        return new RequestQueue(queue);
    }
}
