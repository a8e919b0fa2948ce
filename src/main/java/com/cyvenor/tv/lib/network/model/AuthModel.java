package com.cyvenor.tv.lib.network.model;

/**
 * startAuth接口返回的授权信息 (the network SDK's AuthModel)
 */
public class AuthModel extends com.cyvenor.mx.network.sdk.lib.model.AuthModel {
}
