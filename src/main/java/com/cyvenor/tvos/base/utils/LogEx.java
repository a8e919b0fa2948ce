/*
 * Logging helper for Android. The wrappers v, d, i, w and e send messages straight to logcat under
 * the caller's tag, while f writes only to an optional per-run log file. init sets the app tag,
 * decides whether file logging is on and opens the file, then logs package and version; until that
 * file is open, f writes nothing. Shared static state (app tag, minimum level, the file stream and
 * its time format) is set by init and setMode and read by doWrite, with file writes serialised on
 * one lock. Further helpers report caller locations from the stack, turn throwables into text,
 * prune old log files and split long messages into logcat-sized chunks.
 */
package com.cyvenor.tvos.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import junit.framework.Assert;

/**
 * 日志类
 */
public class LogEx {

    /**
     * Declaration order matters: writeLog compares ordinals, and file is last, so it passes any
     * minimum level.
     */
    private enum LogLvl {
        verbose, debug, info, warn, error, file
    }

    /**
     * Log file prefix
     */
    public final static String LOG_FILE_START_WITH_LOG_ = "log_";

    /**
     * Log file store folder name
     */
    public final static String LOG_F_FILE_DIR = "logf";

    /**
     * Saved days normal
     */
    private final static int SDCARD_LOG_FILE_SAVE_DAYS = 3;

    /**
     * Base of the logcat tag built in doWrite as appTag-T followed by the thread id; init replaces
     * it.
     */
    private static String mAppTag = "LogEx";

    /**
     * Read only by writeLog, i.e. for messages sent through f; the v, d, i, w and e wrappers
     * ignore it.
     */
    private static LogLvl mMinLogLvl = LogLvl.verbose;

    /**
     * Guards the file stream so lines from different threads are written and flushed one at a
     * time.
     */
    private static Object mLocker = new Object();

    /**
     * Output file
     */
    private static PrintStream mLogFilePrint;

    /**
     * Time format for lines in the log file
     */
    private static SimpleDateFormat mLogFileDateFormat;

    /**
     * Relative path under external storage. When logging isn't forced, its existence turns file
     * logging on, and it is also the folder the log file goes into.
     */
    private static final String ENABLE_DEBUG_FILE_LOG_FLAG = "Debug" + File.separator + "log";

    /**
     * Parses the timestamp part of log file names in canDeleteSDLog, using the same pattern as the
     * file-name formatter in initFileLog.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
    /**
     * Log needs context initialize
     *
     * @param appTag     App save log flag
     * @param forceFileLog Force file write
     * @param ctx        Context should not be empty
     */
    public static void init(Context ctx, String appTag, boolean forceFileLog) {
        // assertTrue throws AssertionFailedError for a null context or an empty tag, before any
        // state changes.
        Assert.assertTrue(ctx != null);
        Assert.assertTrue(isValidStr(appTag));
        // The tag is set first so the messages initFileLog logs under mAppTag use the new value.
        setAppTag(appTag);
        initFileLog(ctx, forceFileLog);
        writeInitLog(ctx);
    }

    public static void setMode(boolean bIsDebug) {
        // Debug mode keeps every level; otherwise only warn and above pass writeLog. f uses the
        // file level, which is last, so its messages pass in both modes.
        mMinLogLvl = bIsDebug ? LogLvl.verbose : LogLvl.warn;
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, Throwable ex) {
        // The message is the full stack trace text, causes included, logged as one warning.
        Log.w(tag, getThrowableString(ex));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable ex) {
        Log.e(tag, getThrowableString(ex));
    }

    public static void f(String tag, String msg) {
        writeLog(LogLvl.file, tag, msg);
    }

    public static String getMethodName() {
        // Frame 0 is this method, so frame 1 is whoever called getMethodName.
        StackTraceElement elem = new Exception().getStackTrace()[1];
        return elem.getMethodName();
    }


    public static String getCaller() {
        int level = 0;
        while (true) {
            // Frame 0 is getCaller and frame 1 its caller, so frame 2 is the code that called that
            // caller: if foo calls a helper that calls getCaller, foo's file, line and name come
            // back. Frames whose method name contains $ are passed over by moving one frame
            // further out. If the stack runs out, the array access throws
            // ArrayIndexOutOfBoundsException.
            StackTraceElement elem = new Exception().getStackTrace()[2 + level];
            if (elem.getMethodName().contains("$")) {
                level++;
                continue;
            }

            return "[" + elem.getFileName() + ":" + elem.getLineNumber() + ":" + elem.getMethodName() + "]";
        }
    }

