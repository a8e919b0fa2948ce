/*
 * Collects the device, network, session, user and app fields shared by the TV app event reports
 * into the map itself, which is a HashMap from report key to value. Subclass constructors put
 * their own event fields first, and combineParams then adds these common fields on top and returns
 * the same map, so a caller builds an event and then calls combineParams before sending it. None
 * of the common keys matches any event key used by the two event subclasses, so neither set
 * overwrites the other. Each call reads every source again, so calling it again refreshes values
 * such as the report time.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.sdk.reporter.ReportUtil;

import java.util.HashMap;

public class TvAppBaseExposureParameter extends HashMap<String ,Object> {

    private static final String FIELD_AVER = "aver";
    private static final String FIELD_NET = "net";
    private static final String FIELD_IS_DEBUG = "isdebug";
    private static final String FIELD_LICS = "lics";
    protected static final String FIELD_DID = "did";
    private static final String FIELD_MF = "mf";
    private static final String FIELD_MOD = "mod";
    private static final String FIELD_SVER = "sver";
    private static final String FIELD_OT = "ot";
    private static final String FIELD_OS_VER = "osver";
    private static final String FIELD_SESSION_ID = "sessionid";
    private static final String FIELD_UUID = "uuid";
    private static final String FIELD_ACTION_SOURCE_ID = "asid";
    private static final String FIELD_UVIP = "uvip";
    private static final String FIELD_TIME = "time";
    private static final String FIELD_ABT = "abt";
    private static final String FIELD_PACKAGE = "package";

    //boolean
    private static final int VALUE_FALSE = 0;
    private static final int VALUE_TRUE = 1;

    //用户ot
    private static final String VALUE_OT_NORMAL = "1";
    private static final String VALUE_OT_CHILDREN = "2";

    /**
     * Values are read when this runs, not at construction. Entries passed through filterEmptyField
     * become an empty string when StringUtils.equalsNull flags them, while net, asid, abt and
     * package are stored exactly as returned.
     */
    public HashMap<String,Object> combineParams(){

        put(FIELD_TIME,filterEmptyField(ReportUtil.getReportTime()));
        put(FIELD_SESSION_ID,filterEmptyField(ServerSideConfigs.getSessionId()));

        put(FIELD_DID,filterEmptyField(SystemUtil.getMacWithNoDefAndStrigula()));
        put(FIELD_UUID,filterEmptyField(AdapterUserPayUtil.getInstance().getUuid()));
        put(FIELD_NET,NetWorkUtils.getNetType(ContextProvider.getApplicationContext()));
        put(FIELD_IS_DEBUG,VALUE_FALSE);
        put(FIELD_MF,filterEmptyField(SystemUtil.getManufacturer()));
        put(FIELD_MOD,filterEmptyField(SystemUtil.getDeviceModel()));
        put(FIELD_SVER,filterEmptyField(SystemUtil.getOSVersion()));

        // Only the role code "default" gives ot "1". Any other code, including null, gives "2",
        // because "default".equals(null) is false.
        if("default".equals(AdapterUserPayUtil.getInstance().getRoleCode())){
            put(FIELD_OT,VALUE_OT_NORMAL);
        }else{
            put(FIELD_OT,VALUE_OT_CHILDREN);
        }
        put(FIELD_OS_VER,filterEmptyField(SystemUtil.getRomVersion(ContextProvider.getApplicationContext())));
        put(FIELD_AVER,filterEmptyField(ServerSideConfigs.getAppVerName()));
        put(FIELD_LICS,filterEmptyField(ServerSideConfigs.getLicense()));
        put(FIELD_ACTION_SOURCE_ID,ServerSideConfigs.getActionSourceId());
        // uvip is stored as the int 1 when isAllVip is true and 0 otherwise, not as a boolean,
        // matching the int 0 always put under isdebug.
        put(FIELD_UVIP,AdapterUserPayUtil.getInstance().isAllVip() ? VALUE_TRUE:VALUE_FALSE);
        put(FIELD_ABT, ServerSideConfigs.getAbt());
        put(FIELD_PACKAGE, AppUtils.getPackageName(ContextProvider.getApplicationContext()));
        return this;
    }

    protected String filterEmptyField(String field){
        return StringUtils.equalsNull(field) ? "" : field;
    }
}
