/*
 * Describes a failed server response: the server and error codes, the request URL and method, the
 * message, a trace id and the parameters that were sent. Instances can only be made through the
 * nested Builder, because the constructor is private, but every field can still be changed through
 * setters after building. The request domain is not stored; it is derived from the URL each time
 * it is asked for.
 */
package com.cyvenor.mx.network.sdk.lib;

import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.util.StringUtils;

import java.net.URI;

public class ServerErrorObject {

    private String serverCode;
    private String errorCode;
    private String requestUrl;
    private String errorMessage;
    private String traceId;
    private String requestMethod;
    private MgtvBaseParameter requestParam;

    /**
     * Private, so code outside this class must go through Builder.
     */
    private ServerErrorObject() {
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getRequestDomain() {
        return StringUtils.equalsNull(requestUrl) ? null : URI.create(requestUrl).getHost();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    /**
     * Has the same effect as setErrorCode.
     */
    public void updateErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public MgtvBaseParameter getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(MgtvBaseParameter requestParam) {
        this.requestParam = requestParam;
    }

    /**
     * Each build method stores one value and returns this same builder, so calls can be chained;
     * fields never set stay null in the built object.
     */
    public static class Builder {
        private String serverCode;
        private String errorCode;
        private String requestUrl;
        private String errorMessage;
        private String traceId;
        private String requestMethod;
        private MgtvBaseParameter requestParam;

        public Builder buildServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public Builder buildErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder buildRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
            return this;
        }

        public Builder buildErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder buildTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder buildRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
            return this;
        }

        public Builder buildRquestParam(MgtvBaseParameter param) {
            this.requestParam = param;
            return this;
        }

        /**
         * Copies the builder's current values into a new object, so one builder can make several
         * objects, all sharing the same requestParam reference.
         */
        public ServerErrorObject build() {
            ServerErrorObject serverErrorObject = new ServerErrorObject();
            serverErrorObject.serverCode = serverCode;
            serverErrorObject.errorCode = errorCode;
            serverErrorObject.requestUrl = requestUrl;
            serverErrorObject.errorMessage = errorMessage;
            serverErrorObject.traceId = traceId;
            serverErrorObject.requestMethod = requestMethod;
            serverErrorObject.requestParam = requestParam;
            return serverErrorObject;
        }
    }
}
