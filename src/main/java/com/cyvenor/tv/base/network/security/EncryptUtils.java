package com.cyvenor.tv.base.network.security;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.network.security.model.ApiSecurityModel;
import com.cyvenor.tv.base.network.security.model.SecretKeyModel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具：密钥查找、RSA/AES、摘要与pack参数组装
 */
public final class EncryptUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String AES_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String AES_MODE_CBC = "cbc";
    private static final int AES_BLOCK = 16;

    private EncryptUtils() {
    }

    /**
     * 去掉PEM头尾和空白，只留base64正文
     */
    public static String filterKey(String key) {
        if (key == null) {
            return null;
        }
        return key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
    }

    private static SecretKeyModel keyPair(String index) {
        try {
            int i = Integer.parseInt(index);
            return i >= 0 && i < SecurityRuleFactory.sSecretKeyPools.size() ? SecurityRuleFactory.sSecretKeyPools.get(i) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 请求加密用的私钥（加密密钥索引）；密钥不可用时为null
     */
    public static PrivateKey getPrivateKey(ApiSecurityModel api) {
        String key = getEncryptSignKey(api);
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 响应解密用的公钥（解密密钥索引）；密钥不可用时为null
     */
    public static PublicKey getPublicKey(ApiSecurityModel api) {
        String key = getDecryptSignKey(api);
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getEncryptSignKey(ApiSecurityModel api) {
        SecretKeyModel pair = keyPair(api.getEncryptIndex());
        return pair == null ? null : pair.getRequestEncryptKey();
    }

    public static String getDecryptSignKey(ApiSecurityModel api) {
        SecretKeyModel pair = keyPair(api.getDecryptIndex());
        return pair == null ? null : pair.getResponseEncryptKey();
    }

    /**
     * codec参数：编码方式、请求模式与密钥索引、响应模式与密钥索引
     */
    public static String buildCodec(ApiSecurityModel rule) {
        return Constant.ECODE_METHOD + rule.getRequestUseMode() + rule.getEncryptIndex()
                + rule.getResponseUseMode() + rule.getDecryptIndex();
    }

    public static byte[] sha1WithRsa(String data, PrivateKey privateKey) {
        if (privateKey == null) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(privateKey);
            signature.update(data.getBytes(UTF_8));
            return signature.sign();
        } catch (Exception e) {
            return null;
        }
    }

    public static String doSha1(String data) {
        return digest("SHA-1", data);
    }

    public static String md5(String data) {
        return digest("MD5", data);
    }

    private static String digest(String algorithm, String data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data.getBytes(UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * int转2字节，little-endian
     */
    public static byte[] int2byteArray16(int value) {
        return new byte[]{(byte) (value & 0xff), (byte) ((value >> 8) & 0xff)};
    }

    /**
     * pack参数：编码方式1字节 + 头2字节 + 信封 + 数据，base64编码
     */
    public static String buildPackArgs(byte[] head, byte[] envelop, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Integer.parseInt(Constant.ECODE_METHOD));
        out.write(head, 0, head.length);
        out.write(envelop, 0, envelop.length);
        out.write(data, 0, data.length);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 随机生成AES参数：密码、初始向量、模式
     */
    public static JSONObject createAesArguments() {
        JSONObject args = new JSONObject();
        args.put(Constant.AES_ARGS_PASS, randomText(AES_BLOCK));
        args.put(Constant.AES_ARGS_INIT, randomText(AES_BLOCK));
        args.put(Constant.AES_ARGS_MODE, AES_MODE_CBC);
        return args;
    }

    private static String randomText(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(AES_CHARS.charAt(random.nextInt(AES_CHARS.length())));
        }
        return sb.toString();
    }

    private static Cipher aes(int opMode, String pass, String init, String mode) throws Exception {
        boolean cbc = AES_MODE_CBC.equalsIgnoreCase(mode);
        Cipher cipher = Cipher.getInstance(cbc ? Constant.AES_TRANSFORMATION_CBC : Constant.AES_TRANSFORMATION_ECB);
        SecretKeySpec key = new SecretKeySpec(pass.getBytes(UTF_8), "AES");
        if (cbc) {
            cipher.init(opMode, key, new IvParameterSpec(init.getBytes(UTF_8)));
        } else {
            cipher.init(opMode, key);
        }
        return cipher;
    }

    /**
     * AES加密，数据以0补齐到16字节的倍数（NoPadding）
     */
    public static byte[] encryptByAes(String data, String pass, String init, String mode) throws Exception {
        byte[] plain = data.getBytes(UTF_8);
        int length = (plain.length + AES_BLOCK - 1) / AES_BLOCK * AES_BLOCK;
        return aes(Cipher.ENCRYPT_MODE, pass, init, mode).doFinal(Arrays.copyOf(plain, length));
    }

    /**
     * AES解密，去掉末尾补齐的0
     */
    public static String decryptByAes(byte[] data, String pass, String init, String mode) throws Exception {
        byte[] plain = aes(Cipher.DECRYPT_MODE, pass, init, mode).doFinal(data);
        int end = plain.length;
        while (end > 0 && plain[end - 1] == 0) {
            end--;
        }
        return new String(plain, 0, end, UTF_8);
    }

    public static byte[] encryptByRsa(String data, PrivateKey privateKey) {
        try {
            Cipher cipher = Cipher.getInstance(Constant.RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            return cipher.doFinal(data.getBytes(UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptByRsa(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(Constant.RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            return new String(cipher.doFinal(data), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