    public static String getCaller(int level) {

        while (true) {
            // Same walk as getCaller(), with level extra frames skipped first; level 1 reports one
            // frame further out than getCaller().
            StackTraceElement elem = new Exception().getStackTrace()[2 + level];
            if (elem.getMethodName().contains("$")) {
                level++;
                continue;
            }

            return "[" + elem.getFileName() + ":" + elem.getLineNumber() + ":" + elem.getMethodName() + "]";
        }
    }

    public static void printStackTrace(String msg) {
        // The new Exception captures the current stack, which is logged as a warning with an empty
        // tag.
        w("", new Exception(msg));
    }

    public static String getThrowableString(Throwable ex) {

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Throwable.printStackTrace already follows the cause chain; the loop then appends each
        // cause's own full trace after it.
        ex.printStackTrace(pw);
        for (Throwable cause = ex.getCause(); cause != null;
             cause = cause.getCause()) {
            cause.printStackTrace(pw);
        }
        pw.close();
        return sw.toString();
    }

    public static String tag(Object obj) {
        // The identity hash in hex stays the same for the object's lifetime but is not guaranteed
        // unique across objects.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    private String tag() {
        return tag(this);
    }

    private static void writeLog(LogLvl emLvl, String tag, String msg) {
        // Drops messages whose level ranks below mMinLogLvl.
        if (emLvl.ordinal() >= mMinLogLvl.ordinal()) {
            doWrite(emLvl, tag, msg);
        }
    }

    private static void doWrite(LogLvl emLvl, String tag, String msg) {
        String logTag = mAppTag + "-T" + Thread.currentThread().getId();

        StringBuilder body = new StringBuilder();
        if (LogLvl.file != emLvl) {
            // Index 3 assumes the path caller → public wrapper → writeLog → doWrite, so the
            // caller's file, method and line are reported. This block is skipped for the file
            // level.
            StackTraceElement elem = new Exception().getStackTrace()[3];
            String fileName = elem.getFileName();
            String methodName = elem.getMethodName();
            int lineNumber = elem.getLineNumber();
            body.append("[").append(fileName).append(":").append(methodName).append(":").append(lineNumber).append("]");
        }

        // The body becomes [File:method:line][tag]msg, with each part left out when it is absent.
        if (isValidStr(tag)) {
            body.append("[").append(tag).append("]");
        }

        if (!TextUtils.isEmpty(msg)) {
            body.append(msg);
        }

        if (LogLvl.verbose == emLvl) {
            Log.v(logTag, body.toString());
        } else if (LogLvl.debug == emLvl) {
            Log.d(logTag, body.toString());
        } else if (LogLvl.info == emLvl) {
            Log.i(logTag, body.toString());
        } else if (LogLvl.warn == emLvl) {
            Log.w(logTag, body.toString());
        } else if (LogLvl.error == emLvl) {
            Log.e(logTag, body.toString());
        } else if (LogLvl.file != emLvl) {
            Assert.fail();
        }

        synchronized (mLocker) {
            // Lines go to the file only for the file level and only after initFileLog opened the
            // stream. Each is written as [appTag-T<thread>][HH:mm:ss.SSS] followed by the body and
            // flushed at once.
            if (mLogFilePrint != null && LogLvl.file == emLvl) {
                mLogFilePrint.println("[" + logTag + "][" + mLogFileDateFormat.format(System.currentTimeMillis())
                        + "]" + body);
                mLogFilePrint.flush();
            }
        }
    }

    private static void setAppTag(String appTag) {
        // Rejects a null or empty tag with AssertionFailedError.
        Assert.assertTrue(isValidStr(appTag));
        mAppTag = appTag;
    }

   /**
     * Initialize file log or not
     */
    private static void initFileLog(Context ctx, boolean forceFileLog) {
        if (ctx == null) {
            Log.e(mAppTag, "initFileLog");
            return;
        }

        boolean enableFileLog = false;

        // Forced logging needs nothing else. Otherwise external storage must be mounted and the
        // Debug/log path must exist on it.
        if (forceFileLog) {
            enableFileLog = true;
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String flagPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ENABLE_DEBUG_FILE_LOG_FLAG;
                File f = new File(flagPath);
                if (f.exists()) {
                    enableFileLog = true;
                }
            }
        }

        if (!enableFileLog) {
            return;
        }


