/*
 * Builds a click event report as a map. The Builder collects content fields, and build passes them
 * to a private constructor that puts them under fixed keys along with act "cmc" and the fixed bid.
 * The common device and session fields from the base class are not added here; they appear only
 * after combineParams is called on the built object. Because no base key matches these keys, that
 * call can come after construction without replacing any event value.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

public class TvAppClickEventParameter  extends TvAppBaseExposureParameter {

    private static final String ACT_VALUE = "cmc";
    private static final String BID_VALUE = "3.1.26";

    final private String actKey = "act";
    final private String bidKey = "bid";
    final private String posKey = "pos";
    final private String mbodyKey = "mbody";
    final private String extKey = "ext";
    private String midKey = "mid";
    private String mtitleKey = "mtitle";
    private String mtypeKey = "mtype";
    private String numKey = "num";
    private String mdrtKey = "mdrt";
    private String mposKey = "mpos";
    private String cpidKey = "cpid";
    private String cpnKey = "cpn";

    /**
     * Every builder field reaches this constructor, so a setter that was never called yields a
     * null value under its key rather than a missing key. The ext entry takes the exp argument.
     */
    private TvAppClickEventParameter(String mid, String mtitle, String mtype
            , String num, String mdrt, String mpos, String pos, Object mbody, String exp
            , String cpid, String cpn) {
        put(actKey, ACT_VALUE);
        put(bidKey, BID_VALUE);
        put(midKey, mid);
        put(mtitleKey, mtitle);
        put(mtypeKey, mtype);
        put(numKey, num);
        put(mdrtKey, mdrt);
        put(mposKey, mpos);
        put(posKey, pos);
        put(mbodyKey, mbody);
        put(extKey, exp);
        put(cpidKey, cpid);
        put(cpnKey, cpn);
    }

    /**
     * Setters only store their argument and return the builder for chaining. Nothing is checked
     * before the values are put into the map.
     */
    public static class Builder {

        private String mid;
        private String mtitle;
        private String mtype;
        private String num;
        private String mdrt;
        private String mpos;
        private String pos;
        private Object mbody;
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

        public Builder pos(String pos) {
            this.pos = pos;
            return this;
        }

        public Builder mbody(Object mbody) {
            this.mbody = mbody;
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
         * Each call makes a new map from the current builder values, so one builder can produce
         * several events.
         */
        public TvAppClickEventParameter build() {
            return new TvAppClickEventParameter(mid, mtitle, mtype, num, mdrt, mpos, pos, mbody, ext, cpid, cpn);
        }
    }
}
