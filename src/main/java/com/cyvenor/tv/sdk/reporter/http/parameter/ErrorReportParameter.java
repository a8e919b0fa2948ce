/*
 * Builds the parameters of an error report. The Builder gathers page, error, server, playback,
 * video, platform, channel, stream, API and network details through buildX setters, and build
 * copies them into a new parameter object. combineParams adds them after the common
 * BaseReportParameter fields, together with act "error", a fixed bid and the session id under
 * guid. Every builder field goes through filterEmptyField, so each key is present and unset ones
 * carry an empty string. getErrorCode and getErrorMessage let callers read the two error values
 * without assembling the request.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * 错误上报 参数类
 */
public class ErrorReportParameter extends BaseReportParameter {
    /**
     * Version id for Java serialization. Changing it makes previously serialized instances
     * incompatible with this class.
     */
    private static final long serialVersionUID = 2837015162213148180L;

    private static final String FIELD_GUID = "guid";
    private static final String FIELD_PAGE_NAME = "pagename";
    private static final String FIELD_ACT = "act";
    private static final String FIELD_BID = "bid";
    /**
     * These two keys are public, so code outside this class can refer to the error code and
     * message entries by name.
     */
    public static final String FIELD_ERROR_CODE = "errorCode";
    public static final String FIELD_ERROR_MESS = "errorMess";
    private static final String FIELD_SERVER_CODE = "serverCode";
    private static final String FIELD_PT = "pt";
    private static final String FIELD_TPT = "tpt";
    private static final String FIELD_VID = "vid";
    private static final String FIELD_OVID = "ovid";
    private static final String FIELD_SOVID = "sovid";
    private static final String FIELD_PLID = "plid";
    private static final String FIELD_OPLID = "oplid";
    private static final String FIELD_SOPLID = "soplid";
    private static final String FIELD_LCID = "lcid";
    private static final String FIELD_SOURCE_ID = "sourceid";
    private static final String FIELD_STREAM_ID = "streamid";
    private static final String FIELD_LN = "ln";
    private static final String FIELD_LIVE_ID = "liveid";
    /**
     * The API name, HTTP code, request domain, server address and network error type are sent
     * under the generic keys ext1 to ext5. This mapping exists only in these constants, so each
     * constant decides which value lands under which key.
     */
    private static final String FIELD_API_NAME = "ext1";
    private static final String FIELD_HTTP_CODE = "ext2";
    private static final String FIELD_REQUEST_DOMAIN = "ext3";
    private static final String FIELD_SERVER_ADDR = "ext4";
    private static final String FIELD_NETWORK_ERROR_TYPE = "ext5";

    private static final String VALUE_ACT = "error";
    private static final String VALUE_BID = "3.1.3";

    /**
     * These fields are set only in Builder.build and have no setters, so they are fixed once the
     * object is built.
     */
    private String pageName;
    private String errorCode;
    private String errorMessage;

    //服务器定义的错误码
    private String serverCode;
    //播放类型
    private String pt;
    //父播放类型
    private String tpt;
    //视频id
    private String vid;
    //一级栏目id
    private String ovid;
    //父类一级栏目id
    private String sovid;
    //视频平台id
    private String plid;
    //一级平台id
    private String oplid;
    //父类平台id
    private String soplid;
    //频道id
    private String lcid;
    //来源sourceId
    private String sourceId;
    //streamId
    private String streamId;
    //端云联调使用字段
    private String ln;
    //直播Id
    private String liveId;
    //API的名字
    private String apiName;
    //HTTP的错误码
    private String httpCode;
    //请求域名
    private String requestDomain;
    //服务器地址
    private String serverAddress;
    //网络错误类型
    private String networkErrorType;

    @Override
    public MgtvBaseParameter combineParams() {
        // BaseReportParameter.combineParams returns this, so param is this same instance with the
        // common fields already in it.
        MgtvBaseParameter param = super.combineParams();
        // The session id is sent twice: as sessionid by the base class and again as guid here.
        param.put(FIELD_GUID, filterEmptyField(ServerSideConfigs.getSessionId()));
        param.put(FIELD_PAGE_NAME, filterEmptyField(pageName));
        // act and bid are fixed values and are put without filtering.
        param.put(FIELD_ACT, VALUE_ACT);
        param.put(FIELD_BID, VALUE_BID);
        // A null value becomes an empty string here. For example, a builder with only
        // buildPageName set still sends errorCode as "".
        param.put(FIELD_ERROR_CODE, filterEmptyField(errorCode));
        param.put(FIELD_ERROR_MESS, filterEmptyField(errorMessage));
        param.put(FIELD_SERVER_CODE, filterEmptyField(serverCode));
        param.put(FIELD_PT, filterEmptyField(pt));
        param.put(FIELD_TPT, filterEmptyField(tpt));
        param.put(FIELD_VID, filterEmptyField(vid));
        param.put(FIELD_OVID, filterEmptyField(ovid));
        param.put(FIELD_SOVID, filterEmptyField(sovid));
        param.put(FIELD_PLID, filterEmptyField(plid));
        param.put(FIELD_OPLID, filterEmptyField(oplid));
        param.put(FIELD_SOPLID, filterEmptyField(soplid));
        param.put(FIELD_LCID, filterEmptyField(lcid));
        param.put(FIELD_SOURCE_ID, filterEmptyField(sourceId));
        param.put(FIELD_STREAM_ID, filterEmptyField(streamId));
        param.put(FIELD_LN, filterEmptyField(ln));
        param.put(FIELD_LIVE_ID, filterEmptyField(liveId));
        param.put(FIELD_API_NAME, filterEmptyField(apiName));
        param.put(FIELD_HTTP_CODE, filterEmptyField(httpCode));
        param.put(FIELD_REQUEST_DOMAIN, filterEmptyField(requestDomain));
        param.put(FIELD_SERVER_ADDR, filterEmptyField(serverAddress));
        param.put(FIELD_NETWORK_ERROR_TYPE, filterEmptyField(networkErrorType));
        return param;
    }

