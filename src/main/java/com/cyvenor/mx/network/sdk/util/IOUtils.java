package com.cyvenor.mx.network.sdk.util;

import com.cyvenor.mx.network.sdk.NunaiosContextProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    private static final String TAG = "IOUtils";

    /**
     * Whole content of an asset of the application, or null when it can't be read.
     */
    public static byte[] getBytesFromAssets(String fileName) {
        InputStream in = null;
        try {
            in = NunaiosContextProvider.getApplicationContext().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            MGLog.e(TAG, "read asset " + fileName + " failed: " + e.getMessage());
            return null;
        } finally {
            closeStream(in);
        }
    }

    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                MGLog.e(TAG, e.getMessage());
            }
        }
    }
}
