/*
 * Loads a native library by copying it out of the app's own APK into a private directory and
 * passing the copy to System.load, as a fallback when normal loading fails. loadLibrary uses the
 * ABI read when the class is initialized. loadLibraryForAbi looks up the exact lib/abi entry,
 * falls back to a name-suffix search, copies the entry over any earlier copy, then loads it. Every
 * failure leaves as an UnsatisfiedLinkError whose message carries the log text built so far.
 */
package com.rallerel.media.player.loader;

import android.content.Context;
import android.os.Build;

import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 该类用于系统的library载入失败
 * 备用的载入方式
 * 从apk中找到合适的版本释放出来，然后用system.load 来载入
 */
public class BackupLibLoader {

    private static final String TAG = "BackupLibLoader";

    /**
     * Read once at class initialization, so every loadLibrary call uses the same ABI; other ABIs
     * go through loadLibraryForAbi.
     */
    private static final String cpuAbi = Build.CPU_ABI;

    /**
     * 获取备用的目录
     */
    public static File getBackupDir(Context context) throws NullPointerException {
        // Context.getDir creates the directory when absent; loading the same library again
        // overwrites the copy kept here under its mapped file name.
        return context.getDir("backup_lib", Context.MODE_PRIVATE);
    }

    /**
     * 载入so文件，载入失败会抛出 UnsatisfiedLinkError
     * @param context 系统上下文
     * @param libName 文件名字 (不需要加后缀)
     * @param logPrefix 日志打印时的前缀
     * @throws UnsatisfiedLinkError
     */
    public static void loadLibrary(Context context, String libName, String logPrefix) throws UnsatisfiedLinkError {
        loadLibraryForAbi(context, libName, cpuAbi, logPrefix);
    }

    /**
     * Scans entries in zip order and returns the first whose name, compared case-insensitively,
     * ends with mapLibName in any directory, so libfoo.so matches lib/armeabi-v7a/libfoo.so; null
     * input or no match gives null.
     */
    private static ZipEntry findEntry(String mapLibName, ZipFile apkFile) {
        if (mapLibName == null || apkFile == null) {
            return null;
        }
        for (Enumeration<? extends ZipEntry> entries = apkFile.entries(); entries.hasMoreElements();) {
            ZipEntry entry = entries.nextElement();
            if (entry != null && entry.getName() != null &&
                    entry.getName().toLowerCase(Locale.US).endsWith(mapLibName.toLowerCase(Locale.US))) {
                return entry;
            }
        }
        return null;
    }

    /**
     * 载入so文件，载入失败会抛出 UnsatisfiedLinkError
     * @param context 系统上下文
     * @param libName 文件名字 (不需要加后缀)
     * @param logPrefix 日志打印时的前缀
     * @throws UnsatisfiedLinkError
     */
    public static void loadLibraryForAbi(Context context, String libName, String abi, String logPrefix) throws UnsatisfiedLinkError{
        if(logPrefix == null)
            logPrefix = "";
        byte[] buffer = new byte[8 * 1024];
        String soLibName = System.mapLibraryName(libName);
        File destFile = new File(getBackupDir(context).getAbsolutePath() + File.separatorChar + soLibName);
        String log = logPrefix + " BackupLibLoader load ";
        InputStream inputStream = null;
        FileOutputStream out = null;
        ZipFile apkFile = null;
        try {
            apkFile = new ZipFile(new File(context.getApplicationInfo().sourceDir), ZipFile.OPEN_READ);
            // With abi arm64-v8a and libName foo this is lib/arm64-v8a/libfoo.so.
            String entryName = "lib" + File.separatorChar + abi + File.separatorChar + soLibName;
            ZipEntry entry = apkFile.getEntry(entryName);
            if (entry == null) {
                entry = findEntry(soLibName, apkFile);
            }
            // If neither lookup found an entry, this call throws and the catch below turns it into
            // an UnsatisfiedLinkError.
            inputStream = apkFile.getInputStream(entry);
            int byteCount = -1;
            out = new FileOutputStream(destFile);
            while ((byteCount = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, byteCount);
                out.flush();
            }
            // Closed and nulled before loading so the file is complete when System.load reads it
            // and the finally block does not close it again.
            out.close();
            out = null;
            log += ("[" + destFile.getAbsolutePath() + "]");
            if (destFile.exists()) {
                System.load(destFile.getAbsolutePath());
                Logger.i(TAG, TAG + " load success :" + libName);
            } else {
                throw new UnsatisfiedLinkError(log + "failed not exist");
            }
        } catch (Throwable e) {
            throw new UnsatisfiedLinkError(log + " detail[" + e.getMessage() + "]");
        } finally {
            // Runs on success and failure; errors from closing are printed rather than thrown, so
            // they cannot replace the load result.
            Logger.d(TAG, log);
            try {
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(out);
                if(apkFile != null)
                    apkFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
