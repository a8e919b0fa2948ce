/*
 * Runs an HTTP GET on a new background thread for each call and reports the outcome to a
 * RequestCallback on the main thread. The worker reads the body with streamToString, then posts
 * onFinish for a non-empty 200 response or onError for anything else, including thrown exceptions.
 * Every listener call goes through mHandler.
 */
package com.cyvenor.myapp.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONException;

public class RequestByURLConn {

    private static final String TAG = RequestByURLConn.class.getSimpleName();

    /**
     * Bound to the main looper, so every Runnable posted here runs listener callbacks on the UI
     * thread, whichever worker posted it.
     */
    private Handler mHandler = new EventHandler(Looper.getMainLooper());

    public void getHttpRequestByURLConn(final String mUrl, final RequestCallback listener) {
        // With a listener present, an empty URL fails at once on the calling thread and no worker
        // is started.
        if ((TextUtils.isEmpty(mUrl) || mHandler == null) && listener != null) {
            listener.onError();
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(mUrl);
                    HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                    //设置超时时间
                    urlConn.setConnectTimeout(10000);
                    // Both limits are 10000 ms; exceeding either throws SocketTimeoutException,
                    // which ends in onError.
                    urlConn.setReadTimeout(10000);
                    urlConn.setUseCaches(false);

                    urlConn.setRequestMethod("GET");
                    urlConn.setRequestProperty("Content-Type", "application/json");
                    urlConn.addRequestProperty("Connection", "Keep-Alive");
                    urlConn.connect();
                    final int response = urlConn.getResponseCode();
                    if (response == HttpURLConnection.HTTP_OK) {
                        final String result = streamToString(urlConn.getInputStream());
                        // streamToString returns null when reading fails, and TextUtils.isEmpty
                        // treats null and "" alike, so an unreadable body and an empty body both
                        // end in onError.
                        if (TextUtils.isEmpty(result)) {
                            Log.e(TAG, "getHttpRequestByURLConn,http request fail#");
                            mHandler.post(new Runnable() {
                                public void run() {
                                    listener.onError();
                                }
                            });
                        } else {
                            Log.i(TAG, "getHttpRequestByURLConn,http request success #");
                            mHandler.post(new Runnable() {
                                public void run() {
                                    // A JSONException thrown while the callback parses the body is
                                    // caught here on the main thread and turned into an onError
                                    // call, after onFinish has already been entered.
                                    try {
                                        listener.onFinish(result);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        listener.onError();
                                    }
                                }
                            });
                        }

                    } else {
                        Log.e(TAG, "getHttpRequestByURLConn,http request fail#");
                        mHandler.post(new Runnable() {
                            public void run() {
                               // Timeout codes 408 and 504, -1 and every other non-200 code all
                               // lead to the same onError call.
                               if (response == HttpURLConnection.HTTP_CLIENT_TIMEOUT || response == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                                    listener.onError();
                                } else if (response == -1) {
                                    listener.onError();
                                } else {
                                    listener.onError();
                                }
                            }
                        });
                    }
                    urlConn.disconnect();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    Log.e(TAG, "getHttpRequestByURLConn,UnknownHostException ,http request fail#");
                    mHandler.post(new Runnable() {
                        public void run() {
                            listener.onError();
                        }
                    });
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Log.e(TAG, "getHttpRequestByURLConn,SocketTimeoutException ,http request fail#");
                    mHandler.post(new Runnable() {
                        public void run() {
                            listener.onError();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "getHttpRequestByURLConn,Exception,http request fail#");
                    mHandler.post(new Runnable() {
                        public void run() {
                            listener.onError();
                        }
                    });
                }

            }

        }).start();
    }

    /**
     * Reads to end of stream in 1024-byte chunks, for example a 2500-byte body as 1024 + 1024 +
     * 452, then decodes with the platform default charset. Returns null if any read fails.
     */
    public static String streamToString(InputStream is) {
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray);
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Adds no message handling of its own; here it is used only to post Runnables.
     */
    static class EventHandler extends Handler {
        public EventHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
