/*
 * Builds the parameter set for a search click report, sent with a fixed bid and act ottclick. The
 * nested Builder collects the fields and build copies them into a new instance. combineParams lets
 * the base report parameter put its own fields first and then puts the click fields after them.
 * Only query is URL encoded, and it is left out when StringUtils.equalsNull holds for it; every
 * other field is passed to put as it is, null included.
 */
package com.cyvenor.tv.sdk.search.report.param;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;

import java.net.URLEncoder;

public class SearchClickReportParameter extends BaseReportParameter {
    protected static final String FIELD_BID = "bid";
    protected static final String FIELD_ACT = "act";
    private static final String FIELD_QUERY = "query";
    private static final String FIELD_MODULE_ID = "moduleId";
    private static final String FIELD_MODULE_TYPE = "moduleType";
    private static final String FIELD_MDATA = "mdata";
    private static final String FIELD_VPOS = "vpos";
    private static final String FIELD_HPOS = "hpos";
    private static final String FIELD_CLICK_FROM = "clickFrom";
    private static final String FIELD_TRACEID = "traceid";
    private static final String FIELD_VER = "ver";
    private static final String FIELD_SFROM = "sfrom";
    private static final String FIELD_VOICE_ID = "voiceid";
    private static final String FIELD_SEARCH_ID = "searchid";
    private static final String FIELD_VS = "vs";
    private static final String FIELD_AID = "aid";
    private static final String FIELD_TAB = "tab";

    private static final String VALUE_BID = "3.1.22";
    private static final String VALUE_ACT = "ottclick";

    /**
     * These fields are filled only by Builder.build and read only by combineParams.
     */
    private String query;
    private String moduleId;
    private String moduleType;
    private String mdata;
    private String vpos;
    private String hpos;
    private String clickFrom;
    private String traceid;
    private String ver;
    private String sfrom;
    private String voiceid;
    private String searchid;
    private String vs;
    private String aid;
    private String tab;

    @Override
    public MgtvBaseParameter combineParams() {
        // The base fields are combined first and the base call's return value is discarded. This
        // object is returned with everything put on it.
        super.combineParams();
        put(FIELD_BID, VALUE_BID);
        put(FIELD_ACT, VALUE_ACT);
        // The single-argument URLEncoder.encode encodes with the platform's default charset; for
        // example, a query "a b" is sent as "a+b".
        if (!StringUtils.equalsNull(query)) {
            put(FIELD_QUERY, URLEncoder.encode(query));
        }
        put(FIELD_MODULE_ID, moduleId);
        put(FIELD_MODULE_TYPE, moduleType);
        put(FIELD_MDATA, mdata);
        put(FIELD_VPOS, vpos);
        put(FIELD_HPOS, hpos);
        put(FIELD_CLICK_FROM, clickFrom);
        put(FIELD_TRACEID, traceid);
        put(FIELD_VER, ver);
        put(FIELD_TAB, tab);
        put(FIELD_SFROM, sfrom);
        put(FIELD_VOICE_ID, voiceid);
        put(FIELD_SEARCH_ID, searchid);
        put(FIELD_VS, vs);
        put(FIELD_AID, aid);
        return this;
    }

    /**
     * Mutable builder: each setter overwrites its field and returns the same builder so calls
     * chain, the last value set wins, and any field never set stays null.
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
        private String sfrom;
        private String voiceid;
        private String searchid;
        private String vs;
        private String aid;
        private String tab;

        public Builder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder setModuleType(String moduleType) {
            this.moduleType = moduleType;
            return this;
        }

        public Builder setMdata(String mdata) {
            this.mdata = mdata;
            return this;
        }

        public Builder setVpos(String vpos) {
            this.vpos = vpos;
            return this;
        }

        public Builder setHpos(String hpos) {
            this.hpos = hpos;
            return this;
        }

        public Builder setClickFrom(String clickFrom) {
            this.clickFrom = clickFrom;
            return this;
        }

        public Builder setTraceid(String traceid) {
            this.traceid = traceid;
            return this;
        }

        public Builder setVer(String ver) {
            this.ver = ver;
            return this;
        }

        public Builder setSfrom(String sfrom) {
            this.sfrom = sfrom;
            return this;
        }

        public Builder setVoiceId(String voiceid) {
            this.voiceid = voiceid;
            return this;
        }

        public Builder setTab(String tab) {
            this.tab = tab;
            return this;
        }

        public Builder setSearchId(String searchid) {
            this.searchid = searchid;
            return this;
        }

        public Builder setVs(String vs) {
            this.vs = vs;
            return this;
        }

        /**
         * Each call makes a new report object and copies the current values into it. Later setter
         * calls change only the builder's fields, not a report already built, so one builder can
         * produce several reports.
         */
        public SearchClickReportParameter build() {
            SearchClickReportParameter reportParameter = new SearchClickReportParameter();
            reportParameter.query = query;
            reportParameter.moduleId = moduleId;
            reportParameter.moduleType = moduleType;
            reportParameter.mdata = mdata;
            reportParameter.vpos = vpos;
            reportParameter.hpos = hpos;
            reportParameter.clickFrom = clickFrom;
            reportParameter.traceid = traceid;
            reportParameter.ver = ver;
            reportParameter.tab = tab;
            reportParameter.sfrom = sfrom;
            reportParameter.voiceid = voiceid;
            reportParameter.searchid = searchid;
            reportParameter.vs = vs;
            reportParameter.aid = aid;
            return reportParameter;
        }
    }
}
