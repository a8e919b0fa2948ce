package com.cyvenor.mx.network.sdk.base.multi;

import com.android.internal.http.multipart.Part;
import com.cyvenor.mx.network.sdk.util.MGLog;
import com.cyvenor.tvos.volley.NetworkResponse;
import com.cyvenor.tvos.volley.Request;
import com.cyvenor.tvos.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Volley POST whose body is the given parts as multipart/form-data; the answer is the body as
 * UTF-8 text.
 */
public class MultipartRequest extends Request<String> {

    private static final String TAG = "MultipartRequest";
    private static final String BOUNDARY = "----MgtvMultipartBoundary" + Long.toHexString(System.nanoTime());

    private final Part[] mParts;
    private final Response.Listener<String> mListener;

    public MultipartRequest(String url, Part[] parts, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParts = parts;
        mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Part.sendParts(out, mParts, BOUNDARY.getBytes("US-ASCII"));
        } catch (IOException e) {
            MGLog.e(TAG, "write parts failed: " + e.getMessage());
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        return Response.success(body, null);
    }

    @Override
    protected void deliverResponse(Response<String> response) {
        mListener.onResponse(response);
    }
}
