/*
 * Installs itself as the process-wide uncaught exception handler, writes each crash's version info
 * and stack trace to a file in a cache directory, and at the next init sends those files as error
 * reports and deletes them. init must run first: it keeps the previous default handler, which is
 * still invoked after the crash file is written, and starts a background pass over saved files and
 * over ErrorReporter's cached reports. getGlobalPath supplies the directory for both writing and
 * reading, and the singleton's monitor keeps saving and reporting from running at the same time.
 */
package com.cyvenor.tv.sdk.reporter;

import android.content.Context;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FileUtils;
import com.cyvenor.tv.base.core.MD5Util;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.LogManager;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.reporter.http.parameter.ErrorReportParameter;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 处理Exception 以及上报
 * <p>
 * 1 获取到抛出的异常
 * 2 获取版本信息
 * 3 将信息保存到本地
 * 4 初始化时将本地保存的异常上传到服务器，并删除本地的数据
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static String TAG = "MgtvCrash";

    private Context mContext;// 程序的Context对象
    private Thread.UncaughtExceptionHandler mDefaultHandler;//系统默认的UncaughtException处理类
    private static CrashHandler sCrashHandler;

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例
     *
     * @return CrashHandler
     */
    public static synchronized CrashHandler getInstance() {
        if (sCrashHandler == null) {
            sCrashHandler = new CrashHandler();
        }
        return sCrashHandler;
    }

    /**
     * 注册为默认异常处理器，并在后台上报本地保存的日志文件
     *
     * @param context Context
     */
    public void init(final Context context) {
        // getGlobalPath resolves the cache directories from this context, which init must set
        // before any crash is saved or reported.
        mContext = context;
        // 在比较早的地方就获取系统默认的异常处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Reading the old default before replacing it lets uncaughtException and the save thread
        // pass crashes on to it.
        Thread.setDefaultUncaughtExceptionHandler(this);

        // Sending saved crash files happens off the calling thread, since it reads files and
        // issues reports.
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                reportCrashInfo();
                // error reports cached while offline are sent at start as well
                ErrorReporter.getInstance().reportReportCache();
            }
        });
    }

    /**
     * 当程序发生未捕获异常的时候, 系统会回调该方法
     *
     * @param thread thread
     * @param ex     ex
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logging is stopped before the crash is handled; handleException returns true for any
        // non-null throwable, so the old handler is called here only when ex is null.
        LogManager.getInstance().stopProcess();
        if (!handleException(thread, ex) && mDefaultHandler != null) {
            // 如果用户没有自己处理异常, 系统默认调用其处理
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 处理收集错误日志
     *
     * @param thread thread
     * @param ex     ex
     * @return 是否处理错误信息;true表示已处理;false表示未处理
     */
    private boolean handleException(final Thread thread, final Throwable ex) {
        if (ex == null) {
            // 如果自定义的错误处理为空,将调用系统的默认错误处理器
            return false;
        } else {
            // The crash file is written on a new thread, and the previous handler is invoked only
            // after that write, from that thread, so the system's own crash handling follows the
            // save.
            ThreadUtils.startRunInThread(new Runnable() {
                @Override
                public void run() {
                    // 保存错误报告文件
                    try {
                        saveCrashInfoFile(ex);
                        if (mDefaultHandler != null) {
                            mDefaultHandler.uncaughtException(thread, ex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // True tells uncaughtException not to call the default handler itself, since the
            // thread above does.
            return true;
        }
    }


    /**
     * 日志上报
     * 1 先找到本地的日志文件
     * 2 保存到服务器
     * 3 删除本地文件
     */
    private synchronized void reportCrashInfo() {
        // Runs under the singleton's lock, shared with saveCrashInfoFile, so a crash file is not
        // being written while this pass reads and deletes the directory.
        String path = getGlobalPath();
        MGLog.d(TAG, "reportCrashInfo path = " + path);
        // A null path means neither cache directory exists, so there is nothing to send.
        if (StringUtils.equalsNull(path)) {
            return;
        }

        File dirFile = new File(path);
        if (!dirFile.exists()) {
            return;
        }

        File[] fils = dirFile.listFiles();
        if (fils != null) {
            // Files are visited from the end of the listing, whose order File.listFiles does not
            // guarantee.
            for (int i = fils.length - 1; i >= 0; i--) {
                File file = fils[i];
                if (file == null || !file.exists()) {
                    continue;
                }
                String eDetail = FileUtils.read(file.getAbsolutePath());
                // The file is deleted before its report is handed to ErrorReporter, so each saved
                // crash is read and sent at most once.
                FileUtils.deleteFile(file);

                ErrorReportParameter.Builder builder = new ErrorReportParameter.Builder();
                // Every saved crash is reported under this one fixed code, with the whole file
                // text as the message.
                builder.buildErrorCode("2010202");
                builder.buildErrorMessage(eDetail);
                ErrorReporter.getInstance().report(builder.build());
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex 异常
     */
    private synchronized void saveCrashInfoFile(Throwable ex) throws Exception {
        MGLog.i(TAG, "saveCrashInfoFile");
        StringBuffer sb = new StringBuffer();
        try {
            String verName = "versionName:" + ServerSideConfigs.getAppVerName() + ","
                    + "versionCode:" + AppUtils.getVersionCode(ContextProvider.getApplicationContext());

            // Each file starts with a CRLF and a line holding the version name and code, followed
            // by the stack trace.
            sb.append("\r\n" + verName + "\n");

            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            // Each cause in the chain is also printed, walking getCause until it returns null.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }

            printWriter.flush();
            printWriter.close();
            String result = writer.toString();
            sb.append(result);
            String crashInfo = sb.toString();

            // Naming the file by the MD5 of its content gives identical crash text the same file
            // name, so a repeated crash maps to one file.
            String fileName = MD5Util.MD5(crashInfo);
            writeFile(crashInfo, fileName);
        } catch (Exception e) {
            // Failures are only printed, so a crash whose info cannot be saved leaves no file and
            // is not reported later.
            e.printStackTrace();
        }
    }


    /**
     * 写入到crash目录下
     */
    private void writeFile(String crashInfo, String fileName) throws Exception {
        // For example, a hash value H gives the name crash-H.log.
        String fileMd5Name = "crash" + "-" + fileName + ".log";

        String path = getGlobalPath();
        MGLog.d(TAG, "writeFile path = " + path);
        if (StringUtils.equalsNull(path)) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs creates the crash-new directory and any missing parents on first use.
            dir.mkdirs();
        }

        // path already ends with a separator, so plain concatenation yields the full file path.
        FileUtils.write(crashInfo, path + fileMd5Name);
    }

    /**
     * 获取全局目录，同时删除旧的crash目录
     *
     * @return crash日志目录路径，无可用缓存目录时为null
     */
    private String getGlobalPath() {
        String path = null;

        // The external cache is preferred; the internal cache is used when the external one is
        // null or does not exist.
        File sdCacheDir = FileUtils.getExternalCacheDir(mContext);
        if (sdCacheDir == null || !sdCacheDir.exists()) {
            sdCacheDir = FileUtils.getInternalCacheDir(mContext);
        }
        if (sdCacheDir != null && sdCacheDir.exists()) {
            String oldCrashPath = sdCacheDir.getAbsolutePath() + File.separator + "crash" + File.separator;
            // Each call removes the older crash directory if present, so files left there are
            // dropped without being reported.
            if (FileUtils.isFileExist(oldCrashPath)) {
                MGLog.i(TAG, "delete old crash document");
                FileUtils.deleteFile(oldCrashPath);
            }
            path = sdCacheDir.getAbsolutePath() + File.separator + "crash-new" + File.separator;
        }
        return path;
    }
}
