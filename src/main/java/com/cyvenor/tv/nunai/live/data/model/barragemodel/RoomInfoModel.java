package com.cyvenor.tv.nunai.live.data.model.barragemodel;

/** Room owner uid and chat settings taken from the room detail. */
public class RoomInfoModel {
    private String uid;
    private String chatFlag;
    private String chatKey;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChatFlag() {
        return chatFlag;
    }

    public void setChatFlag(String chatFlag) {
        this.chatFlag = chatFlag;
    }

    public String getChatKey() {
        return chatKey;
    }

    public void setChatKey(String chatKey) {
        this.chatKey = chatKey;
    }
}
