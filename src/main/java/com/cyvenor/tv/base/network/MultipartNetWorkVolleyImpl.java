package com.cyvenor.tv.base.network;

import com.android.internal.http.multipart.Part;
import com.android.volley.Request;
import com.android.volley.Response;
import com.cyvenor.tv.base.network.multi.MultipartBaseParameter;
import com.cyvenor.tv.base.network.multi.MultipartRequest;
import com.cyvenor.tv.base.network.multi.MultipartVolleyWrapper;

import java.util.List;

/**
 * Sends a multipart request's parts as a multipart/form-data POST on the shared multipart queue.
 */
public class MultipartNetWorkVolleyImpl extends NetWorkVolleyImpl {

    public MultipartNetWorkVolleyImpl() {
        super(MultipartVolleyWrapper.getRequestQueue());
    }

    @Override
    protected <V> Request buildVolleyRequest(final MgtvAbstractRequest<V> request) {
        // The parameter must be a MultipartBaseParameter or this cast throws.
        List<Part> partData = ((MultipartBaseParameter) request.getParameter()).combinePartParams();
        return new MultipartRequest(request.mRequestUrl, partData.toArray(new Part[partData.size()]),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(request, response, null, 0);
                    }
                }, errorListener(request));
    }
}
