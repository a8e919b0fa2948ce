/*
 * Report parameters for starting short-video playback: combineParams puts action "play", the video
 * id, td and the access point, then the base class adds the common fields. The Builder gathers
 * these with sid and cpn, and build() copies them into a new instance.
 */
package com.cyvenor.tv.sdk.reporter.shortvideo;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * 小视频播放事件
 */
public class ShortVideoPlayReportPar extends ShortVideoBaseReportParameter{
    private static final String VALUE_ACTION_PLAY = "play";
    private static final String FIELD_VID = "vid";
    private static final String FIELD_TD = "td";
    private static final String FIELD_AP = "ap";

    private String vid;
    /**
     * Set through setTD; as a primitive long it defaults to 0 when unset.
     */
    private long td;
    private String ap;  //accessPoint
    @Override
    public MgtvBaseParameter combineParams() {
        put(FIELD_ACTION, VALUE_ACTION_PLAY);
        put(FIELD_VID, vid);
        // td is put as a long, while ap may be null if setAP was never called.
        put(FIELD_TD, td);
        put(FIELD_AP, ap);
        return super.combineParams();
    }

    public static class Builder extends ShortVideoBaseReportParameter.Builder {

        private String vid;
        private long td;
        private String ap;  //accessPoint

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setTD(long td) {
            this.td = td;
            return this;
        }

        /**
         * The access point is stored as ap and sent under the field name "ap".
         */
        public Builder setAP(String accessPoint) {
            this.ap = accessPoint;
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
        public ShortVideoPlayReportPar build() {
            // Each builder field is copied before buildBaseData, which sets only cpn and sid.
            ShortVideoPlayReportPar reportPar = new ShortVideoPlayReportPar();
            reportPar.td = td;
            reportPar.vid = vid;
            reportPar.ap = ap;
            buildBaseData(reportPar);
            return reportPar;
        }
    }
}
