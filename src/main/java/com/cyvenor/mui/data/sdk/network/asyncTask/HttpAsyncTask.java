/*
 * Runs one HTTP request on a background thread through NetworkHelper and passes the resulting
 * HttpResponse to the listener on the main thread. The URL arrives as the first execute argument,
 * while the method, form params, JSON body and optional eventId/bid come from the constructor.
 * Request failures are caught and folded into a response with code -1 instead of being thrown. A
 * null Context makes doInBackground return null, which onPostExecute replaces with its own code -1
 * response, so the listener receives a non-null response either way.
 */
package com.cyvenor.mui.data.sdk.network.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvenor.mui.data.sdk.core.utils.BigDataSdkLog;
import com.cyvenor.mui.data.sdk.network.NetworkHelper;
import com.cyvenor.mui.data.sdk.network.bean.HttpResponse;
import com.cyvenor.mui.data.sdk.network.listener.HttpResponseListener;

import java.util.HashMap;

public class HttpAsyncTask extends AsyncTask<String, Integer, HttpResponse> {

    private Context mContext;
    private HttpResponseListener mResponseListener;

    private HashMap<String, String> mParams;
    private String json;
    private String method;
    private String eventId;
    private String bid;

    public HttpAsyncTask(Context context, String eventId, String bid, String method, HashMap<String, String> params, String json, HttpResponseListener responseListener) {
        mContext = context;
        this.eventId = eventId;
        this.bid = bid;
        this.method = method;
        mParams = params;
        this.json = json;
        mResponseListener = responseListener;
    }

    /**
     * Leaves eventId and bid null, and they are still passed on to getResponse as null.
     */
    public HttpAsyncTask(Context context, String method, HashMap<String, String> params, String json, HttpResponseListener responseListener) {
        mContext = context;
        this.method = method;
        mParams = params;
        this.json = json;
        mResponseListener = responseListener;
    }


    /**
     * When mContext is non-null, at least one execute argument is required, because strings[0] is
     * read without a length check.
     */
    @Override
    protected synchronized HttpResponse doInBackground(String... strings) {
        HttpResponse response = new HttpResponse();

        // A null context skips the request entirely and returns null.
        if (mContext != null) {
            if (strings[0] == null) {
                response.code = -1;
                response.message = "请求地址为空";

            } else {
                try {
                    // Replaces the pre-built response, so code, message and body all come from
                    // NetworkHelper.
                    response = new NetworkHelper().getResponse(strings[0],eventId,bid, method, mParams, json);
                } catch (Exception e) {
                    // Writes onto the default response created above, because the assignment never
                    // completed.
                    response.code = -1;
                    response.message = e.getMessage();
                    BigDataSdkLog.e("big_data_sdk", "####################  doInBackground   crash :" + e.toString());
                }
            }
        } else {
            response = null;
        }
        return response;
    }

    /**
     * Runs on the main thread, and mResponseListener must be non-null because it is called without
     * a check.
     */
    @Override
    protected void onPostExecute(HttpResponse result) {
        if (result == null) {
            // A null result only comes from the null-context branch, and unlike the other error
            // paths this one also sets result to "".
            HttpResponse response = new HttpResponse();
            response.code = -1;
            response.message = "请求方式错误";
            response.result = "";
            mResponseListener.onRequestResult(response);
        } else {
            mResponseListener.onRequestResult(result);
        }
    }
}
