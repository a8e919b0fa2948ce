/*
 * Describes one failed network request: build turns a Volley error into a status code, a numeric
 * error type, a reason string and the network time, while the request method, URL, parameters and
 * trace fields are filled through setters. getErrorMsg maps the type to a localized message that
 * the static block loads once from application resources. The class therefore needs
 * ContextProvider to hold an application context before it is first loaded.
 */
package com.cyvenor.tv.base.network;

import android.content.Context;
import android.content.res.Resources;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyvenor.tv.base.core.ContextProvider;

/**
 * 封装网络请求过程中出现的错误信息。成员有statusCode状态码、errorType错误类型等。
 * 错误类型：1.数据解析错误、2.网络异常、3.请求超时、4.服务器内部错误、5.客户端错误、6.授权错误、7.无网络错误。
 */
public class ErrorObject {

    public static final int TYPE_DATA_PARSE_ERROR = 1; // 数据解析错误
    public static final int TYPE_NETWORK_ERROR = 2; // 网络异常
    public static final int TYPE_TIMEOUT_ERROR = 3; // 请求超时
    public static final int TYPE_SERVER_ERROR = 4; // 服务器内部错误
    public static final int TYPE_CLIENT_ERROR = 5; // 客户端错误
    public static final int TYPE_AUTH_ERROR = 6; // 授权错误
    public static final int TYPE_NO_CONNECT_ERROR = 7; // 无网络连接错误
    public static final int TYPE_UN_KNOW_ERROR = -1; // 未知错误
    public static final String CODE_SUCCESS = "200"; //请求返回成功标识

    /**
     * Resolved once when the class loads, so a later locale change does not alter these texts.
     */
    private static final String mNetWorkErrorMessage;
    private static final String mSeverErrorMessage;
    private static final String mClientErrorMessage;
    private static final String mAuthErrorMessage;
    private static final String mUnKnowErrorMessage;
    private static final String mDataParserErrorMessage;
    private static final String mTimeOutErrorMessage;
    private static final String mNoConnectErrorMessage;

    private int statusCode;
    /**
     * Stays -1 until build or setErrorType changes it, so getErrorMsg returns the unknown-error
     * text by default.
     */
    private int errorType = TYPE_UN_KNOW_ERROR;
    private String requestMethod;// 请求方法
    /**
     * These two fields are package-private, so classes in this package can read and write them
     * directly as well as through the setters.
     */
    String requestUrl;
    MgtvBaseParameter requestParam;
    private String errorReason;

    /**
     * Carried only through setters; nothing in this class reads them except their getters.
     */
    private String traceId;
    private String fpn;
    private String fpa;
    private String fpid;
    private String traceData;

    /**
     * Milliseconds taken from the Volley error's network time; the setter is package-private, so
     * only this package sets it.
     */
    private long mConsumeTime;

    static {
        // If this context is null or a string ID is missing, the static block throws and the class
        // fails to load.
        Context context = ContextProvider.getApplicationContext();
        Resources resource = context.getResources();
        mNetWorkErrorMessage = resource.getString(R.string.lib_network_network_exception);
        mSeverErrorMessage = resource.getString(R.string.lib_network_sever_exception);
        mClientErrorMessage = resource.getString(R.string.lib_network_client_exception);
        mAuthErrorMessage = resource.getString(R.string.lib_network_auth_exception);
        mUnKnowErrorMessage = resource.getString(R.string.lib_network_un_know_exception);
        mDataParserErrorMessage = resource.getString(R.string.lib_network_data_parse_exception);
        mTimeOutErrorMessage = resource.getString(R.string.lib_network_timeout_exception);
        mNoConnectErrorMessage = resource.getString(R.string.lib_network_no_connect_exception);
    }

    public int getStatusCode() {
        return statusCode;
    }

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

    public void setErrorReason(String error) {
        this.errorReason = error;
    }

