/*
 * Carries the details of one failed server request: server and error codes, message, URL, trace
 * id, method, a shortened response body, three fp fields and the request parameter. Instances come
 * only from the nested Builder, because the constructor is private. build copies every builder
 * field into a new object, so later builder calls do not change objects already built. Every field
 * also has a setter, so values can change after building. getRequestDomain derives the host from
 * the stored URL on each call.
 */
package com.cyvenor.tv.lib.network;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.UrlUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class ServerErrorObject {

    private String serverCode;
    private String errorCode;
    private String errorMessage;
    private String requestUrl;
    private String traceId;
    private String requestMethod;
    private String response;
    private String fpn;
    private String fpa;
    private String fpid;
    private MgtvBaseParameter requestParam;

    private ServerErrorObject() {
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Nothing is cached; the host is taken from requestUrl on every call, so it follows any later
     * setRequestUrl.
     */
    public String getRequestDomain() {
        return UrlUtils.getUrlHost(requestUrl);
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
     * Has the same effect as setErrorCode; both overwrite errorCode.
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

    public String getResponse() {
        return response;
    }

    /**
     * Unlike Builder.buildResponse, this setter keeps the whole string, so a response set here is
     * not cut to 500 characters.
     */
    public void setResponse(String response) {
        this.response = response;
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

    /**
     * Each build method stores one value and returns this, so calls chain; any field never set
     * stays null in the built object.
     */
    public static class Builder {

        /**
         * Largest number of characters of a response body that buildResponse keeps.
         */
        private static final int RESPONSE_LIMIT_SIZE = 500;

        private String serverCode;
        private String errorCode;
        private String errorMessage;
        private String requestUrl;
        private String traceId;
        private String requestMethod;
        private String response;
        private String fpn;
        private String fpa;
        private String fpid;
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

        public Builder buildRquestParam(MgtvBaseParameter requestParam) {
            this.requestParam = requestParam;
            return this;
        }

        public Builder buildResponse(String response) {
            // A 1200-character response keeps characters 0 to 499; a response of exactly 500
            // characters is stored whole, because only lengths above 500 are cut; values flagged
            // by equalsNull are stored as given.
            if (!StringUtils.equalsNull(response) && response.length() > RESPONSE_LIMIT_SIZE) {
                this.response = response.substring(0, RESPONSE_LIMIT_SIZE);
            } else {
                this.response = response;
            }
            return this;
        }

        public Builder buildFpn(String fpn) {
            this.fpn = fpn;
            return this;
        }

        public Builder buildFpa(String fpa) {
            this.fpa = fpa;
            return this;
        }

        public Builder buildFpid(String fpid) {
            this.fpid = fpid;
            return this;
        }

        /**
         * Strings are immutable, but requestParam is copied as a reference, so the builder and the
         * built object share the same parameter instance.
         */
        public ServerErrorObject build() {
            ServerErrorObject serverErrorObject = new ServerErrorObject();
            serverErrorObject.serverCode = this.serverCode;
            serverErrorObject.errorCode = this.errorCode;
            serverErrorObject.requestUrl = this.requestUrl;
            serverErrorObject.errorMessage = this.errorMessage;
            serverErrorObject.traceId = this.traceId;
            serverErrorObject.requestMethod = this.requestMethod;
            serverErrorObject.requestParam = this.requestParam;
            serverErrorObject.response = this.response;
            serverErrorObject.fpn = this.fpn;
            serverErrorObject.fpa = this.fpa;
            serverErrorObject.fpid = this.fpid;
            return serverErrorObject;
        }
    }

}
