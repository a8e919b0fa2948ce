/*
 * Gets user playback settings from another package's "settingpreference" preference file through a
 * context for that package. Saves them through a content provider URI, one per key. Values are
 * kept as strings and turned into int codes, or back into strings, by SettingConfigConstants.
 * Self-start and push stay in local preferences through CommonConfigHelper. Read and write
 * failures are printed and swallowed: a failed read yields null and a failed write is lost.
 */
package com.cyvenor.tv.adapter.config.setting.config;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cyvenor.tv.adapter.config.setting.SettingConfigConstants;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.log.MGLog;

/**
 * 从系统设置中获取用户配置
 */
public class SettingConfigOfOS implements ISettingConfig {
	private final String TAG = "SettingConfigOfOS";
	/**
	 * Each write adds its key as the last path segment, e.g. "definition" gives this prefix
	 * followed by "definition".
	 */
	private final String 	PATH_CONTENT_PROVIDER = "content://com.cyvenor.provider.preferenceProvider/";

	private final String 	KEY_PLAY_RATIO = "play_ratio";
	private final String 	KEY_DEFINITION = "definition";
	private final String 	KEY_SKIP = "skip";
	private final String 	KEY_PLAYER_TYPE = "player";
	private final String 	KEY_USER_CHARACTER ="userCharacter";

	/**
	 * The package whose preference file is opened for reading.
	 */
	private final String 	TARGET_PACKAGE_NAME = "com.cyvenor.setting";
	private final String 	SYSTEM_SETTING_SP_NAME = "settingpreference";

	private static SettingConfigOfOS sInstance;

	private SettingConfigOfOS() {}

	public static SettingConfigOfOS getInstance() {
		if (sInstance == null) {
			sInstance = new SettingConfigOfOS();
		}
		return sInstance;
	}

	@Override
	public int getVideoRatio() {
		// The value is null when the file cannot be opened or the key is missing.
		// SettingConfigConstants converts it unchanged.
		String value = getStringSPFromSystemSetting(KEY_PLAY_RATIO);
		MGLog.d(TAG, "---->getVideoRatio , value:" + value);
		return SettingConfigConstants.getScaleInt(value);
	}

	@Override
	public int getSettingSkipHeadAndTail() {
		// The value is the text "true" or "false" written by putSkipHeadAndTail2Setting, or null.
		String value = getStringSPFromSystemSetting(KEY_SKIP);
		MGLog.d(TAG, "---->getSettingSkipHeadAndTail , value:" + value);
		return SettingConfigConstants.getSkipInt(value);
	}

	@Override
	public int getPlayerType() {
		String value = getStringSPFromSystemSetting(KEY_PLAYER_TYPE);
		MGLog.d(TAG, "---->getPlayerType , value:" + value);
		return SettingConfigConstants.getPlayerInt(value);
	}

	@Override
	public boolean isSettingSelfStart() {
		return CommonConfigHelper.isSettingSelfStart();
	}

	@Override
	public boolean isSettingPush() {
		return CommonConfigHelper.isSettingPush();
	}

	@Override
	public int getSettingDefinition() {
		String value = getStringSPFromSystemSetting(KEY_DEFINITION);
		MGLog.d(TAG, "---->getSettingDefinition , value:" + value);
		return SettingConfigConstants.getStreamInt(value);
	}

	@Override
	public void putDefinition2Setting(int value) {
		// The int code is turned back into the string form that getSettingDefinition reads.
		putValueToSetting(SettingConfigConstants.getStreamStr(value), KEY_DEFINITION);
	}

	@Override
	public void putVideoRatio2Setting(int value) {
		putValueToSetting(SettingConfigConstants.getScaleStr(value), KEY_PLAY_RATIO);
	}

	@Override
	public void putSkipHeadAndTail2Setting(boolean value) {
		// String.valueOf makes this the text "true" or "false", matching what getSkipInt is passed
		// on reads.
		putValueToSetting(String.valueOf(value), KEY_SKIP);
	}

	@Override
	public void putPlayerType2Setting(int value) {
		putValueToSetting(SettingConfigConstants.getPlayerStr(value), KEY_PLAYER_TYPE);
	}

	@Override
	public void putSelfStart2Setting(boolean value) {
		CommonConfigHelper.putSelfStart2Setting(value);
	}

	@Override
	public void putPush2Setting(boolean value) {
		CommonConfigHelper.putPush2Setting(value);
	}

	@Override
	public void putUserCharacter(String value) {
		// The value is written as-is, with no conversion, under the userCharacter key.
		putValueToSetting(value,KEY_USER_CHARACTER);
	}

	@Override
	public String getUserCharacter() {
		// The raw stored string is returned, and it may be null.
		String value = getStringSPFromSystemSetting(KEY_USER_CHARACTER);
		MGLog.d(TAG, "---->getUserCharacter , value:" + value);
		return value;
	}

	/**
	 * Sends one key/value pair to the provider URI for that key. Any exception is printed and
	 * ignored, so callers get no sign that a write failed.
	 */
	private void putValueToSetting(String value, String key) {
		Uri uri  = Uri.parse(PATH_CONTENT_PROVIDER + key);
		if (uri == null) {
			MGLog.e(TAG, "getStringFromSystemSettingProvider:uri == null");
			return;
		}

		ContentResolver contentResolver = ContextProvider.getApplicationContext().getContentResolver();
		try {
			ContentValues values = new ContentValues();
			values.put(key, value);
			// With null selection arguments, the provider alone decides which row this key
			// updates.
			contentResolver.update(uri, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * system setting access
	 */
	private SharedPreferences getSPFromSystemSetting() {
		// A missing package or a security failure leaves appContext null, which makes the method
		// return null instead of throwing.
		Context appContext = null;
		try {
			appContext = getTargetContext();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appContext == null ? null : appContext.getSharedPreferences(SYSTEM_SETTING_SP_NAME, 5);
	}

	private Context getTargetContext() throws PackageManager.NameNotFoundException {
		// createPackageContext throws NameNotFoundException when the package is not installed, and
		// getSPFromSystemSetting catches it.
		return ContextProvider.getApplicationContext().createPackageContext(TARGET_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
	}

	/**
	 * Returns null when the preferences are unavailable, when the key is absent, or when getString
	 * throws, for example because the key holds a non-string value.
	 */
	private String getStringSPFromSystemSetting(String key) {
		String value = null;
		SharedPreferences sp = getSPFromSystemSetting();
		if (sp != null) {
			try {
				value = sp.getString(key, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}
}
