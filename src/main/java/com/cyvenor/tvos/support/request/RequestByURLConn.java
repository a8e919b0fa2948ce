/*
 * Runs an HTTP GET on a new background thread and reports the outcome to a RequestCallback on the
 * main thread. The constructor binds mHandler to the main Looper. getHttpRequestByURLConn checks
 * the URL, opens an HttpURLConnection, reads the body through streamToString and posts either
 * onFinish or onError through mHandler. Status codes other than 200, empty bodies, thrown
 * exceptions and a JSONException raised inside onFinish all end in onError.
 */
package com.cyvenor.tvos.support.request;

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
	private Handler mHandler;
	
	public RequestByURLConn(){
		// Binding to the main Looper makes every runnable posted below run on the UI thread,
		// whichever thread called getHttpRequestByURLConn.
		mHandler = new EventHandler(Looper.getMainLooper());
	}
	
	public void getHttpRequestByURLConn(final String mUrl,final RequestCallback listener){
		// With an empty URL or no handler, and a non-null listener, onError runs at once on the
		// calling thread and no thread is started.
		if((TextUtils.isEmpty(mUrl)||mHandler == null) && listener != null){
			listener.onError();
		}else{
			new Thread(new Runnable(){

				@Override
				public void run() {
					try {
						URL url = new URL(mUrl);
					    HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
					    // Both limits are 10000 ms. A timeout in connect or read surfaces as
					    // SocketTimeoutException and is caught below.
					    urlConn.setConnectTimeout(10000);
					    urlConn.setReadTimeout(10000);
					    urlConn.setUseCaches(false);
					    urlConn.setRequestMethod("GET");
					    urlConn.setRequestProperty("Content-Type","application/json");
					    urlConn.addRequestProperty("Connection", "Keep-Alive");

						urlConn.connect();
						final int response = urlConn.getResponseCode();
						// Only status 200 counts as success, so another 2xx code such as 204 takes
						// the failure branch.
						if(response==HttpURLConnection.HTTP_OK){
							final String result = streamToString(urlConn.getInputStream());
							// An empty body, or null from a read that failed inside
							// streamToString, is reported as an error.
							if(TextUtils.isEmpty(result)){
								Log.e(TAG, "getHttpRequestByURLConn,http request fail#");
								mHandler.post(new Runnable() {
									
									@Override
									public void run() {
										listener.onError();
									}
								});
							}else{
								Log.i(TAG, "getHttpRequestByURLConn,http request success #");
								mHandler.post(new Runnable() {
									
									@Override
									public void run() {
										// onFinish may throw JSONException while parsing the body.
										// It is caught here so the listener gets onError instead.
										try {
											listener.onFinish(result);
										} catch (JSONException e) {
											e.printStackTrace();
											listener.onError();
										}
									}
								});
							}
		
						}else{
							Log.e(TAG, "getHttpRequestByURLConn,http request fail#");
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									// Timeout statuses, -1 (no valid response code) and every
									// other code all lead to the same onError call.
									if(response==HttpURLConnection.HTTP_CLIENT_TIMEOUT||response==HttpURLConnection.HTTP_GATEWAY_TIMEOUT ){
										listener.onError();
									}else if (response==-1) {
										listener.onError();
									}else{
										listener.onError();
									}
								}
							});
						}
						urlConn.disconnect();
					} catch (UnknownHostException e1) {
						e1.printStackTrace();
						Log.e(TAG, "getHttpRequestByURLConn,UnknownHostException ,http request fail#");
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								listener.onError();
							}
						});
					} catch (SocketTimeoutException e1) {
						e1.printStackTrace();
						Log.e(TAG, "getHttpRequestByURLConn,SocketTimeoutException ,http request fail#");
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								listener.onError();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "getHttpRequestByURLConn,Exception,http request fail#");
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								listener.onError();
							}
						});
					}
				}
				
			}).start();
		}
	}
	
	/**
	 * Reads the stream to its end in 1024-byte chunks and decodes the bytes with the platform
	 * default charset. On success the input stream is closed. Any exception is logged and null is
	 * returned.
	 */
	public static String streamToString(InputStream is){
		String s = null;
		try {
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    byte[] buffer = new byte[1024];
		    int len = 0;
		    while((len=is.read(buffer))!=-1){
		        baos.write(buffer,0,len);
		    }
		    baos.close();
		    is.close();
		    byte[] byteArray = baos.toByteArray();
		    s = new String(byteArray);
		 } catch (Exception e) {
		    Log.e(TAG, e.toString());
		 }
		return s;
	}
	
	/**
	 * Adds no message handling of its own and serves only as the main-thread target for post().
	 */
	static class EventHandler extends Handler{
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

}
