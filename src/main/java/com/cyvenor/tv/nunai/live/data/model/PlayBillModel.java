/*
 * Models a channel's playbill. The outer object carries the title, channel number, activity and
 * playing ids, the list kind and the list of program items, and can point to another playbill
 * attached to it. Each nested item holds one program's texts, pay style, live and carousel start
 * and end times as strings, image, id, and two status fields: a live status from the data
 * utilities and an integer carousel play status. Items are plain data, and isFree is the only
 * derived value.
 */
package com.cyvenor.tv.nunai.live.data.model;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.nunai.live.utils.DataUtils;

import java.util.List;

public class PlayBillModel {

    /**
     * Pay style codes stored in an item's pay style; only PAY_FREE is checked in this class,
     * inside isFree.
     */
    public static final String PAY_FREE = "0";
    public static final String PAY_VIP = "1";
    public static final String PAY_SINGLE_POINT = "2";
    public static final String PAY_COUPONS = "3";

    /**
     * Values for an item's carousel play status. The field defaults to 0, so an item whose status
     * was never set reads as STATUS_NOT_START.
     */
    public static final int STATUS_NOT_START = 0;
    public static final int STATUS_END = 1;
    public static final int STATUS_PLAYING = 2;

    /**
     * Which kind of list this playbill is; it is set through setType and stays null if never set.
     */
    public enum PlayBillType {
        TYPE_CAROUSEL, TYPE_TV_LIVE, TYPE_ACTIVITY_LIVE
    }

    private String mTitle;
    private String mChannelNumber;
    private String mActivityId;
    private String mPlayingId;
    private PlayBillType mType;
    /**
     * Stored and returned as the same list object, without copying, and null until set.
     */
    private List<PlayBillItemModel> itemList;
    /**
     * A second playbill linked to this one by plain reference, so changes made through either
     * holder are seen by both.
     */
    private PlayBillModel mAttachPlayBillModel;

    public String getChannelNumber() {
        return mChannelNumber;
    }

    public void setChannelNumber(String mChannelNumber) {
        this.mChannelNumber = mChannelNumber;
    }

    public String getActivityId() {
        return mActivityId;
    }

    public void setActivityId(String mActivityId) {
        this.mActivityId = mActivityId;
    }

    public String getPlayingId() {
        return mPlayingId;
    }

    public void setPlayingId(String mPlayingId) {
        this.mPlayingId = mPlayingId;
    }

    public PlayBillModel getAttachPlayBillModel() {
        return mAttachPlayBillModel;
    }

    public void setAttachPlayBillModel(PlayBillModel mAttachPlayBillModel) {
        this.mAttachPlayBillModel = mAttachPlayBillModel;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public PlayBillType getType() {
        return mType;
    }

    public void setType(PlayBillType mListMode) {
        this.mType = mListMode;
    }

    public List<PlayBillItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<PlayBillItemModel> itemList) {
        this.itemList = itemList;
    }

    /**
     * One program line of the playbill. Times are kept as raw strings, so any parsing or
     * comparison happens outside this class.
     */
    public static class PlayBillItemModel {

        private String mLiveTitle;
        private String mCameraText;
        private String mPartId;
        private String mPayStyle;
        private String mChannelType;
        private String mLiveBeginTime;
        private String mLiveEndTime;
        private String mImgUrl;
        private String mId;
        private String mProgramText;
        private String mCarouselBeginTime;
        private String mCarouselEndTime;

        /**
         * Computed elsewhere and stored as is; null until set.
         */
        private DataUtils.LiveStatus mLiveStatus;

        /**
         * An int rather than an enum. It defaults to 0, which equals STATUS_NOT_START.
         */
        private int mCarouselPlayStatus;

        public String getChannelType() {
            return mChannelType;
        }

        public void setChannelType(String mChannelType) {
            this.mChannelType = mChannelType;
        }

        public String getPartId() {
            return mPartId;
        }

        public void setPartId(String mPartId) {
            this.mPartId = mPartId;
        }

        public String getPayStyle() {
            return mPayStyle;
        }

        public void setPayStyle(String mPayStyle) {
            this.mPayStyle = mPayStyle;
        }

        /**
         * Free when StringUtils.equalsNull accepts the pay style or it equals PAY_FREE. For
         * example, "0" gives true, while "1" (PAY_VIP) gives false as long as equalsNull rejects
         * it.
         */
        public boolean isFree() {
            return StringUtils.equalsNull(this.mPayStyle) || PAY_FREE.equals(this.mPayStyle);
        }

        public DataUtils.LiveStatus getLiveStatus() {
            return mLiveStatus;
        }

        public void setLiveStatus(DataUtils.LiveStatus mLiveStatus) {
            this.mLiveStatus = mLiveStatus;
        }

        public int getCarouselPlayStatus() {
            return mCarouselPlayStatus;
        }

        public void setCarouselPlayStatus(int mCarouselPlayStatus) {
            this.mCarouselPlayStatus = mCarouselPlayStatus;
        }

        public String getLiveTitle() {
            return mLiveTitle;
        }

        public void setLiveTitle(String mLiveTitle) {
            this.mLiveTitle = mLiveTitle;
        }


        public String getLiveBeginTime() {
            return mLiveBeginTime;
        }

        /**
         * Despite the parameter name, this writes the live begin time field read by
         * getLiveBeginTime.
         */
        public void setLiveBeginTime(String mProgramTime) {
            this.mLiveBeginTime = mProgramTime;
        }

        public String getLiveEndTime() {
            return mLiveEndTime;
        }

        public void setLiveEndTime(String mLiveEndTime) {
            this.mLiveEndTime = mLiveEndTime;
        }

        public String getCameraText() {
            return mCameraText;
        }

        public void setCameraText(String mCameraText) {
            this.mCameraText = mCameraText;
        }

        public String getImgUrl() {
            return mImgUrl;
        }

        public void setImgUrl(String mImgUrl) {
            this.mImgUrl = mImgUrl;
        }

        public String getId() {
            return mId;
        }

        public void setId(String mId) {
            this.mId = mId;
        }

        public String getProgramText() {
            return mProgramText;
        }

        public void setProgramText(String mProgramText) {
            this.mProgramText = mProgramText;
        }

        public String getCarouselBeginTime() {
            return mCarouselBeginTime;
        }

        public void setCarouselBeginTime(String mCarouselBeginTime) {
            this.mCarouselBeginTime = mCarouselBeginTime;
        }

        public String getCarouselEndTime() {
            return mCarouselEndTime;
        }

        public void setCarouselEndTime(String mCarouselEndTime) {
            this.mCarouselEndTime = mCarouselEndTime;
        }
    }

}
