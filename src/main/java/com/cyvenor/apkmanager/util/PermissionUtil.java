/*
 * Grants a permission to another package by running "pm grant" as a child process and judging
 * success from its output. grantPermission reads all of stdout, then all of stderr, closes both
 * readers and destroys the process. The result is true only when stderr stayed empty and no
 * exception was raised.
 */
package com.cyvenor.apkmanager.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /**
     * 执行shell命令给APK赋权(分配指定权限);
     *
     * @param pkgName    目标应用包名
     * @param permission 要授予的权限
     * @return 命令无错误输出时返回true
     */
    public static boolean grantPermission(String pkgName, String permission) {
        // Each argument is a separate string for ProcessBuilder, so the package and permission
        // names reach pm without a shell parsing them.
        String[] args = {"pm", "grant", pkgName, permission};
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();

        try {
            process = processBuilder.start();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
            }
        } catch (IOException e) {
            errorMsg.append(e.getMessage());
            NLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            errorMsg.append(e.getMessage());
            NLog.e(TAG, e.getMessage());
        } finally {
            try {
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (Exception e) {
                errorMsg.append(e.getMessage());
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        NLog.d(TAG, "successMsg:" + successMsg + ", ErrorMsg:" + errorMsg);
        // Every exception appends its message to errorMsg, even a null message, which appends
        // "null", so any failure returns false; a grant that prints nothing returns true.
        return TextUtils.isEmpty(errorMsg.toString());
    }
}
