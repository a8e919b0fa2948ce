/*
 * Assembles the parameters of a search view report. Builder setters collect the view's fields, and
 * build() creates an instance through the no-argument constructor and copies each field across.
 * combineParams() runs the base class's common fields first, then puts a fixed bid and act, the
 * query URL-encoded, and the rest unchanged.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.net.URLEncoder;

/**
 * ott_search_view参数类
 *
 */
public class SearchViewReportParameter  extends BaseReportParameter {
	protected static final String FIELD_ACT = "act";
	protected static final String FIELD_BID = "bid";
	private static final String FIELD_QUERY = "query";
	private static final String FIELD_COLLCNT = "collcnt";
	private static final String FIELD_PAGE = "page";
	private static final String FIELD_TRACEID = "traceid";
	private static final String FIELD_VER = "ver";
	private static final String FIELD_EXT = "ext";
	private static final String FIELD_SFROM = "sfrom";
	private static final String FIELD_VOICE_ID = "voiceid";
	private static final String FIELD_TAB = "tab";
	private static final String FIELD_SEARCH_ID = "searchid";
	private static final String FIELD_VS = "vs";

	private String query;
	private String collcnt;
	private String page;
	private String traceid;
	private String ver;
	private String ext;
	private String sfrom;
	private String voiceid;
	private String tab;
	private String searchid;
	private String vs;

	private static final String VALUE_ACT = "ottview";
	private static final String VALUE_BID = "3.1.22";

    /**
     * Each setter stores its value and returns the builder for chaining; fields never set stay
     * null.
     */
    public static class Builder {
        private String query;
        private String collcnt;
        private String page;
        private String traceid;
        private String ver;
        private String ext;
        private String sfrom;
        private String voiceid;
        private String tab;
        private String searchid;
        private String vs;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setCollcnt(String collcnt) {
            this.collcnt = collcnt;
            return this;
        }

        public Builder setPage(String page) {
            this.page = page;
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

        public Builder setSfrom(String sfrom) {
            this.sfrom = sfrom;
            return this;
        }

        public Builder setVoiceId(String voiceId) {
            this.voiceid = voiceId;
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
         * Copies every builder field into the new instance, so later builder changes do not affect
         * it.
         */
        public SearchViewReportParameter build() {
            SearchViewReportParameter parameter = new SearchViewReportParameter();
            parameter.query = this.query;
            parameter.collcnt = this.collcnt;
            parameter.page = this.page;
            parameter.traceid = this.traceid;
            parameter.ver = this.ver;
            parameter.ext = this.ext;
            parameter.sfrom = this.sfrom;
            parameter.voiceid = this.voiceid;
            parameter.tab = this.tab;
            parameter.searchid = this.searchid;
            parameter.vs = this.vs;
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
        // The query is left out when StringUtils.equalsNull flags it and is otherwise sent
        // URL-encoded.
        if(!StringUtils.equalsNull(query)) {
            put(FIELD_QUERY, URLEncoder.encode(query));
        }
        // These fields, including tab, searchid and vs, are put exactly as the caller supplied
        // them.
        put(FIELD_COLLCNT,collcnt);
		put(FIELD_PAGE,page);
		put(FIELD_TRACEID,traceid);
		put(FIELD_VER,ver);
		put(FIELD_EXT,ext);
		put(FIELD_SFROM,sfrom);
        put(FIELD_VOICE_ID, voiceid);
        put(FIELD_TAB, tab);
        put(FIELD_SEARCH_ID, searchid);
        put(FIELD_VS, vs);
        return this;
    }
}
