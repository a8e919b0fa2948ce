package com.cyvenor.tv.sdk.ad.parse.model;

/**
 * 中插广告模型; the parser builds none (see AdXmlResult.setAdEnd).
 */
public class MidAdModel extends BaseCommonAd {
}
