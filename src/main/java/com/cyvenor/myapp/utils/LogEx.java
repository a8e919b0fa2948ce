/*
 * Filters app log calls by level and sends them to logcat or, for the file level only, to a
 * timestamped text file. Each public v/d/i/w/e/f call passes through writeLog, which drops levels
 * below the current minimum, and then doWrite, which adds the caller's file, method and line found
 * at a fixed stack depth. init sets the shared app tag and opens a log file, either when forced or
 * when a flag directory exists on external storage. A forced init also deletes log files older
 * than three days from the app's own folder. The minimum level and the print stream are static
 * state shared by all threads, and file writes are serialized on one lock.
 */
package com.cyvenor.myapp.utils;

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

public class LogEx {
	/**
	 * Prefix of every logcat tag; doWrite appends "-T" and the thread id, so tag "MyApp" on thread
	 * 12 becomes "MyApp-T12".
	 */
	private static String mAppTag = "LogEx";
	/**
	 * Lowest level still written, compared by enum ordinal in writeLog; verbose lets everything
	 * through.
	 */
	private static LogLvl mMinLogLvl = LogLvl.verbose;
	/**
	 * Null until initFileLog opens a file; while null, f() messages reach no output at all,
	 * because doWrite never sends the file level to logcat.
	 */
	private static PrintStream mLogFilePrint;
	/**
	 * Per-line time stamp format, assigned together with mLogFilePrint, so it is set whenever that
	 * stream is.
	 */
	private static SimpleDateFormat mLogFileDateFormat;
	/**
	 * Serializes writes to the shared print stream so lines from different threads do not
	 * interleave.
	 */
	private static Object mLocker = new Object();

	public static final String LOG_F_FILE_DIR = "logf";
	public static final String LOG_FILE_START_WITH_LOG_ = "log_";

	/**
	 * Path relative to the external storage root; its existence turns file logging on, and without
	 * forcing it is also the folder the log file goes to.
	 */
	private final static String ENABLE_DEBUG_FILE_LOG_FLAG = "Debug" + File.separator + "log";
	/**
	 * Same pattern initFileLog uses in log file names, so canDeleteSDLog can parse a name's
	 * timestamp back into a date.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
	private static final int SDCARD_LOG_FILE_SAVE_DAYS = 3;

	/**
	 * Order matters: writeLog compares ordinals, so file, being last, passes every minimum level.
	 */
	private static enum LogLvl {
		verbose, debug, info, warn, error, file
	}

	/**
	 * Per-instance tag built from this object's identity hash.
	 */
	private String tag() {
		return tag(this);
	}

	/**
	 * 初始化日志：设置tag、初始化日志文件并输出包信息
	 * 
	 * @param ctx
	 * @param appTag
	 * @param enableInnerLog 为true时强制在应用目录下写日志文件
	 */
	public static void init(Context ctx, String appTag, boolean enableInnerLog) {
		Assert.assertTrue(ctx != null);
		Assert.assertTrue(isValidStr(appTag));

		// The tag is set before file setup so that setup's messages already carry it, and the file
		// is opened before writeInitLog runs.
		setAppTag(appTag);
		initFileLog(ctx, enableInnerLog);
		writeInitLog(ctx);

		// If AppUtils.getMUIVersionLine returns "8", the minimum is raised to info, so later v and
		// d calls are dropped until setMode changes it.
		String version = AppUtils.getMUIVersionLine(ctx);
		Log.i(mAppTag, "launcher version line :" + version);
		if (!TextUtils.isEmpty(AppUtils.getMUIVersionLine(ctx))
				&& "8".equals(version)) {
			mMinLogLvl = LogLvl.info;
		}
	}

	/**
	 * Debug mode keeps all levels; otherwise only warn, error and file pass the filter.
	 */
	public static void setMode(boolean bIsDebug) {
		mMinLogLvl = bIsDebug ? LogLvl.verbose : LogLvl.warn;
	}

	public static void v(String tag, String msg) {
		writeLog(LogLvl.verbose, tag, msg);
	}

	public static void d(String tag, String msg) {
		writeLog(LogLvl.debug, tag, msg);
	}

	public static void i(String tag, String msg) {
		writeLog(LogLvl.info, tag, msg);
	}

	public static void w(String tag, String msg) {
		writeLog(LogLvl.warn, tag, msg);
	}

	public static void w(String tag, Throwable ex) {
		writeLog(LogLvl.warn, tag, getThrowableString(ex));
	}

	public static void e(String tag, String msg) {
		writeLog(LogLvl.error, tag, msg);
	}

	public static void e(String tag, Throwable ex) {
		writeLog(LogLvl.error, tag, getThrowableString(ex));
	}

	public static void f(String tag, String msg) {
		writeLog(LogLvl.file, tag, msg);
	}

	/**
	 * Frame 0 is this method, so frame 1 is the method that called it.
	 */
	public static String getMethodName() {
		StackTraceElement elem = (new Exception()).getStackTrace()[1];
		String methodName = elem.getMethodName();
		return methodName;
	}

