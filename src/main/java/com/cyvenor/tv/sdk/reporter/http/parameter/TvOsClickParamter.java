/*
 * Builds a click report that adds act, pos and value entries to whatever the superclass
 * combineParams puts into the map. Because these are written after the superclass call, they
 * replace any same-named entries it put.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class TvOsClickParamter extends BaseReportParameter{

    private static final String FIELD_VALUE = "value";
    private static final String FIELD_POS = "pos";
    private static final String FIELD_ACT = "act";

    private static final String VALUE_CP_ACT = "clvip";

    public static final int VALUE_POS_OPEN_VIP = 1;
    public static final int VALUE_POS_DETAIL_BUY_VIP = 2;
    public static final int VALUE_POS_VIP_EXCHANGE= 3;

    private String value;
    private int pos;
    private String act;

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        // An act that StringUtils.equalsNull flags falls back to "clvip". The fallback is written
        // back to the field, so later calls keep it.
        if(StringUtils.equalsNull(act)){
            act = VALUE_CP_ACT;
        }
        put(FIELD_ACT,act);
        // pos is put as an int. If the builder never set it, it is 0, a value none of the
        // VALUE_POS constants use.
        put(FIELD_POS,pos);
        put(FIELD_VALUE,value);
        return this;
    }

    public static class Builder{
        private String value;
        private int pos;
        private String act;

        public Builder pos(int pos){
            this.pos = pos;
            return this;
        }

        public Builder act(String act){
            this.act = act;
            return this;
        }

        public Builder value(String value){
            this.value = value;
            return this;
        }

        /**
         * Built through the implicit no-argument constructor. The fields are filled in afterwards
         * and reach the map only in combineParams.
         */
        public TvOsClickParamter build(){
            TvOsClickParamter parameter = new TvOsClickParamter();
            parameter.value = this.value;
            parameter.act = this.act;
            parameter.pos = this.pos;
            return parameter;
        }
    }
}
