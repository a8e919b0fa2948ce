package com.cyvenor.tv.lib.network.parameter;

import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 * 获取Api接口密钥配置：仅公共参数
 */
public class EncryptParameter extends MgtvParameterWrapper {
}
