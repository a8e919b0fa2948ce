/*
 * Builds an app-launch report. The Builder collects the app id, name, version, a launch parameter
 * and st, and build() passes them to the constructor. combineParams first lets the superclass add
 * its entries, then writes these five values plus the fixed act "apkAct" and tp "2". Because the
 * local puts come after super.combineParams(), they replace any same-named keys the superclass
 * set.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class LaunchAppReportParameter extends BaseReportParameter {

    private static final String VALUE_TP = "2";

    private static final String VALUE_ACT = "apkAct";
    private static final String FIELD_NAME_ACT = "act";
    private static final String FIELD_NAME_AID = "aId";
    private static final String FIELD_NAME_AN = "an";
    private static final String FIELD_NAME_IAV = "iav";
    private static final String FIELD_NAME_TP = "tp";
    private static final String FIELD_PA = "pa";
    private static final String FIELD_ST = "st";

    private String apkId;
    private String apkName;
    private String apkVer;
    private String param;
    private String st;

    /**
     * Values are stored as given, null included; nothing is checked or converted here.
     */
    public LaunchAppReportParameter(String apkId, String apkName, String apkVer, String param, String st) {
        this.apkId = apkId;
        this.apkName = apkName;
        this.apkVer = apkVer;
        this.param = param;
        this.st = st;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(FIELD_NAME_ACT, VALUE_ACT);
        put(FIELD_NAME_AID, apkId);
        put(FIELD_NAME_AN, apkName);
        put(FIELD_NAME_IAV, apkVer);
        put(FIELD_NAME_TP, VALUE_TP);
        // param and st are put without filtering, so a builder field that was never set reaches
        // the map as null.
        put(FIELD_PA, param);
        put(FIELD_ST, st);
        return this;
    }

    public static class Builder {
        private String apkId;
        private String apkName;
        private String apkVer;
        private String param;
        private String st;

        public Builder apkId(String apkId) {
            this.apkId = apkId;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder apkVer(String apkVer) {
            this.apkVer = apkVer;
            return this;
        }

        public Builder param(String param) {
            this.param = param;
            return this;
        }

        public Builder st(String st) {
            this.st = st;
            return this;
        }

        public LaunchAppReportParameter build() {
            return new LaunchAppReportParameter(apkId, apkName, apkVer, param, st);
        }
    }
}
