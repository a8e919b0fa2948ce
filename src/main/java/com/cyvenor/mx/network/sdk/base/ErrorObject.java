/*
 * Turns a Volley failure into one value that the network layer hands to callers. build records the
 * HTTP status, network time and message, and sorts the error class into one of the TYPE_ codes.
 * getErrorMsg then maps that code to a localized message; all of these messages are loaded once
 * from app resources in the static block. Request URL, method, parameter and trace id are filled
 * in separately through setters, as MgtvRetryPolicy does with the URL.
 */
package com.cyvenor.mx.network.sdk.base;

import android.content.Context;
import android.content.res.Resources;

import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.mx.network.sdk.R;
import com.cyvenor.tvos.volley.AuthFailureError;
import com.cyvenor.tvos.volley.ClientError;
import com.cyvenor.tvos.volley.NetworkError;
import com.cyvenor.tvos.volley.NoConnectionError;
import com.cyvenor.tvos.volley.ParseError;
import com.cyvenor.tvos.volley.ServerError;
import com.cyvenor.tvos.volley.TimeoutError;
import com.cyvenor.tvos.volley.VolleyError;

public class ErrorObject {
    /**
     * Codes stored in errorType. -1 is the default, and build also falls back to it for any error
     * class not listed. getErrorMsg maps it, and any other unlisted value, to the unknown-error
     * message.
     */
    public static final int TYPE_UN_KNOW_ERROR = -1;
    public static final int TYPE_DATA_PARSE_ERROR = 1;
    public static final int TYPE_NETWORK_ERROR = 2;
    public static final int TYPE_TIMEOUT_ERROR = 3;
    public static final int TYPE_SERVER_ERROR = 4;
    public static final int TYPE_CLIENT_ERROR = 5;
    public static final int TYPE_AUTH_ERROR  = 6;
    public static final int TYPE_NO_CONNECT_ERROR = 7;

    private static final String mNetWorkErrorMessage;
    private static final String mSeverErrorMessage;
    private static final String mClientErrorMessage;
    private static final String mAuthErrorMessage;
    private static final String mUnKnowErrorMessage;
    private static final String mDataParserErrorMessage;
    private static final String mTimeOutErrorMessage;
    private static final String mNoConnectErrorMessage;

    /**
     * HTTP status of the failed response; it stays 0 when build gets an error without a
     * networkResponse.
     */
    private int statusCode;

    private String requestMethod;

    private String mTraceId;

    String requestUrl;

    MgtvBaseParameter requestParam;

    //原始请求错误信息
    private String errorReason;

    /**
     * Network time taken from the Volley error in build; the setter is package-private, so only
     * this package can change it.
     */
    private long mConsumeTime;

    static{
        // Runs once, when the class is first loaded, so the application context must already be
        // available at that point; every message below is then fixed for the life of the process.
        Context context = NunaiosContextProvider.getApplicationContext();
        Resources resources = context.getResources();
        mNetWorkErrorMessage = resources.getString(R.string.lib_network_network_exception);
        mSeverErrorMessage = resources.getString(R.string.lib_network_sever_exception);
        mClientErrorMessage = resources.getString(R.string.lib_network_client_exception);
        mAuthErrorMessage = resources.getString(R.string.lib_network_auth_exception);
        mUnKnowErrorMessage = resources.getString(R.string.lib_network_un_know_exception);
        mDataParserErrorMessage = resources.getString(R.string.lib_network_data_parse_exception);
        mTimeOutErrorMessage = resources.getString(R.string.lib_network_timeout_exception);
        mNoConnectErrorMessage = resources.getString(R.string.lib_network_no_connect_exception);
    }

    public static final String CODE_SUCCESS = "200";

    private int errorType = TYPE_UN_KNOW_ERROR;

    /**
     * 获取请求的状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 设置请求状态码
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public MgtvBaseParameter getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(MgtvBaseParameter requestParam) {
        this.requestParam = requestParam;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    /**
     * Example: errorType 3 gives the timeout message, while -1, or any number not listed such as
     * 9, gives the unknown-error message.
     */
    public String getErrorMsg(){
        String errorMsg;
        switch (errorType){
            case TYPE_NETWORK_ERROR:
                errorMsg = mNetWorkErrorMessage;
                break;
            case TYPE_SERVER_ERROR:
                errorMsg = mSeverErrorMessage;
                break;
            case TYPE_TIMEOUT_ERROR:
                errorMsg = mTimeOutErrorMessage;
                break;
            case TYPE_DATA_PARSE_ERROR:
                errorMsg = mDataParserErrorMessage;
                break;
            case TYPE_CLIENT_ERROR:
                errorMsg = mClientErrorMessage;
                break;
            case TYPE_AUTH_ERROR:
                errorMsg = mAuthErrorMessage;
                break;
            case TYPE_NO_CONNECT_ERROR:
                errorMsg = mNoConnectErrorMessage;
                break;
            default:
                errorMsg = mUnKnowErrorMessage;
                break;
        }
        return errorMsg;
    }

    public long getConsumeTime() {
        return mConsumeTime;
    }

    void setConsumeTime(long consumeTime) {
        this.mConsumeTime = consumeTime;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        this.mTraceId = traceId;
    }

    public static ErrorObject build(VolleyError error){
        ErrorObject errorObject = new ErrorObject();
        // statusCode is only copied when a response came back; when there is no response it stays
        // 0.
        if(error != null && error.networkResponse != null){
            errorObject.setStatusCode(error.networkResponse.statusCode);
        }
        errorObject.setConsumeTime(error.getNetworkTimeMs());
        errorObject.setErrorReason(error.getMessage());
        int errorType = TYPE_UN_KNOW_ERROR;
        // The chain stops at the first class that matches, so for an error that is an instance of
        // several of these classes, the earlier branch decides its type.
        if(error instanceof NetworkError){
            errorType = TYPE_NETWORK_ERROR;
        } else if(error instanceof TimeoutError){
            errorType = TYPE_TIMEOUT_ERROR;
        } else if(error instanceof ServerError){
            errorType = TYPE_SERVER_ERROR;
        } else if(error instanceof  ClientError){
            errorType = TYPE_CLIENT_ERROR;
        } else if(error instanceof AuthFailureError){
            errorType = TYPE_AUTH_ERROR;
        } else if(error instanceof ParseError){
            errorType = TYPE_DATA_PARSE_ERROR;
        } else if(error instanceof NoConnectionError){
            errorType = TYPE_NO_CONNECT_ERROR;
        }
        errorObject.setErrorType(errorType);
        return errorObject;
    }

    @Override
    public String toString() {
        // Prints only the status and type, not the URL, reason or trace id.
        return "ErrorObject{" +
                "statusCode=" + statusCode +
                ", errorType=" + errorType +
                '}';
    }
}
