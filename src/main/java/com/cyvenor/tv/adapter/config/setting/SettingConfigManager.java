/*
 * Exposes user settings through one shared instance that forwards reads and writes to an
 * ISettingConfig backend. The constructor chooses the backend once, picking a key from
 * FlavorFilter.isUseNunaiOSSetUp and passing it to SettingConfigOriginFactory. Each put method
 * first reads the current value through the matching getter and returns early when it is
 * unchanged. Otherwise it writes to the backend, then posts a change event via EventCenter with
 * the value and a tag from SettingConfigConstants. putUserCharacter writes without posting an
 * event, and the debug flag lives only in this object's memory.
 */
package com.cyvenor.tv.adapter.config.setting;

import com.cyvenor.tv.adapter.config.FlavorFilter;
import com.cyvenor.tv.adapter.config.setting.config.ISettingConfig;
import com.cyvenor.tv.adapter.config.setting.event.EventCenter;
import com.cyvenor.tv.base.core.log.MGLog;

public class SettingConfigManager {
    private static final String TAG = "SettingConfigManager";
    /**
     * In-memory only: setDebugMode sets it, clear resets it to false, and the backend is never
     * consulted.
     */
    private boolean mIsDebugMode;
    private static SettingConfigManager sInstance;
    /**
     * Assigned once in the constructor and never replaced, so the backend choice holds for the
     * life of the instance.
     */
    private ISettingConfig mSettingConfig;

    private SettingConfigManager() {
        String settingConfigKey = FlavorFilter.isUseNunaiOSSetUp() ? SettingConfigOriginFactory.SETTING_CONFIG_OF_OS
                : SettingConfigOriginFactory.SETTING_CONFIG_OF_APP;
        mSettingConfig = SettingConfigOriginFactory.create(settingConfigKey);
    }

    /**
     * Creates the instance on the first call; later calls return the same object and therefore the
     * same backend.
     */
    public static SettingConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new SettingConfigManager();
        }
        return sInstance;
    }

    public int getSettingDefinition() {
        return mSettingConfig.getSettingDefinition();
    }

    public int getVideoRatio() {
        return mSettingConfig.getVideoRatio();
    }

    /**
     * 得到跳过片头和片尾跳过的状态
     * 
     * @return
     */
    public int getSettingSkipHeadAndTail() {
        return mSettingConfig.getSettingSkipHeadAndTail();
    }

    /**
     * 是否要跳过片头片尾
     * 
     * @return
     */
    public boolean isSettingSkipHeadAndTail() {
        // Compares against 1 (SKIP_OFF), so any other stored value, including SKIP_ON (2) or -1,
        // reads as skipping enabled.
        return mSettingConfig.getSettingSkipHeadAndTail() != 1;
    }

    /**
     * 播放器类型的是
     * 
     * @return
     */
    public int getPlayType() {
        return mSettingConfig.getPlayerType();
    }

    /**
     * 是否开机自启动
     * 
     * @return
     */
    public boolean isSettingSelfStart() {
        return mSettingConfig.isSettingSelfStart();
    }

    /**
     * 推送的开关
     * 
     * @return
     */
    public boolean isSettingPush() {
        return mSettingConfig.isSettingPush();
    }

    // *****************设置设置***************************************/
    /**
     * 设置清晰度，并发送事件
     * 
     * @param definition
     */
    public void putDefinition2Setting(int definition) {
        // Returning early on an unchanged value also keeps listeners from getting an event for a
        // no-op. The backend is written before the event is posted.
        if (definition == getSettingDefinition()) {
            MGLog.d(TAG, "putDefinition2Setting --- value equals,don't need save ");
            return;
        }
        mSettingConfig.putDefinition2Setting(definition);
        EventCenter.postSettingConfigChangedEvent(definition, SettingConfigConstants.TAG_EVENT_QUALITY_CHANGED);
    }

    /**
     * 设置视屏的比率，并发送事件
     * 
     * @param ratio
     */
    public void putVideoRatio2Setting(int ratio) {
        if (ratio == getVideoRatio()) {
            MGLog.d(TAG, "putVideoRatio2Setting --- value equals,don't need save ");
            return;
        }
        mSettingConfig.putVideoRatio2Setting(ratio);
        EventCenter.postSettingConfigChangedEvent(ratio, SettingConfigConstants.TAG_EVENT_RATIO_CHANGED);
    }

    /**
     * 设置片头片尾是否跳过
     * 
     * @param isSkip
     */
    public void putSkipHeadAndTail2Setting(boolean isSkip) {
        // Compares with the derived boolean, not the stored int, so a stored -1 counts as true and
        // putting true there is skipped.
        if (isSkip == isSettingSkipHeadAndTail()) {
            MGLog.d(TAG, "putSkipHeadAndTail2Setting --- value equals,don't need save ");
            return;
        }
        mSettingConfig.putSkipHeadAndTail2Setting(isSkip);
        EventCenter.postSettingConfigChangedEvent(isSkip, SettingConfigConstants.TAG_EVENT_SKIP_CHANGED);
    }

    /**
     * 设置开机是否自启动
     * 
     * @param isSelfStart
     */
    public void putSelfStart2Setting(boolean isSelfStart) {
        if (isSelfStart == isSettingSelfStart()) {
            MGLog.d(TAG, "putSelfStart2Setting --- value equals,don't need save ");
            return;
        }
        mSettingConfig.putSelfStart2Setting(isSelfStart);
        EventCenter.postSettingConfigChangedEvent(isSelfStart, SettingConfigConstants.TAG_EVENT_SELF_START_CHANGED);
    }

    /**
     * 设置是否允许推送
     * 
     * @param isPush
     */
    public void putPush2Setting(boolean isPush) {
        if (isPush == isSettingPush()) {
            MGLog.d(TAG, "putPush2Setting --- value equals,don't need save ");
            return;
        }
        mSettingConfig.putPush2Setting(isPush);
        EventCenter.postSettingConfigChangedEvent(isPush, SettingConfigConstants.TAG_EVENT_PUSH_CHANGED);
    }

    /**
     * 设置播放器类型
     * 
     * @param playerType
     */
    public void putPlayerType2Setting(int playerType) {
        if (playerType == getPlayType()) {
            MGLog.d(TAG, "putPlayerType2Setting --- value equals,don't need save ");
            return;
        }
        mSettingConfig.putPlayerType2Setting(playerType);
        EventCenter.postSettingConfigChangedEvent(playerType, SettingConfigConstants.TAG_EVENT_PLAYER_TYPE_CHANGED);
    }

    /**
     * app的模式，默认模式或独立模式
     * 
     * @return
     */

    public String getUserCharacter() {
        return mSettingConfig.getUserCharacter();
    }

    /**
     * 设置app模式
     * 
     * @param character
     */
    public void putUserCharacter(String character) {
        // A null character skips the equality check and is passed to the backend. Unlike the other
        // put methods, no event is posted after the write.
        if (character != null && character.equals(getUserCharacter())) {
            MGLog.d(TAG, "putUserCharacter --- value equals,don't need save ");
            return;
        }
        mSettingConfig.putUserCharacter(character);
    }

    public boolean isDebugMode() {
        return mIsDebugMode;
    }

    public void setDebugMode(boolean mode) {
        mIsDebugMode = mode;
    }

    /**
     * Resets only the debug flag; the shared instance and its backend settings are untouched.
     */
    public void clear() {
        mIsDebugMode = false;
    }
}
