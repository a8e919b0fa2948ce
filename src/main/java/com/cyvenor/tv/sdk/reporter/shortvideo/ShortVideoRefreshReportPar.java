/*
 * Report parameters for a short-video refresh: combineParams puts action "refresh" and the base
 * class adds the common fields. The Builder carries only sid and cpn.
 */
package com.cyvenor.tv.sdk.reporter.shortvideo;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * 小视频刷新事件
 */
public class ShortVideoRefreshReportPar extends ShortVideoBaseReportParameter {
    private static final String VALUE_ACTION_REFRESH = "refresh";
    @Override
    public MgtvBaseParameter combineParams() {
        // Refresh has no action-specific fields beyond the action itself.
        put(FIELD_ACTION, VALUE_ACTION_REFRESH);
        return super.combineParams();
    }

    public static class Builder extends ShortVideoBaseReportParameter.Builder {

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
        public ShortVideoRefreshReportPar build() {
            // Only sid and cpn are copied, through buildBaseData.
            ShortVideoRefreshReportPar reportPar = new ShortVideoRefreshReportPar();
            buildBaseData(reportPar);
            return reportPar;
        }
    }
}
