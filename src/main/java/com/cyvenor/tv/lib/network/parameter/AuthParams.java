package com.cyvenor.tv.lib.network.parameter;

import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 授权接口参数：仅公共参数
 */
public class AuthParams extends MgtvParameterWrapper {
}
