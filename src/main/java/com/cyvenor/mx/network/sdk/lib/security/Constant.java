/*
 * Shared constants for the API encryption code: the name and settings of the built-in default
 * rule, the JCA transformation strings for RSA and AES, and the keys used for signature, hash,
 * pack and codec request parameters and for AES arguments.
 */
package com.cyvenor.mx.network.sdk.lib.security;

/**
 * @description: API加密过程中常量定义
 */
public final class Constant {

    public static final String DEFAULT_ENCRYPT_API         = "default_encrypt";
    /**
     * A comma-separated list of mode numbers; SecurityRuleFactory picks one at random, and 1 and 2
     * select different algorithm classes there.
     */
    public static final String DEFAULT_ENCRYPT_MODE        = "1,2";
    /**
     * Sign data length given to the built-in default rule.
     */
    public static final int    DEFAULT_SIGN_DATA_LENGTH    = 10;
    public static final String ECODE_METHOD                = "0";

    public static final String RSA_TRANSFORMATION          = "RSA/ECB/PKCS1Padding";

    /**
     * With NoPadding the JCA Cipher pads nothing, so input handed to these transformations must
     * already be a multiple of the 16-byte AES block.
     */
    public static final String AES_TRANSFORMATION_ECB      = "AES/ECB/NoPadding";
    public static final String AES_TRANSFORMATION_CBC      = "AES/CBC/NoPadding";

    public static final String NODE_SIGN                   = "sign";
    public static final String PARAMS_HASH                 = "hash";
    public static final String PARAMS_PACK                 = "pack";
    /**
     * Request-parameter key under which EncryptManager.encrypt stores the output of
     * EncryptUtils.buildCodec.
     */
    public static final String PARAMS_CODEC                = "codec";

    public static final String AES_ARGS_PASS               = "pass";
    public static final String AES_ARGS_INIT               = "init";
    public static final String AES_ARGS_MODE               = "mode";
    public static final String AES_ARGS_BITS               = "bits";

}
