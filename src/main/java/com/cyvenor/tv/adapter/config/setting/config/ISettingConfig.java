/*
 * Sets out how user playback and app settings are read and saved, whatever the storage behind
 * them. Getters return int codes for definition, ratio, skip and player type. Self-start and push
 * are booleans.
 */
package com.cyvenor.tv.adapter.config.setting.config;

/**
 * The skip setting is saved as a boolean but read back as an int code, so each implementation must
 * map true to 2 and false to 1.
 */
public interface ISettingConfig {

    /**
     * 获取用户配置的清晰度值--具体int值
     */
    int getSettingDefinition();

    /**
     * 获取用户配置的画面比例
     */
    int getVideoRatio();

    /**
     * 获取用户配置的跳过片头片尾
     * 
     * @return 1:不跳过片头片尾, 2:跳过片头片尾
     */
    int getSettingSkipHeadAndTail();

    /**
     * 获取用户配置的播放内核
     */
    int getPlayerType();

    /**
     * 获取设置中“开机自启”功能的相关配置
     */
    boolean isSettingSelfStart();

    /**
     * 获取设置中“推送功能”的相关配置值
     */
    boolean isSettingPush();

    /**
     * 保存用户配置的清晰度
     */
    void putDefinition2Setting(int value);

    /**
     * 保存用户配置的画面比例
     */
    void putVideoRatio2Setting(int value);

    /**
     * 保存用户配置的跳过片头片尾
     */
    void putSkipHeadAndTail2Setting(boolean value);

    /**
     * 保存用户配置的播放内核
     */
    void putPlayerType2Setting(int value);

    /**
     * 保存设置中“开机自启开关”的状态
     */
    void putSelfStart2Setting(boolean value);

    /**
     * 保存设置中“推送功能开关”的状态
     */
    void putPush2Setting(boolean value);

    /**
     * 保存用户画像
     */
    void putUserCharacter(String value);

    /**
     * 获取用户画像信息
     */
    String getUserCharacter();
}
