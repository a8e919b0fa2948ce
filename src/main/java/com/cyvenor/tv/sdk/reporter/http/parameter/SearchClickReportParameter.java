/*
 * Assembles the parameters of a search click report. Builder setters collect the click's fields,
 * and build() creates an instance through the no-argument constructor and copies each field
 * across. combineParams() runs the base class's common fields first, then puts a fixed bid and
 * act, the query URL-encoded, and the remaining fields as they were set. Builder values reach the
 * request only when combineParams() is called.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.net.URLEncoder;

/**
 * ott_search_click参数类
 *
 */
public class SearchClickReportParameter  extends BaseReportParameter {
    /**
     * Declared protected, unlike the other keys, so subclasses in the package can reuse them.
     */
    protected static final String FIELD_ACT = "act";
    protected static final String FIELD_BID = "bid";
    private static final String FIELD_QUERY = "query";
    private static final String FIELD_MODULE_ID = "moduleId";
    private static final String FIELD_MODULE_TYPE = "moduleType";
    private static final String FIELD_MDATA = "mdata";
    private static final String FIELD_VPOS = "vpos";
    private static final String FIELD_HPOS = "hpos";
    private static final String FIELD_CLICK_FROM = "clickFrom";
    private static final String FIELD_TRACEID = "traceid";
    private static final String FIELD_VER = "ver";
    private static final String FIELD_EXT = "ext";
    private static final String FIELD_SFROM = "sfrom";
    private static final String FIELD_VOICE_ID = "voiceid";

    private String query;
    private String moduleId;
    private String moduleType;
    private String mdata;
    private String vpos;
    private String hpos;
    private String clickFrom;
    private String traceid;
    private String ver;
    private String ext;
    private String sfrom;
    private String voiceid;

    private static final String VALUE_ACT = "ottclick";
    private static final String VALUE_BID = "3.1.22";

    /**
     * Each setter stores its value and returns the builder for chaining; fields never set stay
     * null.
     */
    public static class Builder {
        private String query;
        private String moduleId;
        private String moduleType;
        private String mdata;
        private String vpos;
        private String hpos;
        private String clickFrom;
        private String traceid;
        private String ver;
        private String ext;
        private String sfrom;
        private String voiceid;

        public Builder setQuery(String val) {
            query = val;
            return this;
        }

        public Builder setModuleId(String val) {
            moduleId = val;
            return this;
        }

        public Builder setModuleType(String val) {
            moduleType = val;
            return this;
        }

        public Builder setMdata(String val) {
            mdata = val;
            return this;
        }

        public Builder setVpos(String val) {
            vpos = val;
            return this;
        }

        public Builder setHpos(String val) {
            hpos = val;
            return this;
        }

        public Builder setClickFrom(String val) {
            clickFrom = val;
            return this;
        }

        public Builder setTraceid(String val) {
            traceid = val;
            return this;
        }

        public Builder setVer(String val) {
            ver = val;
            return this;
        }

        public Builder setExt(String val) {
            ext = val;
            return this;
        }

        public Builder setSfrom(String val) {
            sfrom = val;
            return this;
        }

        public Builder setVoiceId(String voiceId) {
            this.voiceid = voiceId;
            return this;
        }

        /**
         * Copies every builder field into the new instance, so later builder changes do not affect
         * it.
         */
        public SearchClickReportParameter build() {
            SearchClickReportParameter parameter = new SearchClickReportParameter();
            parameter.query = this.query;
            parameter.moduleId = this.moduleId;
            parameter.moduleType = this.moduleType;
            parameter.mdata = this.mdata;
            parameter.vpos = this.vpos;
            parameter.hpos = this.hpos;
            parameter.clickFrom = this.clickFrom;
            parameter.traceid = this.traceid;
            parameter.ver = this.ver;
            parameter.ext = this.ext;
            parameter.sfrom = this.sfrom;
            parameter.voiceid = this.voiceid;
            return parameter;
        }

    }

    @Override
    public MgtvBaseParameter combineParams() {
        // Base fields go in first; bid and act are put after them with the fixed VALUE_BID and
        // VALUE_ACT.
        super.combineParams();
        put(FIELD_BID,VALUE_BID);
        put(FIELD_ACT,VALUE_ACT);
        // The query is the only value this class URL-encodes, and it is left out entirely when
        // StringUtils.equalsNull flags it.
        if(!StringUtils.equalsNull(query)) {
            put(FIELD_QUERY, URLEncoder.encode(query));
        }
        // These fields are put exactly as the caller supplied them, with no encoding or null check
        // here.
        put(FIELD_MODULE_ID,moduleId);
        put(FIELD_MODULE_TYPE,moduleType);
        put(FIELD_MDATA,mdata);
        put(FIELD_VPOS,vpos);
        put(FIELD_HPOS,hpos);
        put(FIELD_CLICK_FROM,clickFrom);
        put(FIELD_TRACEID,traceid);
        put(FIELD_VER,ver);

        put(FIELD_EXT,ext);
        put(FIELD_SFROM,sfrom);
        // voiceid is the only field whose builder setter is not named after it (setVoiceId).
        put(FIELD_VOICE_ID, voiceid);
        return this;
    }
}
