/*
 * Shared string and number constants for the security package: cipher transformation names,
 * request parameter names, default rule settings and the keys used inside encryption argument
 * lists.
 */
package com.cyvenor.tv.base.network.security;

/**
 * 封装一些公用的常量
 */
public final class Constant {

    public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public static final String AES_TRANSFORMATION_CBC = "AES/CBC/NoPadding";
    public static final String AES_TRANSFORMATION_ECB = "AES/ECB/NoPadding";
    /**
     *
     * 默认签名支持长度
     */
    public static final int DEFAULT_SIGN_DATA_LENGTH = 10;
    /**
     * 各种Param信息
     */
    public static final String PARAMS_CODEC = "codec";
    public static final String PARAMS_HASH = "hash";
    public static final String PARAMS_PACK = "pack";

    /**
     * Name and type given to the built-in default rule; SecurityRuleFactory recognises the default
     * rule by this value when an API has no rule of its own.
     */
    public static final String DEFAULT_ENCRYPT_API = "default_encrypt";
    // default encrypted modes: 1,2
    public static final String DEFAULT_ENCRYPT_MODE = "1,2";
    // default encrypted method
    public static final String ECODE_METHOD = "1";
    // Key of encrypted pair list
    public static final String AES_ARGS_BITS = "bits";
    public static final String AES_ARGS_MODE = "mode";
    public static final String AES_ARGS_PASS = "pass";
    public static final String AES_ARGS_INIT = "init";
    // key of sign node in response json
    public static final String NODE_SIGN = "sign";
}
