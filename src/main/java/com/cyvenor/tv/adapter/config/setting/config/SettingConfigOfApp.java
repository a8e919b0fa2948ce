/*
 * Keeps user settings in the app's own "tvapp_setting" preference file, with one key per setting.
 * Getters fall back to defaults from SettingConfigConstants or ServerSideConfigs when nothing is
 * stored. Self-start and push go through CommonConfigHelper, so they share the same file. The
 * user-character data is not stored here.
 */
package com.cyvenor.tv.adapter.config.setting.config;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.config.setting.SettingConfigConstants;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;

/**
 *
 *	从本地sp中获取用户配置
 */
public class SettingConfigOfApp implements ISettingConfig {

	private static final String TAG = "SettingConfigOfApp";

	/**
	 * The same file name as CommonConfigHelper, so every key in this class and that helper lives
	 * in one preference file.
	 */
	private final String 	TVAPP_SETTING_FILE_NAME = "tvapp_setting";
	private final String 	TVAPP_KEY_DEFINITION = "tvapp_key_definition";
	private final String 	TVAPP_KEY_RATIO = "tvapp_key_ratio";
	private final String 	TVAPP_KEY_SKIP_HEAD_AND_TAIL = "tvapp_key_skip_head_and_tail";
	private final String 	TVAPP_KEY_PLAYER_TYPE = "tvapp_key_player_type";

	private static SettingConfigOfApp sInstance;

	private SettingConfigOfApp() {}

	/**
	 * The single instance is created lazily on the first call.
	 */
	public static SettingConfigOfApp getInstance() {
		if (sInstance == null) {
			sInstance = new SettingConfigOfApp();
		}
		return sInstance;
	}

	@Override
	public int getVideoRatio() {
		// The default ratio applies only while no ratio has been saved.
		return SharedPreferenceUtils.getInt(TVAPP_SETTING_FILE_NAME, TVAPP_KEY_RATIO,SettingConfigConstants.getDefaultRatio());
	}

	@Override
	public int getSettingSkipHeadAndTail() {
		// A stored true gives 2 (skip) and false gives 1. With nothing stored the default true
		// gives 2, so skipping is on.
		return SharedPreferenceUtils.getBoolean(TVAPP_SETTING_FILE_NAME, TVAPP_KEY_SKIP_HEAD_AND_TAIL, true) ? 2 : 1;//默认跳过
	}

	@Override
	public int getPlayerType() {
		// The server-side default player type is used until a player type is saved.
		return SharedPreferenceUtils.getInt(TVAPP_SETTING_FILE_NAME, TVAPP_KEY_PLAYER_TYPE,ServerSideConfigs.getDefaultPlayerType());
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
		return SharedPreferenceUtils.getInt(TVAPP_SETTING_FILE_NAME, TVAPP_KEY_DEFINITION,SettingConfigConstants.getDefaultDefinition());
	}

	@Override
	public void putDefinition2Setting(int value) {
		SharedPreferenceUtils.put(TVAPP_SETTING_FILE_NAME, TVAPP_KEY_DEFINITION, value);
	}

	@Override
	public void putVideoRatio2Setting(int value) {
		SharedPreferenceUtils.put(TVAPP_SETTING_FILE_NAME, TVAPP_KEY_RATIO, value);
	}

	@Override
	public void putSkipHeadAndTail2Setting(boolean value) {
		SharedPreferenceUtils.put(TVAPP_SETTING_FILE_NAME, TVAPP_KEY_SKIP_HEAD_AND_TAIL, value);
	}

	@Override
	public void putPlayerType2Setting(int value) {
		SharedPreferenceUtils.put(TVAPP_SETTING_FILE_NAME, TVAPP_KEY_PLAYER_TYPE, value);
	}

	@Override
	public void putSelfStart2Setting(boolean value) {
		CommonConfigHelper.putSelfStart2Setting(value);
	}
	
	@Override
	public void putPush2Setting(boolean value) {
		CommonConfigHelper.putPush2Setting(value);	
	}

	/**
	 * Saving does nothing, so getUserCharacter can never return what was passed here.
	 */
	@Override
	public void putUserCharacter(String value) {
		// 不支持本地保存用户画像数据
	}

	@Override
	public String getUserCharacter() {
		// Always null for this source.
		return null;
	}
}
