/*
 * Builds a report for a passport request. The Builder collects the event, duration, response
 * codes, action, source and type, and combineParams adds them to the superclass fields. It also
 * adds values read at that moment: the invoker under platform and the session id under guid. A
 * refer text is derived from the source code by looking up a string resource, so the application
 * context must be available when combineParams runs.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.R;

public class UserPassportParamter extends BaseReportParameter {

    private static final String FILED_EVENT = "event";
    private static final String FILED_DURATION = "duration";
    private static final String FILED_HTTPCODE = "httpcode";
    private static final String FILED_RETCODE = "retcode";
    private static final String FILED_SOURCE = "source";
    private static final String FILED_ACTION = "action";
    private static final String FILED_TYPE = "type";
    private static final String FILED_GUID = "guid";
    private static final String FILED_REFER = "refer";
    private static final String FILED_PLATFORM = "platform";

    private String event;
    private String duration;
    private String httpcode;
    private String retcode;
    private String action;
    private String source;
    private String type;

    /**
     * Copies the builder's fields once, so later changes to the builder do not affect this object.
     */
    private UserPassportParamter(UserPassportParamter.Builder builder){
        this.event = builder.event;
        this.duration = builder.duration;
        this.httpcode = builder.httpcode;
        this.retcode = builder.retcode;
        this.source = builder.source;
        this.action = builder.action;
        this.type = builder.type;
    }

    /**
     * Maps a source code to a string resource. "A" gives sdk_report_passport_home, and "I", "IX"
     * and "IF" give sdk_report_passport_play_command. "IA", "IAF" and "IAG" give
     * sdk_report_passport_play_polling, "IB" and "IBF" give sdk_report_passport_play_live, and "U"
     * gives sdk_report_passport_play_usercenter. Matching is exact and case sensitive, so "ia" or
     * any unlisted code returns the empty string, as does a value StringUtils.equalsNull flags.
     */
    private String getReferBySource(String source){
        String value = "";
        if(StringUtils.equalsNull(source)){
            return value;
        }
        if("A".equals(source)){
            value = ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_report_passport_home);
        }else if("I".equals(source) || "IX".equals(source) || "IF".equals(source)){
            value = ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_report_passport_play_command);
        }else if("IA".equals(source) || "IAF".equals(source) || "IAG".equals(source)){
            value = ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_report_passport_play_polling);
        }else if("IB".equals(source) || "IBF".equals(source)){
            value = ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_report_passport_play_live);
        }else if("U".equals(source)){
            value = ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_report_passport_play_usercenter);
        }
        return value;
    }


    @Override
    public MgtvBaseParameter combineParams() {
        // The superclass fields go in first and the entries below are written after them, so on a
        // shared key these values win.
        super.combineParams();
        put(FILED_ACTION,action);
        put(FILED_PLATFORM,AdapterUserPayUtil.getInstance().getInvoker());
        put(FILED_EVENT,event);
        put(FILED_DURATION,duration);
        put(FILED_HTTPCODE,httpcode);
        put(FILED_RETCODE,retcode);
        put(FILED_SOURCE,source);
        put(FILED_TYPE,type);
        put(FILED_GUID, ServerSideConfigs.getSessionId());
        // For example, source "IBF" puts the raw "IBF" under source and the
        // sdk_report_passport_play_live string under refer.
        put(FILED_REFER,getReferBySource(source));
        return this;
    }


    public static class Builder{
        private String event;
        private String duration;
        private String httpcode;
        private String retcode;
        private String source;
        private String action;
        private String type;

        public Builder type(String type){
            this.type = type;
            return this;
        }

        public Builder action(String action){
            this.action = action;
            return this;
        }

        public Builder event(String event){
            this.event = event;
            return this;
        }

        public Builder duration(String duration){
            this.duration = duration;
            return this;
        }

        public Builder httpcode(String httpcode){
            this.httpcode = httpcode;
            return this;
        }

        public Builder retcode(String retcode){
            this.retcode = retcode;
            return this;
        }

        public Builder source(String source){
            this.source = source;
            return this;
        }

        public UserPassportParamter build(){
            return new UserPassportParamter(this);
        }
    }
}
