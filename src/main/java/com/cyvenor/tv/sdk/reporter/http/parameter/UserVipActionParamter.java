/*
 * Builds a VIP action report. The Builder collects unid, ptype, act and dname, and combineParams
 * adds them to the superclass fields along with bid and uvip. Those two are read from
 * AdapterUserPayUtil when combineParams runs, not when the report is built.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class UserVipActionParamter extends BaseReportParameter{

    private static final String FILED_UNID = "unid";
    private static final String FILED_PTYPE = "ptype";
    private static final String FILED_BID = "bid";
    private static final String FILED_UVIP = "uvip";
    private static final String FILED_ACT = "act";
    private static final String FILED_DNAME = "dname";

    public static final String VALUE_ACT_REACH = "reachpv";
    public static final String VALUE_ACT_DIALOG = "dialogpv";
    public static final String VALUE_DIALOGPV_BLUE = "ott_dialogpv_play_blue";


    private String unid;
    private String ptype;
    private String act;
    private String dname;

    /**
     * Values are copied once from the builder, and any field left unset there is stored as null.
     */
    private UserVipActionParamter(UserVipActionParamter.Builder builder){
        this.unid = builder.unid;
        this.ptype = builder.ptype;
        this.dname = builder.dname;
        this.act = builder.act;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(FILED_UNID,unid);
        put(FILED_PTYPE,ptype);
        put(FILED_BID, AdapterUserPayUtil.getInstance().getBid());
        // uvip here holds the user VIP tag exactly as returned, unlike the 1 or 0 that the TV app
        // base class stores under the same key.
        put(FILED_UVIP, AdapterUserPayUtil.getInstance().getUserVipTag());
        put(FILED_ACT,act);
        put(FILED_DNAME,dname);
        return this;
    }


    public static class Builder{
        private String unid;
        private String ptype;
        private String act;
        private String dname;

        public Builder dname(String dname){
            this.dname = dname;
            return this;
        }

        public Builder act(String act){
            this.act = act;
            return this;
        }

        public Builder unid(String unid){
            this.unid = unid;
            return this;
        }

        public Builder ptype(String ptype){
            this.ptype = ptype;
            return this;
        }

        /**
         * Each build gives a separate object, so a builder can be reused after changing only some
         * fields, such as act.
         */
        public UserVipActionParamter build(){
            return new UserVipActionParamter(this);
        }
    }
}
