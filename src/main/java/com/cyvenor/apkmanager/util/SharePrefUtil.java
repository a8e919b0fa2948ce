/*
 * Reads and writes settings in three SharedPreferences files. The "apkinfo" file holds a version
 * name and code that are read back through createPackageContext for a given package, the "config"
 * file holds package lists stored as single strings, and the "pkg" file holds one force-update
 * package. The apkinfo setters use commit, while the config and pkg setters use apply. Getters
 * fall back to "" or 0 when a key or package is absent.
 */
package com.cyvenor.apkmanager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/***
 * to store or get data from SharedPreferences
 */


public class SharePrefUtil {
	/**
	 * The getters open this file inside the context of the package passed to them, not the
	 * caller's own context.
	 */
	public static final String SHARED_FILE_NAME = "apkinfo";
	public static final String SHARED_FILE_VERSION_NAME_VALUE = "versionName";
	public static final String SHARED_FILE_VERSION_CODE_VALUE = "versionCode";
	public static final String CONFIG_SHARED_FILE_NAME = "config";
	public static final String RECODE_SHARED_FILE_NAME = "recode";

	public static final String KEY_APP_CONTROL_LIST = "appControlList";

	public static void setVersionName(Context context, String versionName) {
		// The two mode constants are separate bits, so adding them combines them; commit writes
		// synchronously and returns a success flag, which is ignored here.
		SharedPreferences sharedPre = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_MULTI_PROCESS + Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString(SHARED_FILE_VERSION_NAME_VALUE, versionName);
		editor.commit();
	}

	public static String getVersionName(Context context, String packageName) {
		Context con;
		try {
			// Opens the preferences of packageName, so this returns the version that package
			// stored with setVersionName; an unknown package returns "".
			con = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
		if (con == null) {
			return "";
		}
		SharedPreferences sharedPre = con.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_MULTI_PROCESS + Context.MODE_WORLD_READABLE);
		return sharedPre.getString(SHARED_FILE_VERSION_NAME_VALUE, "");
	}

	public static void setVersioCode(Context context, int versionCode) {
		SharedPreferences sharedPre = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_MULTI_PROCESS + Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putInt(SHARED_FILE_VERSION_CODE_VALUE, versionCode);
		editor.commit();
	}

	/**
	 * Uses the same lookup as getVersionName and returns 0 when the package is unknown or has
	 * never stored a code.
	 */
	public static int getVersionCode(Context context, String packageName) {
		Context con;
		int version = 0;
		try {
			con = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return  version;
		}
		if (con == null) {
			return  version;
		}
		SharedPreferences sharedPre = con.getSharedPreferences(SHARED_FILE_NAME,Context.MODE_MULTI_PROCESS+ Context.MODE_WORLD_READABLE);
		return sharedPre.getInt(SHARED_FILE_VERSION_CODE_VALUE, version);
	}

	/**
	 * 获取需要在我的应用列表中不显示的应用的包名集合
	 * @param context
	 * @return 包名集合
	 */
	public final static String getAppNoShowPackageList(Context context){
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_SHARED_FILE_NAME, Context.MODE_PRIVATE);
		// Returns one string in whatever format setAppNoShowPackageList was given, or "" if it was
		// never set.
		return sharedPre.getString("myapp_app_show_white_packages", "");
	}

	/**
	 * 设置需要在我的应用列表中不显示的应用的包名集合
	 * @param context
	 * @param packageList 包名集合
	 */
	public final static void setAppNoShowPackageList(Context context, String packageList){
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_SHARED_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("myapp_app_show_white_packages", packageList);
		// apply updates the in-memory value at once and writes to disk asynchronously, so getters
		// in this process see the new list immediately.
		editor.apply();
	}

	/**
	 * 获取在我的应用列表中排序靠前的应用的包名集合
	 * @param context
	 * @return 包名集合
	 */
	public final static String getAppSortPackageList(Context context){
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_SHARED_FILE_NAME, Context.MODE_PRIVATE);
		// Like the no-show list, this is a single opaque string in the "config" file; the order of
		// package names inside it is kept exactly as stored.
		return sharedPre.getString("os_app_show_order_packagenames", "");
	}

	/**
	 * 设置在我的应用列表中排序靠前的应用的包名集合
	 * @param context
	 * @param packageList 包名集合
	 */
	public final static void setAppSortPackageList(Context context, String packageList){
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_SHARED_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString("os_app_show_order_packagenames", packageList);
		editor.apply();
	}

	public static void setAppControlList(Context context, String packageList) {
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_SHARED_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putString(KEY_APP_CONTROL_LIST, packageList);
		editor.apply();
	}

	public static String getAppControlList(Context context) {
		SharedPreferences sharedPre = context.getSharedPreferences(CONFIG_SHARED_FILE_NAME, Context.MODE_PRIVATE);
		return sharedPre.getString(KEY_APP_CONTROL_LIST, "");
	}

	/**
	 * Serves both as the preferences file name and as the key inside that file.
	 */
	public static final String KEY_FORCE_UPDATE_PKG = "pkg";
	/**
	 * Returns "" until setForceUpdatePkg has stored a value; only one package is held, so each set
	 * replaces the previous one.
	 */
	public final static String getForceUpdatePkg(Context context) {
		SharedPreferences sp = context.getSharedPreferences(KEY_FORCE_UPDATE_PKG, Context.MODE_PRIVATE);
		return sp.getString(KEY_FORCE_UPDATE_PKG, "");
	}

	public final static void setForceUpdatePkg(Context context, String pkg) {
		SharedPreferences sp = context.getSharedPreferences(KEY_FORCE_UPDATE_PKG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_FORCE_UPDATE_PKG, pkg);
		editor.apply();
	}
}
