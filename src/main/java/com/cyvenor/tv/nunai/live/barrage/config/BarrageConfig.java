/*
 * A mutable holder for barrage display settings: a QR code URL and five independent force-hide
 * switches for gift barrages, chat barrages, the room title, the online count and the play bill.
 * There is no validation and no rule linking the fields, and each setter simply overwrites its one
 * field.
 */
package com.cyvenor.tv.nunai.live.barrage.config;

/**
 * 弹幕配置类
 */
public class BarrageConfig{
    /**
     * 二维码地址URL
     */
    private String mQrCodeUrl;
    /**
     * 是否强制隐藏礼物弹幕
     */
    private boolean isForceHideGift;
    /**
     * 是否强制隐藏评论弹幕
     */
    private boolean isForceHideChat;
    /**
     * 是否强制隐藏直播间标题
     */
    private boolean isForceHideRoomTitle;
    /**
     * 是否强制隐藏在线人数信息
     */
    private boolean isForceHideOnline;

    /**
     * 是否强制隐藏播放单
     */
    private boolean isForceHidePlayBill;

    /**
     * Returns null until setQrCodeUrl has been called, and whatever string was passed is returned
     * unchecked.
     */
    public String getQrCodeUrl() {
        return mQrCodeUrl;
    }

    public void setQrCodeUrl(String mrCodeUrl) {
        this.mQrCodeUrl = mrCodeUrl;
    }

    /**
     * All five flags start as false, the Java default for boolean fields, so nothing is
     * force-hidden until the matching setter is called.
     */
    public boolean isForceHideGift() {
        return isForceHideGift;
    }

    public void setForceHideGift(boolean forceHideGift) {
        isForceHideGift = forceHideGift;
    }

    public boolean isForceHideChat() {
        return isForceHideChat;
    }

    public void setForceHideChat(boolean forceHideChat) {
        isForceHideChat = forceHideChat;
    }

    public boolean isForceHideRoomTitle() {
        return isForceHideRoomTitle;
    }

    public void setForceHideRoomTitle(boolean forceHideRoomTitle) {
        isForceHideRoomTitle = forceHideRoomTitle;
    }

    public boolean isForceHideOnline() {
        return isForceHideOnline;
    }

    public void setForceHideOnline(boolean forceHideOnline) {
        isForceHideOnline = forceHideOnline;
    }

    public boolean isForceHidePlayBill() {
        return isForceHidePlayBill;
    }

    public void setForceHidePlayBill(boolean forceHidePlayBill) {
        isForceHidePlayBill = forceHidePlayBill;
    }
}
