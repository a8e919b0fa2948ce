/*
 * Static file helpers for a patch-handling module: they resolve private patch folders and storage
 * roots, measure free space, read and write whole files as bytes or strings, read assets and jar
 * entries, and copy or delete file trees. The copyFiles overloads all lead into the four-argument
 * version, which walks directories and passes each regular file to performCopyFile. That method
 * asks a FileComparator whether the existing destination can be kept; otherwise it replaces the
 * destination through FileChannels. Many methods catch exceptions and report failure as false or
 * null. The class holds no mutable state.
 */
package com.cyvenor.nunai.hotfix.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class FileUtil {

	private static final String TAG = "FileUtil";
	private static final String PATCHS_DIR = "patchs";
	public static final String PATCH_FILE_NAME = "patch.apk";
	public static final int TYPE_APK = 0;
	public static final int TYPE_OTHER = 2;
	private static final String APP_FOLDER_NAME = "apkf";
	public static final int DEFAULT_BUFFER_SIZE =  1024 * 4;
	/**
	 * Counts two files as equal when both length and last-modified time match; contents are never
	 * compared. The two shorter copyFiles overloads use this as their default.
	 */
	public final static FileComparator SIMPLE_COMPARATOR = new FileComparator() {

		@Override
		public boolean equals(File lhs, File rhs) {
			return lhs.length() == rhs.length() && lhs.lastModified() == rhs.lastModified();
		}
	};

	public static File getPatchsDir(Context context) {
		return context.getDir(PATCHS_DIR, Context.MODE_PRIVATE);
	}

	public static File getPatchFile(Context context, String apatchPath) {
		// The File is turned into its path string by concatenation; for apatchPath "p1" this gives
		// <patchs dir>/p1/app/patch.apk, the same layout getFileStorePath builds for TYPE_APK.
		return new File(getPatchsDir(context) + "/" + apatchPath + "/app/" + PATCH_FILE_NAME);
	}

	/**
	 * 根据补丁 id 和文件类型获取存储路径
	 *
	 */
	public static String getFileStorePath(Context context, int type, String position) {
		String path = "";
		// A null or empty position puts the type folder directly under the patch directory.
		if (TextUtils.isEmpty(position)) {
			path = getPatchsDir(context).getAbsolutePath() + "/";
		} else {
			path = getPatchsDir(context).getAbsolutePath() + "/" + position + "/";
		}
		// Any type other than TYPE_APK or TYPE_OTHER adds no subfolder, so type 1 with position
		// "p1" yields <patchs dir>/p1/. The result always ends with a slash.
		if (type == TYPE_APK) {
			path += "app/";
		} else if (type == TYPE_OTHER) {
			path += "other/";
		}
		return path;
	}

	/**
	 * 获取Sd卡路径
	 */
	public static String getExternalStorageDirectory(Context context) {
		String path = null;
		// isExternalStorageRemovable exists only from GINGERBREAD, so older releases go straight
		// to the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			if (Environment.isExternalStorageRemovable()) {
				//可移除的sd 卡
				TinkerLog.i(TAG,"Environment.isExternalStorageRemovable()= true");
				String state = Environment.getExternalStorageState();
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					//已经挂载
					path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
					TinkerLog.i(TAG,"sd 卡已挂载， path="+path);
				} else {
					//未挂载
					path = "";
					TinkerLog.i(TAG,"sd 卡未挂载， path="+path);
				}
			}else{
				TinkerLog.i(TAG,"Environment.isExternalStorageRemovable()= false");
				path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
			}
		} else {
			path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		return path;
	}

	public static String getExternalFilesDir(Context context) {
		String path = null;
		// Fallback used only when removable storage is not mounted: <data dir>/data/<package
		// name>/.
		String ownDir = android.os.Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName() + "/";
		// Unlike getExternalStorageDirectory, this method has no API-level check. Both paths it
		// returns end with a slash.
		if (Environment.isExternalStorageRemovable()) {
			//可移除的sd 卡
			TinkerLog.i(TAG,"Environment.isExternalStorageRemovable()= true");
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				//已经挂载
				path = context.getExternalFilesDir("").getAbsolutePath() + "/";
				TinkerLog.i(TAG,"sd 卡已挂载， path="+path);
			} else {
				//未挂载
				path = ownDir;
				TinkerLog.i(TAG,"sd 卡未挂载， path="+path);
			}
		}else{
			path = context.getExternalFilesDir("").getAbsolutePath() + "/";
			TinkerLog.i(TAG,"Environment.isExternalStorageRemovable()= false");
		}

		return path;
	}

	/**
	 * 获取 Sd 卡可用容量
	 */
	public static long getSdFreeSize(){
		long SDCardFreeSize = 0;
		File sdcardDir = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(sdcardDir.getPath());
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		// The block size and count are held in longs, so the product is computed in long
		// arithmetic; for example, 4096-byte blocks with 1000 free gives 4,096,000 bytes.
		SDCardFreeSize = blockSize * availCount;

		return SDCardFreeSize;
	}

	public static long getLocalFreeSize(){
		long localFreeSize = 0;
		try {
			String state = "";
			String internal_path =  Environment.getExternalStorageDirectory().getAbsolutePath();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				if (Environment.isExternalStorageRemovable()) {
					state = Environment.getExternalStorageState();
					if (!Environment.MEDIA_MOUNTED.equals(state)) {
						// Measures the /data/ partition instead, but only when storage is
						// removable and not mounted.
						internal_path =  Environment.getDataDirectory() + "/data/";
					}
				}
			}

			StatFs sf = new StatFs(internal_path);
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			localFreeSize = blockSize * availCount;
		}catch (Exception e){

		}

		return localFreeSize;
	}

	/**
	 * 判断SDCard是否可用
	 *
	 */
	public static boolean isSdCardAvailable() {
		return android.os.Environment.MEDIA_MOUNTED.equals(
				android.os.Environment.getExternalStorageState());
	}

	/**
	 * 获取安装包存储路径
	 */
	public static String getApkPath(Context context) {
		// The apkf folder lives under the app-specific external files directory.
		String path = context.getExternalFilesDir(APP_FOLDER_NAME).getAbsolutePath();
		File dir = new File(path);
		try {
			if (!dir.exists()) {
				// The result of mkdirs is not checked, so the path is returned even if the folder
				// could not be created.
				dir.mkdirs();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return path;
	}

	public static String createIfNotExist(String path) {
		File file = new File(path);
		// The path must have a parent component. The parent is created first so that createNewFile
		// can succeed.
		if (file.getParentFile().exists() == false) {
			file.getParentFile().mkdirs();
		}
		if (file.exists() == false) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				if (e != null)
					Log.d(TAG, "" + e.getMessage());
			}
		}
		// The input path is returned unchanged whether or not creation worked.
		return path;
	}

	public static boolean writeBytes(String filePath, byte[] data) {
		try {
			// Opening the stream replaces any existing contents; any exception yields false.
			FileOutputStream fos = new FileOutputStream(filePath);
			fos.write(data);
			fos.close();

			return true;
		} catch (Exception e) {
			if (e != null)
				Log.d(TAG, "" + e.getMessage());
		}
		return false;
	}

	public static byte[] readBytes(String file) {
		try {
			FileInputStream fis = new FileInputStream(file);
			// The array is sized from available() and filled by one read call.
			int len = fis.available();
			byte[] bs = new byte[len];
			fis.read(bs);
			fis.close();
			return bs;
		} catch (Exception e) {
			if (e != null)
				Log.d(TAG, e.getMessage());
		}
		return null;
	}

	public static void writeString(String file, String content, String charset) {
		try {
			// With an unsupported charset name, the error is only logged and nothing is written. A
			// false result from writeBytes is not passed to the caller.
			byte[] data = content.getBytes(charset);
			FileUtil.writeBytes(file, data);
		} catch (Exception e) {
			if (e != null)
				Log.d(TAG, "" + e.getMessage());
		}
	}

	public static String readString(String file, String charset) {
		String ret = null;
		try {
			// Returns null when the read fails or the charset cannot be decoded.
			byte[] data = FileUtil.readBytes(file);
			if (data != null)
				ret = new String(data, charset);
		} catch (Exception e) {
			if (e != null)
				Log.d(TAG, "" + e.getMessage());
		}
		return ret;
	}

	public static byte[] getBytesFromAssets(Context context, String fileName) {
		byte[] readBuffer = new byte[DEFAULT_BUFFER_SIZE];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream is = null;
		try {
			is = context.getApplicationContext().getAssets().open(fileName, AssetManager.ACCESS_UNKNOWN);
			int bytesRead = 0;
			// Reads 4 KB chunks into the buffer until read returns -1.
			while (true) {
				bytesRead = is.read(readBuffer);
				if (bytesRead == -1) {
					break;
				} else {
					baos.write(readBuffer, 0, bytesRead);
				}
			}
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing the ByteArrayOutputStream does not change the array that toByteArray already
			// returned.
			FileUtil.closeStream(is);
			FileUtil.closeStream(baos);
		}
	}

	/**
	 * 关闭流
	 */
	public static void closeStream(Closeable stream) {
		// Accepts null so finally blocks can pass streams that were never opened.
		if (stream != null) {
			try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拷贝文件或文件夹，二进制拷贝文件或文件夹，根据大小和修改时间属性判断已存在文件
	 *
	 * @param srcFile src (input)源文件
	 * @param dstFile dst (output)目标文件
	 * @return 是否成功
	 */
	public static boolean copyFiles(File srcFile, File dstFile) {
		return copyFiles(srcFile, dstFile, null);
	}

	/**
	 * 拷贝文件或文件夹，二进制拷贝文件或文件夹，根据大小和修改时间属性判断已存在文件
	 *
	 * @param srcFile src (input)源文件
	 * @param dstFile dst (output)目标文件
	 * @param filter  过滤器
	 * @return 是否成功
	 */
	public static boolean copyFiles(File srcFile, File dstFile, FileFilter filter) {
		return copyFiles(srcFile, dstFile, filter, SIMPLE_COMPARATOR);
	}

	/**
	 * 拷贝文件或文件夹，二进制拷贝文件或文件夹
	 *
	 * @param srcFile         源文件
	 * @param dstFile         目标文件
	 * @param filter          过滤器
	 * @param equalsComparator 文件存在时的比较器
	 * @return 是否成功
	 */
	public static boolean copyFiles(File srcFile, File dstFile, FileFilter filter, FileComparator equalsComparator) {
		if (srcFile == null || dstFile == null) {
			return false;
		}
		if (!srcFile.exists()) {
			return false;
		}
		if (srcFile.isFile()) {
			return performCopyFile(srcFile, dstFile, filter, equalsComparator);
		} else {
			// listFiles returns null on an I/O error, and that counts as failure. An empty source
			// directory returns true without creating dstFile.
			File[] paths = srcFile.listFiles();
			if (paths == null) {
				return false;
			}
			boolean result = true;
			// The loop keeps going after a failed child, so one bad file does not stop its
			// siblings. The directory still reports false. Files the filter rejects also count as
			// failures; directories are never filtered.
			for (File sub : paths) {
				// Each child is copied with the same filter and comparator the caller passed.
				if (!copyFiles(sub, new File(dstFile, sub.getName()), filter, equalsComparator)) {
					result = false;
				}
			}
			return result;
		}
	}

	/**
	 * @param srcFile  源文件
	 * @param dstFile  目标文件
	 * @param filter   过滤器
	 * @param equalsComparator 文件存在时的比较器
	 * @return 是否成功
	 */
	private static boolean performCopyFile(File srcFile, File dstFile, FileFilter filter, FileComparator equalsComparator) {
		if (srcFile == null || dstFile == null) {
			return false;
		}
		// A file the filter rejects is reported as false, not skipped as a success.
		if (filter != null && !filter.accept(srcFile)) {
			return false;
		}
		boolean hasInOpen = false;
		FileChannel inc = null;
		boolean hasOutOpen = false;
		FileChannel ouc = null;
		try {
			if (srcFile.exists() && srcFile.isFile()) {
				// dst exists, compare or delete
				if (dstFile.exists()) {
					// A matching comparator means the copy is skipped. Otherwise delete removes
					// the destination recursively, even if it is a directory.
					if (equalsComparator != null && equalsComparator.equals(srcFile, dstFile)) {
						return true;
					} else {
						delete(dstFile);
					}
				}
				// make dirs
				File toParent = dstFile.getParentFile();
				// A regular file sitting where the parent directory should be is removed so mkdirs
				// can create the folder.
				if (toParent.isFile()) {
					delete(toParent);
				}
				if (toParent.exists() || toParent.mkdirs()) {
					hasInOpen = true;
					inc = new FileInputStream(srcFile).getChannel();
					hasOutOpen = true;
					ouc = new FileOutputStream(dstFile).getChannel();
					// transfer
					ouc.transferFrom(inc, 0, inc.size());
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// On any failure the partly written destination is removed.
			delete(dstFile);
		} finally {
			try {
				if (hasInOpen) {
					inc.close();
				}
				if (hasOutOpen) {
					ouc.close();
				}
			} catch (Throwable e) {

			}
		}
		// Reached when the source is not a regular file or the parent directory cannot be created.
		return false;
	}

	public static void delete(File file) {
		delete(file, false);
	}

	/**
	 * 删除文件或文件夹
	 */
	public static void delete(File file, boolean keepFolder) {
		// A null or missing file is a no-op.
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isFile()) {
			file.delete();
		} else {
			File[] fileList = file.listFiles();
			if (fileList != null) {
				for (File f : fileList) {
					delete(f, keepFolder);
				}
				// With keepFolder set, every directory at every depth survives and only files are
				// removed. When listFiles returns null, the directory itself is not deleted.
				if (!keepFolder) {
					file.delete();
				}
			}
		}
	}

	public static byte[] readJarEntry(File file, String entryName) {
		try {
			if (file != null && file.exists() && !TextUtils.isEmpty(entryName)) {
				// The JarFile is opened here and passed to the JarFile overload, which looks the
				// entry up by name.
				JarFile jarfile = new JarFile(file);
				return FileUtil.readJarEntry(jarfile, entryName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] readJarEntry(JarFile jarFile, String entryName) {
		try {
			if (jarFile != null && !TextUtils.isEmpty(entryName)) {
				// A missing name gives a null entry, and the JarEntry overload then returns null.
				JarEntry jarEntry = jarFile.getJarEntry(entryName);
				return FileUtil.readJarEntry(jarFile, jarEntry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] readJarEntry(JarFile jarFile, JarEntry jarEntry) {
		try {
			if (jarFile != null && jarEntry != null) {
				// Reads the whole entry into memory through readBytes(InputStream).
				return FileUtil.readBytes(jarFile.getInputStream(jarEntry));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] readBytes(InputStream in) {
		try {
			// Reads in 512-byte chunks until end of stream. The stream is not closed here; the
			// caller keeps ownership.
			byte[] bytes = new byte[512];
			int size = 0;
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			while ((size = in.read(bytes)) != -1) {
				bao.write(bytes, 0, size);
			}
			return bao.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * copyFiles uses a true result to keep the existing destination instead of overwriting it.
	 */
	public interface FileComparator {

		public boolean equals(File file1, File file2);
	}
}
