package com.cyvenor.nunai.hotfix.network;

/**
 * 补丁查询接口的设备参数
 */
public interface IReqPatchParams {
    String getMacId();

    String getNetId();

    String getDevice();

    String getUUid();

    String getVersion();

    String getBaseVersion();

    String getCode();

    String getPackage();
}
