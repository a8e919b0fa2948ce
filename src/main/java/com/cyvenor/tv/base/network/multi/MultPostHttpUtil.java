package com.cyvenor.tv.base.network.multi;

import com.android.internal.http.multipart.Part;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.ThreadUtils;

import java.util.List;

public class MultPostHttpUtil {

    private static RequestQueue sRequestQueue;

    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(ContextProvider.getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * Sends a multipart request on a shared request queue from a background thread
     *
     * @param partList         parameters
     * @param url              api
     * @param listener         call back listener
     * @param errorListener    error call back listener
     */
    public static void request(final List<Part> partList, final String url, final Response.Listener listener, final Response.ErrorListener errorListener) {
        // All calls share one RequestQueue owned by this class, separate from the one in
        // MultipartVolleyWrapper.
        ThreadUtils.startRunInSingleThread(new Runnable() {
            @Override
            public void run() {
                RequestQueue requestQueue = getRequestQueue();
                // The part list is copied into an array when the task runs, so parts added after
                // request() returns but before the thread starts are still sent.
                MultipartRequest profileUpdateRequest = new MultipartRequest(url, partList.toArray(new Part[partList.size()]),
                        listener, errorListener);
                requestQueue.add(profileUpdateRequest);
            }
        });
    }
}
