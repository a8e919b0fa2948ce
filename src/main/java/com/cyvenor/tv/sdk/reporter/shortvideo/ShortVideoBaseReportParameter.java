/*
 * Builds the request parameters shared by every short-video report. combineParams puts device,
 * user, time, app version, platform and source fields, plus the sid and cpn that a Builder copied
 * in. Subclasses put their own action and fields first and then call this combineParams. Each
 * concrete Builder collects values and calls buildBaseData before returning its parameter object.
 * putRData merges a list of query-style strings into this same parameter object through
 * RDataBuildUtil, which treats it as a string map.
 */
package com.cyvenor.tv.sdk.reporter.shortvideo;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.ReportUtil;

import java.util.List;

/**
 * 小视频上报接口基本参数封装
 */
public class ShortVideoBaseReportParameter extends MgtvBaseParameter {
    private static final String VALUE_SRC_OTT = "ott";
    private static final String VALUE_PF_OTT = "ott";
    protected static final String FIELD_ACTION = "action";
    protected static final String FIELD_DID = "did";
    private static final String FIELD_UUID = "uuid";
    private static final String FIELD_TIME = "time";
    private static final String FIELD_MF = "mf";
    private static final String FIELD_MOD = "mod";
    private static final String FIELD_VER = "ver";
    private static final String FIELD_PF = "pf";
    private static final String FIELD_SRC = "src";
    protected String cpn;	// channel Position in app

    protected String sid;	// session id

    private static final String FIELD_CPN = "cpn";
    private static final String FIELD_SID = "sid";

    /**
     * Each key from the first string gets its values from all strings, comma-joined, as built by
     * RDataBuildUtil.buildRData.
     */
    public void putRData(List<String> dataList){
        RDataBuildUtil.buildRData(this, dataList);
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // Device and environment fields go through filterEmptyField, so a value flagged by
        // StringUtils.equalsNull is sent as "".
        put(FIELD_DID, filterEmptyField(SystemUtil.getMacWithNoDefAndStrigula()));
        put(FIELD_UUID, filterEmptyField(AdapterUserPayUtil.getInstance().getUuid()));
        put(FIELD_TIME, filterEmptyField(ReportUtil.getReportTime()));
        put(FIELD_MF, filterEmptyField(SystemUtil.getManufacturer()));
        put(FIELD_MOD, filterEmptyField(SystemUtil.getDeviceModel()));
        put(FIELD_VER, filterEmptyField(ServerSideConfigs.getAppVerName()));
        put(FIELD_PF, VALUE_PF_OTT);
        put(FIELD_SRC, VALUE_SRC_OTT);
        // sid and cpn are put without filtering, so an unset sid goes in as null. cpn is "" only
        // when it was set through buildBaseData.
        put(FIELD_SID, sid);
        put(FIELD_CPN, cpn);
        return this;
    }

    /**
     * Normalizes values that StringUtils.equalsNull flags to "" and passes all others through
     * unchanged.
     */
    protected String filterEmptyField(String field) {
        if (StringUtils.equalsNull(field)) {
            return "";
        } else {
            return field;
        }
    }

    /**
     * Base for the per-action builders; each subclass narrows the setters and build() to its own
     * type.
     */
    public static abstract class Builder {
        public abstract Builder setCpn(ShortVideoReportCpn cpn);

        public abstract Builder setSid(String sid);

        public abstract ShortVideoBaseReportParameter build();

        protected ShortVideoReportCpn cpn;
        protected String sid;

        protected void buildBaseData(ShortVideoBaseReportParameter reportParameter) {
            if (reportParameter != null) {
                // The enum is sent as its number as a decimal string, e.g. CPN_CHANNEL_RECOMMEND
                // becomes "1"; with no cpn set it becomes "".
                reportParameter.cpn = (cpn == null ? "" : String.valueOf(cpn.getValue()));
                reportParameter.sid = sid;
            }
        }
    }
}
