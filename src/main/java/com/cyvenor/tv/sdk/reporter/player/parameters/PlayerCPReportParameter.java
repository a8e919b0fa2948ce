/*
 * Builds a small report that does not use the player base class. Because it extends
 * BaseReportParameter directly, none of the shared playback keys are sent. It carries only the
 * fixed act value cp1, the idx and suuid given to the builder, and bid 3.1.90, on top of whatever
 * the parent adds.
 */
package com.cyvenor.tv.sdk.reporter.player.parameters;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;

public class PlayerCPReportParameter extends BaseReportParameter {


    private String idx;
    private String suuid;

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();

        put(FIELD_ACT, VALUE_ACT_CP);
        put(FIELD_IDX, idx);
        put(FIELD_SUUID, suuid);
        put(FIELD_BID, VALUE_BID);
        return this;
    }

    public static class Builder {
        private String idx;
        private String suuid;

        public Builder setIdx(String idx) {
            this.idx = idx;
            return this;
        }

        public Builder setSuuid(String suuid) {
            this.suuid = suuid;
            return this;
        }

        /**
         * There are no checks here: any field never set on the builder is passed into the report
         * as null.
         */
        public PlayerCPReportParameter build() {
            PlayerCPReportParameter parameter = new PlayerCPReportParameter();
            parameter.idx = idx;
            parameter.suuid = suuid;
            return parameter;
        }
    }

    private static final String VALUE_BID = "3.1.90";
    private static final String VALUE_ACT_CP = "cp1";
    private static final String FIELD_ACT = "act";
    /**
     * 列表索引
     */
    private static final String FIELD_IDX = "idx";
    private static final String FIELD_SUUID = "suuid";
    private static final String FIELD_BID = "bid";

}
