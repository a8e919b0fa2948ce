/*
 * Small stream helpers: readAssetText reads a whole asset as text, readStreamBytes reads a whole
 * stream into memory, and closeQuietly closes any Closeable while swallowing errors, which both
 * readers rely on in their finally blocks.
 */
package com.rallerel.media.player.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IoUtils {



    /**
     * 读取assets文件
     * @param file assets文件名
     * @return 文本内容
     */
    public static String readAssetText(Context context, String file) {
        // Returns null when context is null or the asset cannot be opened or read; the reader
        // decodes with the platform default charset because none is given.
        String text = null;
        InputStreamReader in = null;
        try {
            if (context != null) {
                char[] buf = new char[1024];
                StringBuffer strBuffer = new StringBuffer();
                in = new InputStreamReader(context.getAssets().open(file));
                int len = 0;
                while ((len = in.read(buf)) >= 0) {
                    strBuffer.append(buf, 0, len);
                }
                text = strBuffer.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return text;
    }

    /**
     * Returns null for a null stream or a read error, discarding bytes already read; fis is left
     * open for the caller to close.
     */
    public static byte[] readStreamBytes(final InputStream fis) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = null;
        if (fis != null) {
            try {
                bos = new ByteArrayOutputStream();
                byte[] buf = new byte[2048];
                int len = 0;
                // read returns -1 only at end of stream, which ends the loop; a zero-length read
                // appends nothing.
                while ((len = fis.read(buf)) >= 0) {
                    bos.write(buf, 0, len);
                }
                bytes = bos.toByteArray();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                closeQuietly(bos);
            }
        }
        return bytes;
    }

    /**
     * Null is ignored, and any Throwable from close is printed instead of thrown.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
