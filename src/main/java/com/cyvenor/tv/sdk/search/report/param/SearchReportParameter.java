/*
 * Builds the parameter set for a search action report, with the same fixed bid as the click report
 * and act ottsearch. A Builder gathers the fields and build copies them into a new instance.
 * combineParams puts the base report fields first, then the search fields. query, sug and
 * lastQuery are URL encoded and left out when StringUtils.equalsNull holds for them; the other
 * fields are passed to put as they are, null included.
 */
package com.cyvenor.tv.sdk.search.report.param;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;

import java.net.URLEncoder;

public class SearchReportParameter extends BaseReportParameter {
    protected static final String FIELD_BID = "bid";
    protected static final String FIELD_ACT = "act";
    private static final String FIELD_QUERY = "query";
    private static final String FIELD_INPUT = "input";
    private static final String FIELD_SUG = "sug";
    private static final String FIELD_LAST_QUERY = "lastQuery";
    private static final String FIELD_SUGIDX = "sugidx";
    private static final String FIELD_SUG_COUNT = "sugCount";
    private static final String FIELD_TRACEID = "traceid";
    private static final String FIELD_VER = "ver";
    private static final String FIELD_STYPE = "stype";
    private static final String FIELD_SFROM = "sfrom";
    private static final String FIELD_VOICE_ID = "voiceid";
    private static final String FIELD_SEARCH_ID = "searchid";
    private static final String FIELD_VS = "vs";

    private static final String VALUE_BID = "3.1.22";
    private static final String VALUE_ACT = "ottsearch";

    /**
     * Public constants for callers to pass as source values; this class never reads them itself.
     */
    public static final String SOFROM_ALL = "all";
    public static final String SOFROM_HISTORY = "history";
    public static final String SOFROM_HOT = "hot";

    /**
     * These fields are private and set only by Builder.build.
     */
    private String query;
    private String input;
    private String sug;
    private String lastQuery;
    private String sugidx;
    private String sugCount;
    private String traceid;
    private String ver;
    private String stype;
    private String sfrom;
    private String voiceid;
    private String searchid;
    private String vs;

    @Override
    public MgtvBaseParameter combineParams() {
        // The base fields are put before the search fields and the base call's return value is
        // discarded. This object is returned with every field put on it.
        super.combineParams();
        put(FIELD_BID, VALUE_BID);
        put(FIELD_ACT, VALUE_ACT);
        if (!StringUtils.equalsNull(query)) {
            put(FIELD_QUERY, URLEncoder.encode(query));
        }
        put(FIELD_INPUT, input);
        // sug and lastQuery get the same encoding as query, so "a b" becomes "a+b". An absent
        // value drops its key instead of sending an empty one.
        if (!StringUtils.equalsNull(sug)) {
            put(FIELD_SUG, URLEncoder.encode(sug));
        }
        if (!StringUtils.equalsNull(lastQuery)) {
            put(FIELD_LAST_QUERY, URLEncoder.encode(lastQuery));
        }
        // sugidx and sugCount are held as strings, so callers format any index or count
        // themselves, for example index 3 as "3".
        put(FIELD_SUGIDX, sugidx);
        put(FIELD_SUG_COUNT, sugCount);
        put(FIELD_TRACEID, traceid);
        put(FIELD_VER, ver);
        put(FIELD_STYPE, stype);
        put(FIELD_SFROM, sfrom);
        put(FIELD_VOICE_ID, voiceid);
        put(FIELD_SEARCH_ID, searchid);
        put(FIELD_VS, vs);
        return this;
    }

    /**
     * Chained builder: each setter overwrites its field and returns this builder, and any field
     * never set reaches combineParams as null.
     */
    public static class Builder {
        private String query;
        private String input;
        private String sug;
        private String lastQuery;
        private String sugidx;
        private String sugCount;
        private String traceid;
        private String ver;
        private String stype;
        private String sfrom;
        private String voiceid;
        private String searchid;
        private String vs;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setInput(String input) {
            this.input = input;
            return this;
        }

        public Builder setSug(String sug) {
            this.sug = sug;
            return this;
        }

        public Builder setLastQuery(String lastQuery) {
            this.lastQuery = lastQuery;
            return this;
        }

        public Builder setSugidx(String sugidx) {
            this.sugidx = sugidx;
            return this;
        }

        public Builder setSugCount(String sugCount) {
            this.sugCount = sugCount;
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

        public Builder setStype(String stype) {
            this.stype = stype;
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

        public Builder setSearchId(String searchid) {
            this.searchid = searchid;
            return this;
        }

        public Builder setVs(String vs) {
            this.vs = vs;
            return this;
        }

        /**
         * Each build call makes a new object, so one builder can produce several reports, each
         * holding the values set at that moment.
         */
        public SearchReportParameter build() {
            SearchReportParameter reportParameter = new SearchReportParameter();
            reportParameter.query = query;
            reportParameter.input = input;
            reportParameter.sug = sug;
            reportParameter.lastQuery = lastQuery;
            reportParameter.sugidx = sugidx;
            reportParameter.sugCount = sugCount;
            reportParameter.traceid = traceid;
            reportParameter.ver = ver;
            reportParameter.stype = stype;
            reportParameter.sfrom = sfrom;
            reportParameter.voiceid = voiceid;
            reportParameter.searchid = searchid;
            reportParameter.vs = vs;
            return reportParameter;
        }
    }
}
