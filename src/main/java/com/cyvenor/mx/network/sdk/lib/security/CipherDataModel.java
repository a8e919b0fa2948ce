/*
 * Holds one raw response for decryption: the original response text, its fastjson parse into a
 * ResponseWrapper, and a separately supplied signature. Instances come only from parserResponse,
 * and every field is fixed at construction. EncryptManager.decrypt returns null when the parsed
 * wrapper is null.
 */
package com.cyvenor.mx.network.sdk.lib.security;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mx.network.sdk.lib.wapper.ResponseWrapper;

/**
 * @description: 原始密文接受类
 */
public class CipherDataModel {
    private final String         mResponse;
    private final ResponseWrapper mResponseWrapper;
    private final String         mSign;

    private CipherDataModel(String response, ResponseWrapper responseWrapper, String sign) {
        this.mResponse = response;
        this.mResponseWrapper = responseWrapper;
        this.mSign = sign;
    }


    public ResponseWrapper getResponseWrapper() {
        return mResponseWrapper;
    }

    public String getSign() {
        return mSign;
    }

    /**
     * Returns the exact string passed to parserResponse, not a re-serialization of the parsed
     * wrapper.
     */
    public String getOriginlResponse() {
        return mResponse;
    }

    /**
     * json string转换为类
     *
     * @param response json string
     * @param dataSign 数据签名
     */
    public static CipherDataModel parserResponse(String response, String dataSign) {
        // The same text is kept unparsed alongside the parsed object, so later steps can work on
        // either form.
        ResponseWrapper responseWrapper = JSON.parseObject(response, ResponseWrapper.class);
        return new CipherDataModel(response, responseWrapper, dataSign);
    }
}
