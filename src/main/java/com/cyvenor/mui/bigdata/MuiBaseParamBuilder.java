/*
 * Supplies the session, license, login, version and build-mode values that MgtvBigData reads in
 * init and before each play report.
 */
package com.cyvenor.mui.bigdata;

/**
 * 本接口定义了大数据组件所需的公共上下文接口
 */
public interface MuiBaseParamBuilder {

    public String getSessionId();
    public String getLicense();
    public String getLoginDataVipTag();
    public String getLoginDataUID();

    public String getActionSourceID();
    public String getApkVersion();

    public Boolean isDebugVersion();
    public Boolean isFactoryMaking();

    public String getAbTest();
}
