/*
 * Produces the request parameters for an action event report. The Builder collects act, pos, suuid
 * and value, and build copies them into a new parameter object. combineParams then adds them after
 * the common BaseReportParameter fields, together with a fixed bid and the session id under guid.
 * These fields are only read inside combineParams, so they must be set through the Builder before
 * it is called.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

/**
 * Action参数类
 */
public class ActionEventReportParameter extends BaseReportParameter {
    private static final String FIELD_GUID = "guid";
    private static final String FIELD_BID = "bid";
    private static final String FIELD_POS = "pos";
    private static final String FIELD_VALUE = "value";
    private static final String FIELD_SUUID = "suuid";
    protected static final String FIELD_ACT = "act";
    /**
     * The fixed business id sent with every action report.
     */
    private final String VALUE_BID = "3.5.5.5";
    private String act;
    private String pos;
    private String suuid;
    private String value;

    @Override
    public MgtvBaseParameter combineParams() {
        // The common fields are added first. The values below skip filterEmptyField, so a builder
        // field left unset is put as null.
        super.combineParams();
        put(FIELD_ACT, act);
        put(FIELD_POS, pos);
        put(FIELD_SUUID, suuid);
        put(FIELD_VALUE, value);
        put(FIELD_BID, VALUE_BID);
        put(FIELD_GUID, ServerSideConfigs.getSessionId());
        return this;
    }

    /**
     * Each setter returns the builder for chaining, and calling the same setter twice keeps the
     * last value.
     */
    public static class Builder {
        private String act;
        private String suuid;
        private String pos;
        private String value;

        public Builder setAct(String act) {
            this.act = act;
            return this;
        }

        public Builder setSuuid(String suuid) {
            this.suuid = suuid;
            return this;
        }

        public Builder setPos(String pos) {
            this.pos = pos;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        /**
         * Any field not set on the builder stays null in the new parameter object.
         */
        public ActionEventReportParameter build() {
            ActionEventReportParameter parameter = new ActionEventReportParameter();
            parameter.act = this.act;
            parameter.pos = this.pos;
            parameter.suuid = this.suuid;
            parameter.value = this.value;
            return parameter;
        }
    }
}
