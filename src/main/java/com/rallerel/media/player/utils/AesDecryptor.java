/*
 * Decrypts the whole content of a stream with AES in CBC mode with PKCS5 padding, using the given
 * key and IV.
 */
package com.rallerel.media.player.utils;

import android.util.Log;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    /**
     * Returns null when any argument is null or any step fails, such as a key not 16, 24 or 32
     * bytes long, an IV not 16 bytes long, or bad padding; the stream is read to its end but not
     * closed.
     */
    public static byte[] decryptAes(final InputStream fis, final byte[] encKey, final byte[] iv) {
        if (fis == null || encKey == null || iv == null) {
            return null;
        }
        try {
            byte[] decrypted = null;
            SecretKeySpec skeySpec = new SecretKeySpec(encKey, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] encrypted = IoUtils.readStreamBytes(fis);

            String s = "";
            for (byte b : encrypted) {
                s += (((int)b) & 0xFF) + ",";
            }
            Log.i("test", "files:" + s);
            decrypted = cipher.doFinal(encrypted);
            return decrypted;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
