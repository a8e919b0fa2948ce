package com.cyvenor.mgui.upgrade.utils;

import com.cyvenor.nunai.hotfix.download.Md5Util;

import java.io.File;

/**
 * Checksums of the downloaded upgrade package.
 */
public class EncryptUtil {

    /**
     * The lower-case hex MD5 of the file, or null when it cannot be read.
     */
    public static String getFileMD5(File file) {
        return Md5Util.getFileMD5(file);
    }
}
