package com.cyvenor.apkmanager.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cyvenor.apkmanager.ResultInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Silent install and uninstall through the system PackageInstaller (the launcher runs with
 * system rights on the TV). Status 8880000 means success.
 */
public class ApkUtil {
    private static final String TAG = "ApkUtil";
    public static final long INSTALL_SUCCESS = 8880000L;
    public static final long INSTALL_FAILED = 8880001L;
    public static final String ACTION_INSTALL_RESULT = "com.cyvenor.apkmanager.action.INSTALL_RESULT";
    public static final String ACTION_APK_INSTALLED = "com.cyvenor.apkmanager.action.APK_INSTALLED";
    private static final long INSTALL_TIMEOUT_MINUTES = 5;

    /**
     * Installs the apk and waits (on the caller's background thread) for the session to finish.
     */
    public static ResultInfo install(Context context, String filePath, String pkgName, int installType) {
        File apk = new File(filePath);
        if (!apk.isFile()) {
            return new ResultInfo(INSTALL_FAILED, "apk not exist: " + filePath);
        }
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        final int[] sessionId = {-1};
        final boolean[] success = {false};
        final CountDownLatch done = new CountDownLatch(1);
        PackageInstaller.SessionCallback callback = new PackageInstaller.SessionCallback() {
            @Override
            public void onCreated(int id) {
            }

            @Override
            public void onBadgingChanged(int id) {
            }

            @Override
            public void onActiveChanged(int id, boolean active) {
            }

            @Override
            public void onProgressChanged(int id, float progress) {
            }

            @Override
            public void onFinished(int id, boolean ok) {
                if (id == sessionId[0]) {
                    success[0] = ok;
                    done.countDown();
                }
            }
        };
        installer.registerSessionCallback(callback, new Handler(Looper.getMainLooper()));
        try {
            PackageInstaller.SessionParams params =
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppPackageName(pkgName);
            sessionId[0] = installer.createSession(params);
            PackageInstaller.Session session = installer.openSession(sessionId[0]);
            InputStream in = new FileInputStream(apk);
            OutputStream out = session.openWrite(apk.getName(), 0, apk.length());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
            }
            session.fsync(out);
            in.close();
            out.close();
            session.commit(resultSender(context, sessionId[0]));
            session.close();
            if (!done.await(INSTALL_TIMEOUT_MINUTES, TimeUnit.MINUTES)) {
                return new ResultInfo(INSTALL_FAILED, "install timeout " + pkgName);
            }
            return success[0] ? new ResultInfo(INSTALL_SUCCESS, "install success " + pkgName)
                    : new ResultInfo(INSTALL_FAILED, "install failed " + pkgName);
        } catch (Exception e) {
            NLog.e(TAG, "install " + pkgName + " " + e);
            return new ResultInfo(INSTALL_FAILED, "install exception " + e.getMessage());
        } finally {
            installer.unregisterSessionCallback(callback);
        }
    }

    /**
     * Asks the installer to remove the package; the result arrives later by broadcast.
     */
    public static ResultInfo deleteApkSilent(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInstaller().uninstall(pkgName, resultSender(context, pkgName.hashCode()));
            return new ResultInfo(INSTALL_SUCCESS, "uninstall requested " + pkgName);
        } catch (Exception e) {
            return new ResultInfo(INSTALL_FAILED, "uninstall exception " + e.getMessage());
        }
    }

    private static android.content.IntentSender resultSender(Context context, int requestCode) {
        Intent intent = new Intent(ACTION_INSTALL_RESULT).setPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 31) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags).getIntentSender();
    }

    public static boolean isApkInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * chmod the file, e.g. "755" so the installer can read it.
     */
    public static void makeFileAccess(File file, String mode) {
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", mode, file.getAbsolutePath()}).waitFor();
        } catch (Exception e) {
            NLog.e(TAG, "chmod " + mode + " " + file + " " + e.getMessage());
        }
    }

    public static void sendMgtvApkInstalledBoradcast(Context context, String pkgName) {
        Intent intent = new Intent(ACTION_APK_INSTALLED);
        intent.putExtra("package_name", pkgName);
        context.sendBroadcast(intent);
    }
}
