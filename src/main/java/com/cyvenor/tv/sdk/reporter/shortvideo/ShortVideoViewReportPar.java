/*
 * Report parameters for a short-video view: combineParams puts action "view", the video id, cid
 * and vtime, then the base class adds the common fields. The Builder gathers these string values
 * with sid and cpn, and build() copies them into a new instance before buildBaseData fills the
 * shared fields.
 */
package com.cyvenor.tv.sdk.reporter.shortvideo;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class ShortVideoViewReportPar extends ShortVideoBaseReportParameter{
    private static final String VALUE_ACTION_VIEW = "view";
    private static final String FIELD_VID = "vid";
    private static final String FIELD_VTIME = "vtime";
    private static final String FIELD_CID = "cid";

    private String vid;
    private String cid;
    /**
     * vtime is held as a string and sent unchanged, with no time formatting done here.
     */
    private String vtime;

    @Override
    public MgtvBaseParameter combineParams() {
        // These fields are put before super.combineParams adds the common ones, and unset values
        // go in as null.
        put(FIELD_ACTION, VALUE_ACTION_VIEW);
        put(FIELD_VID, vid);
        put(FIELD_CID, cid);
        put(FIELD_VTIME, vtime);
        return super.combineParams();
    }

    public static class Builder extends ShortVideoBaseReportParameter.Builder {

        private String vid;
        private String cid;
        private String vtime;

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder setVTime(String vtime) {
            this.vtime = vtime;
            return this;
        }

        @Override
        public Builder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        @Override
        public Builder setCpn(ShortVideoReportCpn cpn) {
            this.cpn = cpn;
            return this;
        }

        @Override
        public ShortVideoViewReportPar build() {
            // Fields left unset on the builder stay null on the report, since only cpn gets a
            // default of "".
            ShortVideoViewReportPar reportPar = new ShortVideoViewReportPar();
            reportPar.cid = cid;
            reportPar.vid = vid;
            reportPar.vtime = vtime;
            buildBaseData(reportPar);
            return reportPar;
        }
    }
}
