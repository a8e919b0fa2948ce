/*
 * Supplies the fields shared by the report subclasses. combineParams fills in report time, session
 * id, device MAC, user uuid, network type, manufacturer, model, OS and ROM versions, user role,
 * app version, license, action source, VIP flag, abt and package name, all read from global config
 * and utility classes. Subclasses call super.combineParams first and then add their own business
 * fields. filterEmptyField turns values that StringUtils.equalsNull flags into an empty string, so
 * those keys are still sent.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.ReportUtil;

public class BaseReportParameter extends MgtvBaseParameter {
    //上报时间
    private static final String FIELD_TIME = "time";
    private static final String FIELD_SESSION_ID = "sessionid";
    //终端设备mac地址
    protected static final String FIELD_DID = "did";
    private static final String FIELD_UUID = "uuid";
    //网络类型
    private static final String FIELD_NET = "net";
    private static final String FIELD_IS_DEBUG = "isdebug";
    //终端厂商
    private static final String FIELD_MF = "mf";
    //设备型号
    private static final String FIELD_MOD = "mod";
    //机顶盒硬件软件版本号
    private static final String FIELD_SVER = "sver";
    /**
     * 用户身份类型
     * 1为普通用户
     * 2为儿童节目单下用户
     */
    private static final String FIELD_OT = "ot";//用户身份类型
    private static final String FIELD_OS_VER = "osver";
    private static final String FIELD_AVER = "aver";
    private static final String FIELD_LICS = "lics";
    private static final String FIELD_ACTION_SOURCE_ID = "asid";
    private static final String FIELD_UVIP = "uvip";
    private static final String FIELD_ABT = "abt";
    private static final String FIELD_PACKAGE = "package";
    /**
     * isdebug and uvip are put as ints, not strings.
     */
    private static final int VALUE_TRUE = 1;
    private static final int VALUE_FALSE = 0;
    private static final String VALUE_OT_NORMAL = "1";
    private static final String VALUE_OT_CHILDREN = "2";

    @Override
    public MgtvBaseParameter combineParams() {
        // Every call reads the current values again, so calling combineParams later reports the
        // time and session at that moment.
        put(FIELD_TIME, filterEmptyField(ReportUtil.getReportTime()));
        put(FIELD_SESSION_ID, filterEmptyField(ServerSideConfigs.getSessionId()));
        put(FIELD_DID, filterEmptyField(SystemUtil.getMacWithNoDefAndStrigula()));
        put(FIELD_UUID, filterEmptyField(AdapterUserPayUtil.getInstance().getUuid()));
        // Network type, action source id, abt and package name skip filterEmptyField, so whatever
        // those calls return is put unchanged.
        put(FIELD_NET, NetWorkUtils.getNetType(ContextProvider.getApplicationContext()));
        // isdebug is always reported as 0 here.
        put(FIELD_IS_DEBUG, VALUE_FALSE);
        put(FIELD_MF, filterEmptyField(SystemUtil.getManufacturer()));
        put(FIELD_MOD, filterEmptyField(SystemUtil.getDeviceModel()));
        put(FIELD_SVER, filterEmptyField(SystemUtil.getOSVersion()));
        // Only the role code "default" counts as a normal user and sends "1". Any other code,
        // including null, sends "2".
        put(FIELD_OT, "default".equals(AdapterUserPayUtil.getInstance().getRoleCode())
                ? VALUE_OT_NORMAL : VALUE_OT_CHILDREN);
        put(FIELD_OS_VER, filterEmptyField(SystemUtil.getRomVersion(ContextProvider.getApplicationContext())));
        put(FIELD_AVER, filterEmptyField(ServerSideConfigs.getAppVerName()));
        put(FIELD_LICS, filterEmptyField(ServerSideConfigs.getLicense()));
        put(FIELD_ACTION_SOURCE_ID, ServerSideConfigs.getActionSourceId());
        put(FIELD_UVIP, AdapterUserPayUtil.getInstance().isAllVip() ? VALUE_TRUE : VALUE_FALSE);
        put(FIELD_ABT, ServerSideConfigs.getAbt());
        put(FIELD_PACKAGE, AppUtils.getPackageName(ContextProvider.getApplicationContext()));
        return this;
    }

    /**
     * Returns "" when StringUtils.equalsNull accepts the value, and the value itself otherwise.
     */
    protected String filterEmptyField(String field) {
        return StringUtils.equalsNull(field) ? "" : field;
    }
}
