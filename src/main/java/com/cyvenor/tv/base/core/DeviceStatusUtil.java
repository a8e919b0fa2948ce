/*
 * Reports whether the device looks rooted by checking for an su binary in two system directories
 * and reading its permission string from an ls listing. The answer is computed once and cached in
 * a static tri-state field, so later calls skip the filesystem and process work. isRoot drives the
 * check, and isCanExecute runs the shell listing for each candidate path.
 */
package com.cyvenor.tv.base.core;

import com.cyvenor.tv.base.core.log.MGLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Determine device status util.<br>
 */

public class DeviceStatusUtil {

    private static final String TAG = "DeviceStatusUtil";

    private static final int ROOT_NULL = -1;
    private static final int ROOT_YES = 1;
    private static final int ROOT_NO = 0;
    /**
     * Starts as ROOT_NULL and becomes ROOT_YES or ROOT_NO after the first isRoot call; nothing
     * resets it afterwards.
     */
    private static int mIsRoot = ROOT_NULL;

    /**
     * Check device wether is root.
     *
     * @return true or false
     */

    public static boolean isRoot() {

        if (mIsRoot != ROOT_NULL) {
            return mIsRoot == ROOT_YES;
        }

        String binPath = "/system/bin/su";
        String xBinPath = "/system/xbin/su";
        // The bin path is tried first; the xbin path is checked only when bin/su is missing or not
        // listed as executable.
        if (new File(binPath).exists() && isCanExecute(binPath)) {
            MGLog.i(TAG, "the devices is root,cause:bin/su.");
            mIsRoot = ROOT_YES;
        } else if (new File(xBinPath).exists() && isCanExecute(xBinPath)) {
            MGLog.i(TAG, "the devices is root,cause:xbin/su.");
            mIsRoot = ROOT_YES;
        } else {
            MGLog.d(TAG, "the devices is not root.");
            mIsRoot = ROOT_NO;
        }
        return mIsRoot == ROOT_YES;
    }

    private static boolean isCanExecute(String filePath) {
        Process process = null;
        BufferedReader in = null;
        InputStreamReader streamReader = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + filePath);
            streamReader = new InputStreamReader(process.getInputStream());
            in = new BufferedReader(streamReader);
            String str = in.readLine();
            // The fourth character of a listing such as "-rwsr-xr-x" is the owner execute slot;
            // 's' (setuid) or 'x' counts as executable, and empty or shorter output yields false.
            if (str != null && str.length() >= 4) {
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x')
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The child process is destroyed and both readers are closed on every path, including
            // the early return from inside the loop check.
            if (process != null) {
                process.destroy();
            }
            IOUtils.closeStream(streamReader);
            IOUtils.closeStream(in);
        }
        return false;
    }

}
