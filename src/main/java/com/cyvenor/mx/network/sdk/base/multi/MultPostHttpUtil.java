/*
 * Sends a multipart request by building a MultipartRequest from a list of parts and adding it to
 * one class-wide volley RequestQueue, created lazily. The building and queueing are handed to
 * ThreadUtils.startRunInSingleThread rather than done on the caller's thread.
 */
package com.cyvenor.mx.network.sdk.base.multi;

import com.android.internal.http.multipart.Part;
import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.mx.network.sdk.util.ThreadUtils;
import com.cyvenor.tvos.volley.RequestQueue;
import com.cyvenor.tvos.volley.Response;
import com.cyvenor.tvos.volley.toolbox.Volley;

import java.util.List;

/**
 * volley 多参数封装请求
 */
public class MultPostHttpUtil {
    private static RequestQueue sQueue;

    /**
     * Builds the queue once from the application context and reuses it afterwards; synchronized so
     * concurrent first calls share one queue.
     */
    private static synchronized RequestQueue getQueue() {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(NunaiosContextProvider.getApplicationContext());
        }
        return sQueue;
    }

    public static void request(final List<Part> partList, final String url,
                               final Response.Listener listener, final Response.ErrorListener errListener) {
        ThreadUtils.startRunInSingleThread(new Runnable() {
            @Override
            public void run() {
                // Get the shared RequestQueue.
                RequestQueue queue = getQueue();

                // The part list is copied into an array only when the task runs, so parts added
                // after request is called but before the task runs are still sent.
                MultipartRequest profileUpdateRequest = new MultipartRequest(url,
                        partList.toArray(new Part[partList.size()]), listener, errListener);
                queue.add(profileUpdateRequest);
            }
        });
    }
}