    /**
     * 获取网络请求错误信息
     */
    public String getErrorMsg() {

        // Any type outside 1 to 7, including -1 and hand-set values such as 0 or 9, falls to the
        // default branch and yields the unknown-error text; type 3, for example, returns the
        // timeout text.
        String error;
        switch (this.errorType) {
            case TYPE_NO_CONNECT_ERROR:
                error = mNoConnectErrorMessage;
                break;
            case TYPE_NETWORK_ERROR:
                error = mNetWorkErrorMessage;
                break;
            case TYPE_TIMEOUT_ERROR:
                error = mTimeOutErrorMessage;
                break;
            case TYPE_SERVER_ERROR:
                error = mSeverErrorMessage;
                break;
            case TYPE_CLIENT_ERROR:
                error = mClientErrorMessage;
                break;
            case TYPE_AUTH_ERROR:
                error = mAuthErrorMessage;
                break;
            case TYPE_DATA_PARSE_ERROR:
                error = mDataParserErrorMessage;
                break;
            default:
                error = mUnKnowErrorMessage;
                break;
        }
        return error;

    }

    public long getConsumeTime() {
        return mConsumeTime;
    }

    void setConsumeTime(long consumeTime) {
        this.mConsumeTime = consumeTime;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getFpn() {
        return fpn;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public String getFpa() {
        return fpa;
    }

    public void setFpa(String fpa) {
        this.fpa = fpa;
    }

    public String getFpid() {
        return fpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public String getTraceData() {
        return traceData;
    }

    public void setTraceData(String traceData) {
        this.traceData = traceData;
    }

    /**
     * Wraps a volley error into an ErrorObject, mapping the error class to an error type.
     */
    public static ErrorObject build(VolleyError error) {
        // With a null error the result keeps statusCode 0, type -1, a null reason and consume time
        // 0.
        ErrorObject errorObject = new ErrorObject();
        if (error != null) {

            // When no response was received, statusCode stays 0.
            if (error.networkResponse != null) {
                errorObject.setStatusCode(error.networkResponse.statusCode);
            }

            // The checks run in order and the first match wins. An error that matches none stays
            // TYPE_UN_KNOW_ERROR unless its cause is a JSON parse failure.
            int errorType = TYPE_UN_KNOW_ERROR;
            if (error instanceof NetworkError) {
                errorType = TYPE_NETWORK_ERROR;
            } else if (error instanceof TimeoutError) {
                errorType = TYPE_TIMEOUT_ERROR;
            } else if (error instanceof ServerError) {
                errorType = TYPE_SERVER_ERROR;
            } else if (error instanceof ClientError) {
                errorType = TYPE_CLIENT_ERROR;
            } else if (error instanceof AuthFailureError) {
                errorType = TYPE_AUTH_ERROR;
            } else if (error instanceof ParseError) {
                errorType = TYPE_DATA_PARSE_ERROR;
            } else if (error instanceof NoConnectionError) {
                errorType = TYPE_NO_CONNECT_ERROR;
            } else if (error.getCause() instanceof com.alibaba.fastjson.JSONException) {
                errorType = TYPE_DATA_PARSE_ERROR;
            }

            // The reason is computed for every non-null error whatever its type, so unknown errors
            // still carry a readable cause.
            String errorReason = processExceptionInfo(error);

            errorObject.setErrorReason(errorReason);
            errorObject.setErrorType(errorType);
            errorObject.setConsumeTime(error.getNetworkTimeMs());
        }
        return errorObject;
    }


    /**
     * 获取请求时的异常原因
     */
    public static String processExceptionInfo(Exception error) {

        // Starts empty, so a null error gives an empty string rather than null.
        String errorMsg = "";
        if (error != null) {
            // Prefers the cause over the wrapper and looks only one level down: a VolleyError
            // whose cause is an IOException with message "timeout" yields "java.io.IOException:
            // timeout", while an error without a cause yields its own toString.
            if (error.getCause() == null) {
                errorMsg += error.toString();
            } else {
                Throwable tr = error.getCause();
                errorMsg += tr.toString();
            }
        }
        return errorMsg;

    }

    @Override
    public String toString() {
        // Shows only the status code and type, for example "ErrorObject{statusCode=500,
        // errorType=4}"; URL, reason and trace fields stay out of logs built from it.
        return "ErrorObject{" +
                "statusCode=" + statusCode +
                ", errorType=" + errorType +
                '}';
    }
}