	/**
	 * Starts at frame 2, the caller of whoever called getCaller, and walks past frames whose
	 * method name contains "$", such as lambda bodies and synthetic accessors. The result reads
	 * "[File.java:line:method]", with the line before the method, unlike doWrite's prefix.
	 */
	public static String getCaller() {
		int index = 0;
		StackTraceElement elem;

		while (true) {
			elem = (new Exception()).getStackTrace()[index + 2];
			String methodName = elem.getMethodName();
			if (!methodName.contains("$")) {
				break;
			}
			index++;
		}

		String fileName = elem.getFileName();
		String methodName = elem.getMethodName();
		int lineNum = elem.getLineNumber();

		String msg = "[" + fileName + ":" + lineNum + ":" + methodName + "]";
		return msg;
	}

	/**
	 * Same as getCaller but starts i frames further up, so getCaller(0) reports the same frame as
	 * getCaller().
	 */
	public static String getCaller(int i) {
		int index = i;
		StackTraceElement elem;
		while (true) {
			elem = (new Exception()).getStackTrace()[index + 2];
			String methodName = elem.getMethodName();
			if (!methodName.contains("$")) {
				break;
			}
			index++;
		}

		String fileName = elem.getFileName();
		String methodName = elem.getMethodName();
		int lineNum = elem.getLineNumber();

		String msg = "[" + fileName + ":" + lineNum + ":" + methodName + "]";
		return msg;
	}

	/**
	 * Logs the current stack at warn level under an empty tag, with msg as the exception message.
	 */
	public static void printStackTrace(String msg) {
		LogEx.w("", new Exception(msg));
	}

