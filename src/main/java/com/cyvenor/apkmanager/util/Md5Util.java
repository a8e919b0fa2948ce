package com.cyvenor.apkmanager.util;

import java.io.File;
import java.io.FileInputStream;

public class Md5Util {

    /**
     * Lower-case hex MD5 of the file, or null when it cannot be read.
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return OTAUtils.md5(in);
        } catch (Exception e) {
            NLog.e("Md5Util", "getFileMD5 " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
