/*
 * Builds an exposure event report as a map in the same way as the click event. A Builder gathers
 * the content fields, and build hands them to a private constructor that puts them with act "cms"
 * and the fixed bid. In place of a single body and position, it carries a raw List under mdata.
 * The common device and session fields come only from a later combineParams call.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import java.util.List;

public class TvAppExposureEventParameter extends TvAppBaseExposureParameter {

    private static final String ACT_VALUE = "cms";
    private static final String BID_VALUE = "3.1.26";

    private String actKey = "act";
    private String bidKey = "bid";
    private String midKey = "mid";
    private String mtitleKey = "mtitle";
    private String mtypeKey = "mtype";
    private String numKey = "num";
    private String mdrtKey = "mdrt";
    private String mposKey = "mpos";
    private String mdataKey = "mdata";
    private String extKey = "ext";
    private String cpidKey = "cpid";
    private String cpnKey = "cpn";

    /**
     * The mdata list is stored as the same reference, so changes a caller makes to that list after
     * build show up in this map. Builder fields that were never set are stored as null values.
     */
    private TvAppExposureEventParameter(String mid, String mtitle, String mtype
            , String num, String mdrt, String mpos, List mdata, String exp
            , String cpid, String cpn) {
        put(actKey, ACT_VALUE);
        put(bidKey, BID_VALUE);
        put(midKey, mid);
        put(mtitleKey, mtitle);
        put(mtypeKey, mtype);
        put(numKey, num);
        put(mdrtKey, mdrt);
        put(mposKey, mpos);
        put(mdataKey, mdata);
        put(extKey, exp);
        put(cpidKey, cpid);
        put(cpnKey, cpn);
    }

    public static class Builder {

        private String mid;
        private String mtitle;
        private String mtype;
        private String num;
        private String mdrt;
        private String mpos;
        private List mdata;
        private String ext;
        private String cpid;
        private String cpn;

        public Builder mid(String mid) {
            this.mid = mid;
            return this;
        }

        public Builder mtitle(String mtitle) {
            this.mtitle = mtitle;
            return this;
        }

        public Builder mtype(String mtype) {
            this.mtype = mtype;
            return this;
        }

        public Builder num(String num) {
            this.num = num;
            return this;
        }

        public Builder mdrt(String mdrt) {
            this.mdrt = mdrt;
            return this;
        }

        public Builder mpos(String mpos) {
            this.mpos = mpos;
            return this;
        }

        public Builder mdata(List mdata) {
            this.mdata = mdata;
            return this;
        }

        public Builder ext(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder cpid(String cpid) {
            this.cpid = cpid;
            return this;
        }

        public Builder cpn(String cpn) {
            this.cpn = cpn;
            return this;
        }

        /**
         * Nothing is validated. For example, a builder given only mid("42") yields a map with act,
         * bid and mid set and the other nine keys mapped to null.
         */
        public TvAppExposureEventParameter build() {
            return new TvAppExposureEventParameter(mid, mtitle, mtype, num, mdrt, mpos, mdata, ext, cpid, cpn);
        }
    }
}
