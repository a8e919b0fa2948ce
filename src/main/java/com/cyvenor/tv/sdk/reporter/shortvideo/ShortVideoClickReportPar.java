/*
 * Report parameters for a short-video click: combineParams puts action "click" and the video id,
 * then the base class adds the common fields. The Builder collects vid, sid and cpn, and build()
 * copies them into a new instance.
 */
package com.cyvenor.tv.sdk.reporter.shortvideo;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * 小视频点击事件
 */
public class ShortVideoClickReportPar extends ShortVideoBaseReportParameter{
    private static final String VALUE_ACTION_CLICK = "click";
    private static final String FIELD_VID = "vid";

    private String vid;

    @Override
    public MgtvBaseParameter combineParams() {
        // Action-specific fields are put before super.combineParams, which returns this same
        // object.
        put(FIELD_ACTION, VALUE_ACTION_CLICK);
        put(FIELD_VID, vid);
        return super.combineParams();
    }

    public static class Builder extends ShortVideoBaseReportParameter.Builder {

        private String vid;

        public Builder setVid(String vid) {
            this.vid = vid;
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
        public ShortVideoClickReportPar build() {
            // vid is copied here, and buildBaseData fills cpn and sid, so an unset vid stays null.
            ShortVideoClickReportPar reportPar = new ShortVideoClickReportPar();
            reportPar.vid = vid;
            buildBaseData(reportPar);
            return reportPar;
        }
    }
}
