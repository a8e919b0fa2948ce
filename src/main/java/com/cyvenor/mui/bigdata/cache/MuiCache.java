package com.cyvenor.mui.bigdata.cache;

import android.os.Process;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * File cache base of BigDataCache: one instance per cache directory and process (mInstanceMap),
 * files managed by mCache within a size and count limit, and Utils to put an expiry date in front
 * of a stored line.
 */
public class MuiCache {
	protected static Map<String, MuiCache> mInstanceMap = new HashMap<String, MuiCache>();
	protected CacheManager mCache;

	protected MuiCache(File cacheDir, long max_size, int max_count) {
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
		}
		mCache = new CacheManager(cacheDir, max_size, max_count);
	}

	protected static String myPid() {
		return "_" + Process.myPid();
	}

	public boolean remove(String key) {
		return mCache.remove(key);
	}

	public void clear() {
		mCache.clear();
	}

	protected class CacheManager {
		private final File cacheDir;
		private final long sizeLimit;
		private final int countLimit;
		private final Map<File, Long> lastUsageDates = new HashMap<File, Long>();

		private CacheManager(File cacheDir, long sizeLimit, int countLimit) {
			this.cacheDir = cacheDir;
			this.sizeLimit = sizeLimit;
			this.countLimit = countLimit;
			File[] files = cacheDir.listFiles();
			if (files != null) {
				for (File file : files) {
					lastUsageDates.put(file, file.lastModified());
				}
			}
		}

		public File newFile(String key) {
			return new File(cacheDir, key.hashCode() + "");
		}

		public File get(String key) {
			File file = newFile(key);
			long now = System.currentTimeMillis();
			file.setLastModified(now);
			synchronized (lastUsageDates) {
				if (lastUsageDates.containsKey(file)) {
					lastUsageDates.put(file, now);
				}
			}
			return file;
		}

		/** Registers a written file and drops the least recently used ones over the limits. */
		public void put(File file) {
			synchronized (lastUsageDates) {
				lastUsageDates.put(file, System.currentTimeMillis());
				while (lastUsageDates.size() > 1
						&& (lastUsageDates.size() > countLimit || totalSize() > sizeLimit)) {
					File oldest = null;
					for (Map.Entry<File, Long> entry : lastUsageDates.entrySet()) {
						if (oldest == null || entry.getValue() < lastUsageDates.get(oldest)) {
							oldest = entry.getKey();
						}
					}
					lastUsageDates.remove(oldest);
					oldest.delete();
				}
			}
		}

		private long totalSize() {
			long size = 0;
			for (File file : lastUsageDates.keySet()) {
				size += file.length();
			}
			return size;
		}

		public boolean remove(String key) {
			File file = newFile(key);
			synchronized (lastUsageDates) {
				lastUsageDates.remove(file);
			}
			return file.delete();
		}

		public void clear() {
			synchronized (lastUsageDates) {
				for (File file : lastUsageDates.keySet()) {
					file.delete();
				}
				lastUsageDates.clear();
			}
		}

		/** Forgets the registered files but leaves them on disk, for a later process to read. */
		public void clearWithoutDeleteFile() {
			synchronized (lastUsageDates) {
				lastUsageDates.clear();
			}
		}
	}

	/**
	 * A dated line is "createTimeMillis(13 digits)-saveSeconds " followed by the value.
	 */
	protected static class Utils {
		private static final char SEPARATOR = ' ';

		public static String newStringWithDateInfo(int second, String strInfo) {
			StringBuilder sb = new StringBuilder(String.valueOf(System.currentTimeMillis()));
			while (sb.length() < 13) {
				sb.insert(0, '0');
			}
			return sb.append('-').append(second).append(SEPARATOR).append(strInfo).toString();
		}

		public static boolean isDue(String str) {
			if (!hasDateInfo(str)) {
				return false;
			}
			long saveTime = Long.parseLong(str.substring(0, 13));
			long deleteAfter = Long.parseLong(str.substring(14, str.indexOf(SEPARATOR)));
			return System.currentTimeMillis() > saveTime + deleteAfter * 1000;
		}

		public static String clearDateInfo(String str) {
			if (hasDateInfo(str)) {
				return str.substring(str.indexOf(SEPARATOR) + 1);
			}
			return str;
		}

		private static boolean hasDateInfo(String str) {
			return str != null && str.length() > 15 && str.charAt(13) == '-'
					&& str.indexOf(SEPARATOR) > 14;
		}
	}
}
