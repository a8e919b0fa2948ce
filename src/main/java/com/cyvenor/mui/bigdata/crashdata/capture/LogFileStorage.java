package com.cyvenor.mui.bigdata.crashdata.capture;

import android.content.Context;

import com.cyvenor.tvos.base.utils.LogEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps one file per crash report under the app's files directory until it has been uploaded.
 */
public class LogFileStorage {
    private static final String TAG = LogFileStorage.class.getSimpleName();
    private static final String LOG_DIR = "crashlog";
    private static final String LOG_SUFFIX = ".log";
    private static LogFileStorage sInstance;
    private final File mLogDir;

    private LogFileStorage(Context context) {
        mLogDir = new File(context.getApplicationContext().getFilesDir(), LOG_DIR);
    }

    public static synchronized LogFileStorage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogFileStorage(context);
        }
        return sInstance;
    }

    public boolean saveLogFile2Internal(String logString) {
        if (logString == null || (!mLogDir.exists() && !mLogDir.mkdirs())) {
            return false;
        }
        File file = new File(mLogDir, "crash_" + System.currentTimeMillis() + LOG_SUFFIX);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(logString.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            LogEx.e(TAG, "save crash log failed:" + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public File[] getAllCrashFiles() {
        return mLogDir.listFiles();
    }

    public boolean hasCrashLog() {
        File[] files = getAllCrashFiles();
        return files != null && files.length > 0;
    }

    public boolean deleteUploadLogFile(String path) {
        return new File(path).delete();
    }
}
