package com.cyvenor.mx.datareport.api;

/*
为了接入方便，该函数定义可修改的参数的接口。
 IParamProvider 定义通用参数的接口。可自定义更多的通用参数再次进行继承。

 1. getSessionID：  通常在应用一次启动时计算一次，若即时业务需要生成每个字段的事件ID，可直接更换此处来生成。
 2.getLicense：          由应用端生成，类似Key ，用于让服务端来知道发生该行为的用户使用的客户端类型。
 3.getAbTest：           用于AB测使用，若需要则可更换该方法。
 4.isDebugVersion：    判断用户是否为debug版。可更换该方法。
*/
public interface IParamProvider {

    /**
     * get the session id
     *
     * @return the sessionID
     */
    public String getSessionID();

    /**
     * get the license
     *
     * @return the license
     */
    public String getLicense();

    /**
     * get the AB test info
     *
     * @return the ab test
     */
    public String getAbTest();

    /**
     * 获取应用的版本信息
     * @return 应用的版本信息
     */
    public String getAppBusinessVersion();

    /**
     * 是否为debug版本
     * @return true ：为debug版本，false为非debug版本
     */
    public boolean isDebugVersion();
}
