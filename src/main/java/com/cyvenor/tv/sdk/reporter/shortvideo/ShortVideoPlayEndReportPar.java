/*
 * Report parameters for the end of short-video playback: combineParams puts action "playend", the
 * video id and pls, then the base class adds the common fields. The Builder collects these values
 * with sid and cpn, and build() copies them into a new instance.
 */
package com.cyvenor.tv.sdk.reporter.shortvideo;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * 小视频播放结束事件
 */
public class ShortVideoPlayEndReportPar extends ShortVideoBaseReportParameter{
    private static final String VALUE_ACTION_PLAY_END = "playend";
    private static final String FIELD_VID = "vid";
    private static final String FIELD_PLS = "pls";

    private String vid;
    /**
     * Passed in through setPls as the play length and sent as a number.
     */
    private long pls;

    @Override
    public MgtvBaseParameter combineParams() {
        put(FIELD_ACTION, VALUE_ACTION_PLAY_END);
        put(FIELD_VID, vid);
        // pls is a primitive long, so a Builder whose setPls was never called sends 0.
        put(FIELD_PLS, pls);
        return super.combineParams();
    }

    public static class Builder extends ShortVideoBaseReportParameter.Builder {

        private String vid;
        private long pls;

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setPls(long playLength) {
            this.pls = playLength;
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
        public ShortVideoPlayEndReportPar build() {
            ShortVideoPlayEndReportPar reportPar = new ShortVideoPlayEndReportPar();
            // Copies the builder values one by one, then buildBaseData adds cpn and sid.
            reportPar.pls = pls;
            reportPar.vid = vid;
            buildBaseData(reportPar);
            return reportPar;
        }
    }
}