    /**
     * Returns the raw builder value, which can be null even though combineParams sends an empty
     * string for it.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The Builder repeats every field of the outer class. A field added to one must also be added
     * to the other and copied in build, or its value is dropped without any error.
     */
    public static class Builder {
        private String pageName;
        private String errorCode;
        private String errorMessage;

        //服务器定义的错误码
        private String serverCode;
        //播放类型
        private String pt;
        //父播放类型
        private String tpt;
        //视频id
        private String vid;
        //一级栏目id
        private String ovid;
        //父类一级栏目id
        private String sovid;
        //视频平台id
        private String plid;
        //一级平台id
        private String oplid;
        //父类平台id
        private String soplid;
        //频道id
        private String lcid;
        //来源sourceId
        private String sourceId;
        //streamId
        private String streamId;
        //端云联调使用字段
        private String ln;
        //直播Id
        private String liveId;
        //API的名字
        private String apiName;
        //HTTP的错误码
        private String httpCode;
        //请求域名
        private String requestDomain;
        //服务器地址
        private String serverAddress;
        //网络错误类型
        private String networkErrorType;

        /**
         * Each setter only stores its value and returns the builder for chaining, and a repeated
         * call overwrites the earlier value.
         */
        public Builder buildPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder buildErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder buildErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder buildServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public Builder buildPt(String pt) {
            this.pt = pt;
            return this;
        }

        public Builder buildTpt(String tpt) {
            this.tpt = tpt;
            return this;
        }

        public Builder buildVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder buildOvid(String ovid) {
            this.ovid = ovid;
            return this;
        }

        public Builder buildSovid(String sovid) {
            this.sovid = sovid;
            return this;
        }

        public Builder buildPlid(String plid) {
            this.plid = plid;
            return this;
        }

        public Builder buildOplid(String oplid) {
            this.oplid = oplid;
            return this;
        }

        public Builder buildSoplid(String soplid) {
            this.soplid = soplid;
            return this;
        }

        public Builder buildLcid(String lcid) {
            this.lcid = lcid;
            return this;
        }

        public Builder buildSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder buildStreamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        public Builder buildLn(String ln) {
            this.ln = ln;
            return this;
        }

        public Builder buildLiveId(String liveId) {
            this.liveId = liveId;
            return this;
        }

        public Builder buildApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder buildHttpCode(String httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        public Builder buildRequestDomain(String requestDomain) {
            this.requestDomain = requestDomain;
            return this;
        }

        public Builder buildServerAddress(String serverAddress) {
            this.serverAddress = serverAddress;
            return this;
        }

        public Builder buildNetworkErrorType(String networkErrorType) {
            this.networkErrorType = networkErrorType;
            return this;
        }

        /**
         * Builder can assign the outer class's private fields because it is nested inside
         * ErrorReportParameter. Each build call returns a new object.
         */
        public ErrorReportParameter build() {
            ErrorReportParameter parameter = new ErrorReportParameter();
            parameter.pageName = this.pageName;
            parameter.errorCode = this.errorCode;
            parameter.errorMessage = this.errorMessage;
            parameter.serverCode = this.serverCode;
            parameter.pt = this.pt;
            parameter.tpt = this.tpt;
            parameter.vid = this.vid;
            parameter.ovid = this.ovid;
            parameter.sovid = this.sovid;
            parameter.plid = this.plid;
            parameter.oplid = this.oplid;
            parameter.soplid = this.soplid;
            parameter.lcid = this.lcid;
            parameter.sourceId = this.sourceId;
            parameter.streamId = this.streamId;
            parameter.ln = this.ln;
            parameter.liveId = this.liveId;
            parameter.apiName = this.apiName;
            parameter.httpCode = this.httpCode;
            parameter.requestDomain = this.requestDomain;
            parameter.serverAddress = this.serverAddress;
            parameter.networkErrorType = this.networkErrorType;
            return parameter;
        }
    }
}
