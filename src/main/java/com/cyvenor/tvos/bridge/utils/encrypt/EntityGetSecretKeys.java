package com.cyvenor.tvos.bridge.utils.encrypt;

import java.util.ArrayList;
import java.util.List;

/**
 * 密钥接口的解析结果：密钥组、各接口的加密方式和当前有效的密钥组
 */
public class EntityGetSecretKeys {
    public List<SecretKeys> secretKeys = new ArrayList<>();
    public List<ApiEncrypt> apiEncrypts = new ArrayList<>();
    public String validKeyGroup;

    public static class SecretKeys {
        public String sign;
        public String requestEncryptKey;
        public String responseEncryptKey;
    }

    public static class ApiEncrypt {
        public String sign;
        public String requestEncryptMode;
        public String responseEncryptMode;
    }
}
