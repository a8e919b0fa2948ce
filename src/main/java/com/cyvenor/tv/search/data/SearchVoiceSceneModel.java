package com.cyvenor.tv.search.data;

import java.io.Serializable;

/**
 * 语音搜索 按键时 接收基础类的数据模型
 */
public class SearchVoiceSceneModel implements Serializable {
    
    /**
     * 通用场景code - 成功
     */
    public static final int CODE_SUCCESS = 0;
    
    /**
     * 通用场景code - 不支持,用于判断搜索场景
     */
    public static final int CODE_NONSUPPORT = 200001;
    
    /**
     * 搜索场景 - 开始等待中
     */
    public static final String SCENE_SEARCH_LOADING = "13";
    
    /**
     * 搜索场景 - 退出
     */
    public static final String SCENE_SEARCH_EXIT = "14";
    
    /**
     * 场景内容类型 - TTS播报
     */
    public static final String TYPE_VOICE_BROADCAST = "0";
    
    /**
     * 场景内容类型 - TOAST播报
     */
    public static final String TYPE_VOICE_TOAST = "1";
    
    /**
     * 场景内容类型 - TOAST & TTS播报
     */
    public static final String TYPE_VOICE_TOAST_AND_BROADCAST = "2";
    
    /**
     * 场景内容类型
     */
    public static final String TYPE_VOICE_SCENE = "3";
    
    /**
     * 返回编码
     */
    private int code;
    
    /**
     * 返回描述
     */
    private String desc;
    
    /**
     * 唯一标识
     */
    private String sceneType;
    
    /**
     * 返回的结果类型
     */
    private String type;
    
    /**
     * toast内容
     */
    private String toastContent;
    
    /**
     * TTS内容
     */
    private String voiceContent;
    
    /**
     * 场景内容
     */
    private String sceneContent;
    
    /**
     * @return code
     */
    public int getCode() {
        // Compare against CODE_SUCCESS or CODE_NONSUPPORT; CODE_NONSUPPORT is the code used to
        // tell whether search scenes are supported.
        return this.code;
    }
    
    /**
     * @param code code
     */
    public void setCode(int code) {
        this.code = code;
    }
    
    /**
     * @return desc
     */
    public String getDesc() {
        return this.desc;
    }
    
    /**
     * @param desc desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    /**
     * @return sceneType
     */
    public String getSceneType() {
        // Expected to hold a scene value such as SCENE_SEARCH_LOADING or SCENE_SEARCH_EXIT; these
        // are strings, so compare with equals.
        return this.sceneType;
    }
    
    /**
     * @param sceneType sceneType
     */
    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
    
    /**
     * @return type
     */
    public String getType() {
        // Selects which content field applies: TYPE_VOICE_BROADCAST uses voiceContent,
        // TYPE_VOICE_TOAST uses toastContent, TYPE_VOICE_TOAST_AND_BROADCAST uses both, and
        // TYPE_VOICE_SCENE uses sceneContent.
        return this.type;
    }
    
    /**
     * @param type type
     */
    public void setType(String type) {
        this.type = type;
    }
    
    /**
     * @return toastContent
     */
    public String getToastContent() {
        return this.toastContent;
    }
    
    /**
     * @param toastContent toastContent
     */
    public void setToastContent(String toastContent) {
        this.toastContent = toastContent;
    }
    
    /**
     * @return voiceContent
     */
    public String getVoiceContent() {
        return this.voiceContent;
    }
    
    /**
     * @param voiceContent voiceContent
     */
    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }
    
    /**
     * @return sceneContent
     */
    public String getSceneContent() {
        return this.sceneContent;
    }
    
    /**
     * @param sceneContent sceneContent
     */
    public void setSceneContent(String sceneContent) {
        this.sceneContent = sceneContent;
    }
    
}
