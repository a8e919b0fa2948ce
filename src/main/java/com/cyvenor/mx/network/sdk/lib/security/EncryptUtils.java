package com.cyvenor.mx.network.sdk.lib.security;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.mx.network.sdk.lib.model.ApiSecurityModel;
import com.cyvenor.mx.network.sdk.lib.model.SecretKeyModel;
import com.cyvenor.mx.network.sdk.util.DataParseUtils;
import com.cyvenor.mx.network.sdk.util.MGLog;

import java.io.ByteArrayOutputStream;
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
 * Helpers of the API encryption: key lookup in the key pool by the rule's indexes, digests, RSA,
 * AES and the "pack" layout (version byte, 2-byte little-endian envelope length, envelope, data,
 * all Base64).
 */
public class EncryptUtils {

    private static final String TAG = "EncryptUtils";
    private static final String CHARSET = "UTF-8";
    private static final byte PACK_VERSION = 1;
    private static final int AES_BLOCK = 16;
    private static final String AES_MODE_ECB = "ecb";
    private static final String AES_MODE_CBC = "cbc";
    private static final String AES_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Tells the server the rule used: method, request mode and key index, answer mode and key
     * index, e.g. "0103207".
     */
    public static String buildCodec(ApiSecurityModel model) {
        return Constant.ECODE_METHOD + model.getRequestUseMode() + model.getEncryptIndex()
                + model.getResponseUseMode() + model.getDecryptIndex();
    }

    /**
     * Key text without PEM armour and white space.
     */
    public static String filterKey(String key) {
        if (key == null) {
            return null;
        }
        return key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
    }

    public static String getEncryptSignKey(ApiSecurityModel model) {
        SecretKeyModel keys = getKeys(model.getEncryptIndex());
        return keys == null ? "" : keys.getRequestEncryptKey();
    }

    public static String getDecryptSignKey(ApiSecurityModel model) {
        SecretKeyModel keys = getKeys(model.getDecryptIndex());
        return keys == null ? "" : keys.getResponseEncryptKey();
    }

    /**
     * Private key of the rule's encrypt index, or null when it is missing or not a key.
     */
    public static PrivateKey getPrivateKey(ApiSecurityModel model) {
        SecretKeyModel keys = getKeys(model.getEncryptIndex());
        if (keys == null) {
            return null;
        }
        try {
            byte[] encoded = Base64.decode(keys.getRequestEncryptKey(), Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
        } catch (Exception e) {
            MGLog.e(TAG, "no private key for index " + model.getEncryptIndex());
            return null;
        }
    }

    /**
     * Public key of the rule's decrypt index, or null when it is missing or not a key.
     */
    public static PublicKey getPublicKey(ApiSecurityModel model) {
        SecretKeyModel keys = getKeys(model.getDecryptIndex());
        if (keys == null) {
            return null;
        }
        try {
            byte[] encoded = Base64.decode(keys.getResponseEncryptKey(), Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Exception e) {
            MGLog.e(TAG, "no public key for index " + model.getDecryptIndex());
            return null;
        }
    }

    private static SecretKeyModel getKeys(String index) {
        int i = DataParseUtils.parseInt(index, -1);
        return i >= 0 && i < RsaKeyPairs.SECRET_KEYS.size() ? RsaKeyPairs.SECRET_KEYS.get(i) : null;
    }

    public static String doSha1(String text) {
        return digest("SHA-1", text);
    }

    public static String md5(String text) {
        return digest("MD5", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(CHARSET));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            MGLog.e(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * SHA1withRSA signature of the text, or null when it can't be made (e.g. no key).
     */
    public static byte[] sha1WithRsa(String text, PrivateKey privateKey) {
        try {
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            signature.update(text.getBytes(CHARSET));
            return signature.sign();
        } catch (Exception e) {
            MGLog.e(TAG, "sha1WithRsa failed: " + e.getMessage());
            return null;
        }
    }

    public static byte[] encryptByRsa(String text, PrivateKey privateKey) {
        try {
            Cipher cipher = Cipher.getInstance(Constant.RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            return cipher.doFinal(text.getBytes(CHARSET));
        } catch (Exception e) {
            MGLog.e(TAG, "encryptByRsa failed: " + e.getMessage());
            return new byte[0];
        }
    }

    public static String decryptByRsa(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(Constant.RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            return new String(cipher.doFinal(data), CHARSET);
        } catch (Exception e) {
            MGLog.e(TAG, "decryptByRsa failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fresh AES arguments: 16-char pass and init vector, a random mode (ecb/cbc), 128 bits.
     */
    public static JSONObject createAesArguments() {
        JSONObject args = new JSONObject();
        args.put(Constant.AES_ARGS_PASS, randomText(AES_BLOCK));
        args.put(Constant.AES_ARGS_INIT, randomText(AES_BLOCK));
        args.put(Constant.AES_ARGS_MODE, RANDOM.nextBoolean() ? AES_MODE_CBC : AES_MODE_ECB);
        args.put(Constant.AES_ARGS_BITS, String.valueOf(AES_BLOCK * 8));
        return args;
    }

    private static String randomText(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(AES_CHARS.charAt(RANDOM.nextInt(AES_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * AES without padding, so the text is filled up with zero bytes to whole blocks.
     */
    public static byte[] encryptByAes(String text, String pass, String init, String mode) throws Exception {
        byte[] data = text.getBytes(CHARSET);
        byte[] padded = Arrays.copyOf(data, (data.length + AES_BLOCK - 1) / AES_BLOCK * AES_BLOCK);
        return aesCipher(Cipher.ENCRYPT_MODE, pass, init, mode).doFinal(padded);
    }

    public static String decryptByAes(byte[] data, String pass, String init, String mode) throws Exception {
        byte[] plain = aesCipher(Cipher.DECRYPT_MODE, pass, init, mode).doFinal(data);
        int end = plain.length;
        while (end > 0 && plain[end - 1] == 0) {
            end--;
        }
        return new String(plain, 0, end, CHARSET);
    }

    private static Cipher aesCipher(int opMode, String pass, String init, String mode) throws Exception {
        SecretKeySpec key = new SecretKeySpec(pass.getBytes(CHARSET), "AES");
        Cipher cipher;
        if (AES_MODE_ECB.equalsIgnoreCase(mode)) {
            cipher = Cipher.getInstance(Constant.AES_TRANSFORMATION_ECB);
            cipher.init(opMode, key);
        } else {
            cipher = Cipher.getInstance(Constant.AES_TRANSFORMATION_CBC);
            cipher.init(opMode, key, new IvParameterSpec(init.getBytes(CHARSET)));
        }
        return cipher;
    }

    /**
     * Low 16 bits of the value, little-endian.
     */
    public static byte[] int2byteArray16(int value) {
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF)};
    }

    public static String buildPackArgs(byte[] lengthData, byte[] envelope, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(PACK_VERSION);
        out.write(lengthData, 0, lengthData.length);
        out.write(envelope, 0, envelope.length);
        out.write(data, 0, data.length);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
