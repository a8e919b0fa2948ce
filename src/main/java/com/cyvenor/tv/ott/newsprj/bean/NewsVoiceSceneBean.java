/*
 * Carries one voice-scene result: an int code, a description, scene type and type strings, and
 * three content strings for a toast, a voice reply and the scene. It is a Serializable
 * getter/setter holder with no logic, and it interprets none of these values itself.
 */
package com.cyvenor.tv.ott.newsprj.bean;

import java.io.Serializable;

public class NewsVoiceSceneBean implements Serializable {

    /**
     * Because the code is an int, a missing value reads 0 and cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private String desc;
    /**
     * Scene type and type are separate fields, and each one's setter changes only its own field.
     */
    private String sceneType;
    private String type;
    /**
     * The three content strings are stored independently, and no setter replaces null.
     */
    private String toastContent;
    private String voiceContent;
    private String sceneContent;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToastContent() {
        return toastContent;
    }

    public void setToastContent(String toastContent) {
        this.toastContent = toastContent;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public String getSceneContent() {
        return sceneContent;
    }

    public void setSceneContent(String sceneContent) {
        this.sceneContent = sceneContent;
    }
}
