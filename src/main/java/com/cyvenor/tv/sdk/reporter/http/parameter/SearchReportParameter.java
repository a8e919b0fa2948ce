/*
 * Assembles the parameters of a search report. Builder setters collect the search's fields, and
 * build() creates an instance through the no-argument constructor and copies each field across.
 * combineParams() runs the base class's common fields first, then puts a fixed bid and act. It
 * URL-encodes query, sug and lastQuery, putting each only when StringUtils.equalsNull does not
 * flag it, and puts the other fields as they were set.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.net.URLEncoder;

/**
 * ottsearch参数类
 *
 */
public class SearchReportParameter extends BaseReportParameter {
	protected static final String FIELD_ACT = "act";
	protected static final String FIELD_BID = "bid";
	private static final String FIELD_QUERY = "query";
	private static final String FIELD_INPUT = "input";
	private static final String FIELD_SUG = "sug";
	private static final String FIELD_LAST_QUERY = "lastQuery";
	private static final String FIELD_SUGIDX = "sugidx";
	private static final String FIELD_SOFROM = "sofrom";
	private static final String FIELD_SUG_COUNT = "sugCount";
	private static final String FIELD_TRACEID = "traceid";
	private static final String FIELD_VER = "ver";
	private static final String FIELD_EXT = "ext";
	private static final String FIELD_STYPE = "stype";
	private static final String FIELD_SFROM = "sfrom";
	private static final String FIELD_VOICE_ID = "voiceid";
    private String query;
    private String input;
    private String sug;
    private String lastQuery;
    private String sugidx;
    private String sofrom;
    private String sugCount;
    private String traceid;
    private String ver;
    private String ext;
    private String stype;
    private String sfrom;
    private String voiceid;
    
    /**
     * Public values a caller can pass to Builder.setSofrom(); combineParams() sends sofrom
     * unchanged.
     */
    public static final String SOFROM_HISTORY = "history";
    public static final String SOFROM_HOT = "hot";
    public static final String SOFROM_ALL = "all";

	private static final String VALUE_ACT = "ottsearch";
	private static final String VALUE_BID = "3.1.22";

    /**
     * Each setter stores its value and returns the builder for chaining; fields never set stay
     * null.
     */
    public static class Builder {
        private String query;
        private String input;
        private String sug;
        private String lastQuery;
        private String sugidx;
        private String sofrom;
        private String sugCount;
        private String traceid;
        private String ver;
        private String ext;
        private String stype;
        private String sfrom;
        private String voiceid;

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

        public Builder setSofrom(String sofrom) {
            this.sofrom = sofrom;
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

        public Builder setExt(String ext) {
            this.ext = ext;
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

        public Builder setVoiceId(String voiceId) {
            this.voiceid = voiceId;
            return this;
        }

        /**
         * Copies every builder field into the new instance, so later builder changes do not affect
         * it.
         */
        public SearchReportParameter build() {
            SearchReportParameter parameter = new SearchReportParameter();
            parameter.query = this.query;
            parameter.input = this.input;
            parameter.sug = this.sug;
            parameter.lastQuery = this.lastQuery;
            parameter.sugidx = this.sugidx;
            parameter.sofrom = this.sofrom;
            parameter.sugCount = this.sugCount;
            parameter.traceid = this.traceid;
            parameter.ver = this.ver;
            parameter.ext = this.ext;
            parameter.stype = this.stype;
            parameter.sfrom = this.sfrom;
            parameter.voiceid = this.voiceid;
            return parameter;
        }

    }

    @Override
    public MgtvBaseParameter combineParams() {
        // Base fields go in first; bid and act are then put with the fixed VALUE_BID and
        // VALUE_ACT.
        super.combineParams();
        put(FIELD_BID,VALUE_BID);
		put(FIELD_ACT,VALUE_ACT);

        // query, sug and lastQuery are each left out when null-like and URL-encoded otherwise.
        if(!StringUtils.equalsNull(query)) {
            put(FIELD_QUERY, URLEncoder.encode(query));
        }
		// input is put as given, without encoding, even though it sits between encoded fields.
		put(FIELD_INPUT,input);
        if(!StringUtils.equalsNull(sug)) {
            put(FIELD_SUG, URLEncoder.encode(sug));
        }
        if(!StringUtils.equalsNull(lastQuery)) {
            put(FIELD_LAST_QUERY, URLEncoder.encode(lastQuery));
        }
		// The remaining fields are put unchanged, with no null check in this class.
		put(FIELD_SUGIDX,sugidx);
		put(FIELD_SOFROM,sofrom);
		put(FIELD_SUG_COUNT,sugCount);
		put(FIELD_TRACEID,traceid);
		put(FIELD_VER,ver);

		put(FIELD_EXT,ext);
		put(FIELD_STYPE,stype);
		put(FIELD_SFROM,sfrom);
        put(FIELD_VOICE_ID, voiceid);
        return this;
    }
}