	/**
	 * Writes the full trace and then each cause's own trace in turn, all into one string.
	 */
	public static String getThrowableString(Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);

		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close(); // Contrary to StringWriter.close(),
					// PrintWriter.close() has effect !
		return sw.toString();
	}

	/**
	 * Hex form of the identity hash; for example, a hash of 255 gives "ff".
	 */
	public static String tag(Object obj) {
		int id = System.identityHashCode(obj);
		return Integer.toHexString(id);
	}

	private static void writeLog(LogLvl emLvl, String tag, String msg) {

		// Example: with the minimum at warn (ordinal 3), info (2) is dropped while error (4) and
		// file (5) pass.
		if (emLvl.ordinal() >= mMinLogLvl.ordinal()) {
			doWrite(emLvl, tag, msg);
		}

	}

	private static void doWrite(LogLvl emLvl, String tag, String msg) {
		String logTag = mAppTag + "-T" + Thread.currentThread().getId();

		StringBuilder body = new StringBuilder();
		if (LogLvl.file != emLvl) {
			// Depth 3 is fixed by the call chain: 0 is doWrite, 1 writeLog, 2 the public v/d/i/w/e
			// method and 3 its caller. Reaching doWrite by any other path reports the wrong frame;
			// for out(), the frame reported is out itself.
			StackTraceElement elem = (new Exception()).getStackTrace()[3];

			String fileName = elem.getFileName();
			String methodName = elem.getMethodName();
			int lineNum = elem.getLineNumber();

			body.append("[").append(fileName).append(":").append(methodName)
					.append(":").append(lineNum).append("]");
		}

		// A null or empty tag adds nothing, so calls with "" carry only the location prefix and
		// the message.
		if (isValidStr(tag)) {
			body.append("[").append(tag).append("]");
		}

		if (!TextUtils.isEmpty(msg)) {
			body.append(msg);
		}

		// 一般界面输出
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
			// Each current level has a branch above, so this assertion only fails for a level
			// added without one.
			Assert.fail();
		}

		// 内部文件输出
		synchronized (mLocker) {
			// Only file-level entries reach disk, each written as "[tag][HH:mm:ss.SSS]body" and
			// flushed at once.
			if (mLogFilePrint != null && LogLvl.file == emLvl) {
				mLogFilePrint.println("[" + logTag + "]" + "["
						+ mLogFileDateFormat.format(System.currentTimeMillis())
						+ "]" + body);
				mLogFilePrint.flush();
			}
		}
	}

	private static void setAppTag(String appTag) {
		Assert.assertTrue(isValidStr(appTag));
		mAppTag = appTag;
	}

	private static void initFileLog(Context ctx, boolean forceOpenInnerLog) {

		// A null context only logs an error and leaves file logging off.
		if (ctx == null) {
			Log.e(mAppTag, "initFileLog");
			return;
		}

		boolean isEnableFileLog = false;
		// Forcing skips the storage check; otherwise the flag directory must exist on mounted
		// external storage.
		if (forceOpenInnerLog) {
			isEnableFileLog = true;
		} else {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 存在标记目录时开启文件日志
				String flagPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator
						+ ENABLE_DEBUG_FILE_LOG_FLAG;
				File f = new File(flagPath);
				if (f.exists()) {
					isEnableFileLog = true;
				}
			}
		}

		if (!isEnableFileLog) {
			return;
		}

		String logParentFolder = null;
		if (forceOpenInnerLog) {
			// Forced logs live in the app's private files directory, under logf.
			File appFile = ctx.getFilesDir();
			if (!appFile.exists()) {
				appFile.mkdirs();
			}

			logParentFolder = appFile.getAbsolutePath() + File.separator
					+ LOG_F_FILE_DIR;
			File f = new File(logParentFolder);
			if (f.exists()) {
				File[] fileList = f.listFiles();
				boolean flag;
				if (fileList != null && fileList.length > 0) {
					for (File file : fileList) {
						// Matches names containing "log_" anywhere, not only at the start.
						boolean isStartWithLog_ = file.getName().contains(
								LOG_FILE_START_WITH_LOG_);
						if (isStartWithLog_) {
							// For "log_<yyyy-MM-dd-HHmmss>.txt" this yields the timestamp between
							// the 4-character prefix and the first dot.
							String exten = getFileNameWithoutExtension(file
									.getName());
							if (!TextUtils.isEmpty(exten)) {
								flag = canDeleteSDLog(exten);
								if (flag) {
									i(mAppTag,
											"To delete :" + file.getName());
									file.delete();
								}
							}
						}
					}
				} else {
					e(mAppTag, "Current folder not child file");
				}
			} else {
				// On first use the logf folder is created, so there is nothing to prune.
				f.mkdir();
			}
		} else {
			// Unforced logs go straight into the flag directory on external storage, and older
			// files there are not pruned.
			logParentFolder = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ ENABLE_DEBUG_FILE_LOG_FLAG;
		}

		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HHmmss",
				Locale.US);
		if (TextUtils.isEmpty(logParentFolder)) {
			logParentFolder = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ ENABLE_DEBUG_FILE_LOG_FLAG;
		}

		// Each init starts a new file named by its start time, in the form
		// log_<yyyy-MM-dd-HHmmss>.txt.
		String logPath = logParentFolder
				+ File.separator
				+ LOG_FILE_START_WITH_LOG_
				+ formatter.format(System.currentTimeMillis())
				+ ".txt";

		// Logged at info, so it appears in logcat only, never in the file.
		i("", "log path: " + logPath);

		try {
			// Creates or truncates the file; a missing folder or a refused permission throws
			// FileNotFoundException, which the IOException catch below handles.
			FileOutputStream fos = new FileOutputStream(logPath);
			mLogFilePrint = new PrintStream(fos);
			mLogFileDateFormat = new SimpleDateFormat("HH:mm:ss.SSS",
					Locale.US);

		} catch (IOException ex) {
			w("", "create log file " + logPath + " failed: " + ex.toString());
			// File-level logging stays off, and later f() calls are silently dropped.
			mLogFilePrint = null;
		}
	}

	public static boolean isValidStr(String str) {
		return (str != null) && (str.length() > 0);
	}

	/**
	 * Logs package name, version name and version code at info; they reach logcat only if the
	 * minimum level allows info.
	 */
	static void writeInitLog(Context ctx) {
		String pkgName = ctx.getPackageName();
		i("", "package name: " + pkgName);

		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(pkgName, 0);
			i("", "version name : " + pi.versionName
					+ ", version code: " + pi.versionCode);
		} catch (PackageManager.NameNotFoundException ex) {
			w("", "getPackageInfo failed: " + ex.toString());
		}
	}

	private static String getFileNameWithoutExtension(String fileName) {
		String result = "";
		// Names of 4 characters or fewer yield "", which initFileLog treats as not deletable.
		if (!TextUtils.isEmpty(fileName) && fileName.length() > 4) {
			result = fileName.substring(4, fileName.indexOf("."));
		}
		return result;
	}

	/**
	 * 判断日志是否可删除
	 * 
	 * @param createDateStr
	 * @return
	 */
	public static boolean canDeleteSDLog(String createDateStr) {
		// The cutoff is now minus three days: a file named from four days ago is before it and
		// deletable, one from two days ago is kept. An unparsable name logs the error and returns
		// false.
		boolean result = false;
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -SDCARD_LOG_FILE_SAVE_DAYS);
		Date sd = c.getTime();
		try {
			Date createDate = sdf.parse(createDateStr);
			// 只删除过期的日志,不删除未过期，不能创建日志之后,有日志,然后日志一下子就被删除了
			result = createDate.before(sd);
		} catch (ParseException e) {
			Log.e(mAppTag, e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 按4096个字符分段输出,解决日志被截断的问题
	 * 
	 * @param TAG
	 * @param msg
	 */
	public static void out(String TAG, String msg) {
		// A null or empty tag or message is dropped without logging.
		if (TAG == null || TAG.length() == 0 || msg == null
				|| msg.length() == 0) {
			return;
		}
		// Example: a 10000-character message is logged in order as pieces of 4096, 4096 and 1808
		// characters.
		final int SEG_LENGTH = 4 * 1024;
		long length = msg.length();
		// 如果整串不超过SEG_LENGTH个字符,直接输出
		if (length <= SEG_LENGTH) {
			d(TAG, msg);
		} else {
			while (msg.length() > SEG_LENGTH) {
				String logContent = msg.substring(0, SEG_LENGTH);
				msg = msg.substring(SEG_LENGTH);
				d(TAG, logContent);
			}
			d(TAG, msg);

		}
	}

}