        String logDir = "";
        // Forced logs go to filesDir/logf. Existing files whose names contain log_ and whose
        // timestamp is more than three days old are deleted before the new file is opened.
        if (forceFileLog) {
            File appFile = ctx.getFilesDir();
            if (!appFile.exists()) {
                appFile.mkdirs();
            }
            logDir = appFile.getAbsolutePath() + File.separator + LOG_F_FILE_DIR;

            File f = new File(logDir);
            if (f.exists()) {
                File[] fileList = f.listFiles();
                if (fileList != null && fileList.length > 0) {
                    for (File file : fileList) {

                        if (file.getName().contains(LOG_FILE_START_WITH_LOG_)) {
                            String exten = getFileNameWithoutExtension(file.getName());
                            if (!TextUtils.isEmpty(exten)) {
                                boolean flag = canDeleteSDLog(exten);
                                if (flag) {
                                    i(mAppTag, "To delete :" + file.getName());
                                    file.delete();
                                }
                            }
                        }
                    }
                } else {
                    e(mAppTag, "Current folder not child file");
                }

            } else {
                // mkdir creates only logf itself; filesDir was ensured above.
                f.mkdir();
            }


        } else {
            // Unforced logs go into the same Debug/log folder whose existence enabled them.
            logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ENABLE_DEBUG_FILE_LOG_FLAG;
        }


        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.US);
        if (TextUtils.isEmpty(logDir)) {
            logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ENABLE_DEBUG_FILE_LOG_FLAG;
        }

        // Each run gets a new file named log_ plus the local start time as yyyy-MM-dd-HHmmss plus
        // .txt. Two runs started in the same second share a name, and the later one truncates the
        // file.
        String logPath = logDir + File.separator   + LOG_FILE_START_WITH_LOG_ + formatter.format(System.currentTimeMillis()) + ".txt";

        i("", "log path: " + logPath);

        try {
            // If the folder is missing or not writable, opening throws FileNotFoundException,
            // which is an IOException. mLogFilePrint is then null, and f writes nothing.
            FileOutputStream fos = new FileOutputStream(logPath);
            mLogFilePrint = new PrintStream(fos);
            mLogFileDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        } catch (IOException ex) {
            w("", "create log file " + logPath + " failed: " + ex.toString());
            mLogFilePrint = null;
        }
    }

    public static boolean isValidStr(String str) {
        return ((str != null) && (str.length() > 0));
    }

    /**
     * Write Init log
     *
     * @param ctx Context
     */
    static void writeInitLog(Context ctx) {
        // These lines go only to logcat, because i() never writes to the log file.
        String packageName = ctx.getPackageName();
        i("", "package name: " + packageName);
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(packageName, 0);
            i("", "version name : " + pi.versionName + ", version code: " + pi.versionCode);
        } catch (PackageManager.NameNotFoundException ex) {
            w("", "getPackageInfo failed: " + ex.toString());
        }
    }

    /**
     * Strip the log_ prefix and the extension from a log file name
     *
     * @param fileName log file name
     */
    private static String getFileNameWithoutExtension(String fileName) {
        String fileEx = "";
        if (!TextUtils.isEmpty(fileName) && fileName.length() > 4) {
            // Takes the text between the four-character log_ prefix and the first dot, so log_
            // plus a timestamp plus .txt yields the timestamp. The name must start with log_ and
            // contain a dot, or substring throws.
            fileEx = fileName.substring(LOG_FILE_START_WITH_LOG_.length(), fileName.indexOf("."));
        }

        return fileEx;
    }

    /**
     * If can delete log , return true
     *
     * @param createDateStr Create date(Format：yyyy-MM-dd-HHmmss)
     * @return bool
     */
    public static boolean canDeleteSDLog(String createDateStr) {
        Calendar calendar = Calendar.getInstance();
        // The cut-off is the current moment minus three days. A file created before it may be
        // deleted.
        calendar.add(Calendar.DATE, -SDCARD_LOG_FILE_SAVE_DAYS);
        Date expiredDate = calendar.getTime();

        boolean canDel = false;
        try {
            Date createDate = sdf.parse(createDateStr);
            // A string that doesn't parse is logged and the file is kept, because canDel stays
            // false.
            canDel = createDate.before(expiredDate);
        } catch (ParseException ex) {
            Log.e(mAppTag, ex.getMessage(), ex);
        }

        return canDel;
    }
    public static void out(String tag, String msg){
        // Nothing is logged for a null or empty tag or message.
        if(tag == null || tag.length() ==0 || msg ==null||msg.length()==0){
            return;
        }
        // Long messages are split into 4096-character pieces, each logged as its own debug entry.
        // A 10000-character message becomes entries of 4096, 4096 and 1808 characters.
        int segmentSize = 4 * 1024;
        long length = msg.length();
        if (length <= segmentSize) {
            d(tag, msg);
        } else {
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                d(tag, logContent);
            }
            d(tag, msg);
        }
    }
}
