package com.cyvenor.mx.network.sdk.lib.wapper;

/**
 * Outer layer of every API answer (errno "0" is success, msg, data as plain or cipher text): the
 * same as tv.lib.network's ResponseWrapper.
 */
public class ResponseWrapper extends com.cyvenor.tv.lib.network.wapper.ResponseWrapper {
}
