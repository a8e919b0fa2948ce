package com.cyvenor.mx.network.sdk.config.bean;

/**
 * 网络鉴权: the same as tv.adapter's NetAuthConfigInfo, under the SDK's own name.
 */
public class NetAuthConfigInfo extends com.cyvenor.tv.adapter.config.bean.NetAuthConfigInfo {
}
