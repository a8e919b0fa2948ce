/*
 * Plain mutable holder for one request outcome: app code, message, HTTP status and body text.
 */
package com.cyvenor.mui.data.sdk.network.bean;

public class HttpResponse {
    public int code = -1;
    public String message;

    public int httpStatus;
    public String result;
}
