package com.cyvenor.tv.sdk.ad.http;

/**
 * 设备信息 of {@link ReAdInfoBean}, the request's device block.
 */
public class AdDeviceInfo extends ReqAdInfo.ReqDeviceInfo {
}
