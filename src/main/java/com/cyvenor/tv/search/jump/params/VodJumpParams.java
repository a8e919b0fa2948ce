/*
 * Holds the parameters for opening the VOD player after a search jump, as plain getters and
 * setters over fields with preset defaults. A new instance starts with part, clip and pllid at -1
 * and bit stream at -999. Play time, index and player order start at 0, data type and type at 1,
 * auto play off, and player type at VOD_PALYER_V2. None of the setters checks its value, and
 * toString prints the values for logging.
 */
package com.cyvenor.tv.search.jump.params;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

public class VodJumpParams extends BaseJumpParams {

    /**
     * Used only as the prefix of toString output.
     */
    private static final String TAG = "VodJumpParams";

    /**
     * Player type values: V1 is 0x10 (16) and V2 is 0x11 (17). setPlayerType also accepts any
     * other int.
     */
    public static final int VOD_PALYER_V1 = 0x10;
    public static final int VOD_PALYER_V2 = 0x11;

    /**
     * 分集Id
     */
    private int mPartId = -1;
    /**
     * 影片Id
     */
    private int mClipId = -1;
    /**
     * 播放列表Id
     */
    private int mPllid = -1;
    /**
     * 播放进度时间
     */
    private int mPlayTime = 0;
    /**
     * 播放码流
     */
    private int mBitStream = -999;
    /**
     * 分集索引序号
     */
    private int mIndex = 0;
    /**
     * 播放来源
     */
    private int mPlayerOrder = 0;
    /**
     * 数据来源
     */
    private int mDataType = 1;
    /**
     * 数据类型
     */
    private int mType = 1;
    /**
     * 日期
     */
    private String mOnDate;
    /**
     * 标题
     */
    private String mTitile;
    /**
     * 是否切换了码流
     */
    private int mChange;
    /**
     * 是否自动播放
     */
    private boolean mIsAutoPlay = false;

    public int getPartId() {
        return mPartId;
    }

    public void setPartId(int mPartId) {
        this.mPartId = mPartId;
    }

    public int getClipId() {
        return mClipId;
    }

    public void setClipId(int mClipId) {
        this.mClipId = mClipId;
    }

    public int getPllid() {
        return mPllid;
    }

    public void setPllid(int mPllid) {
        this.mPllid = mPllid;
    }

    public int getPlayTime() {
        return mPlayTime;
    }

    public void setPlayTime(int mPlayTime) {
        this.mPlayTime = mPlayTime;
    }

    public int getBitStream() {
        return mBitStream;
    }

    public void setBitStream(int mBitStream) {
        this.mBitStream = mBitStream;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public int getPlayerOrder() {
        return mPlayerOrder;
    }

    public void setPlayerOrder(int mPlayerOrder) {
        this.mPlayerOrder = mPlayerOrder;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int mDataType) {
        this.mDataType = mDataType;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getOnDate() {
        return mOnDate;
    }

    /**
     * mOnDate and mTitile start as null and stay null until set.
     */
    public void setOnDate(String mOnDate) {
        this.mOnDate = mOnDate;
    }

    /**
     * 获取列表中的片码标题
     */
    public String getTitile() {
        return mTitile;
    }

    /**
     * 设置列表中的片码标题
     */
    public void setTitile(String mTitile) {
        this.mTitile = mTitile;
    }

    public int getChange() {
        return mChange;
    }

    /**
     * mChange defaults to 0 because it has no initializer.
     */
    public void setChange(int mChange) {
        this.mChange = mChange;
    }

    public boolean isIsAutoPlay() {
        return mIsAutoPlay;
    }

    public void setIsAutoPlay(boolean mIsAutoPlay) {
        this.mIsAutoPlay = mIsAutoPlay;
    }

    /**
     * Declared below the accessors but initialized at construction like the other fields, so
     * getPlayerType returns VOD_PALYER_V2 until set.
     */
    private int mPlayerType = VOD_PALYER_V2;

    public int getPlayerType() {
        return mPlayerType;
    }

    /**
     * The parameter is named mPlayType but sets mPlayerType, which toString prints under the label
     * mPlayType.
     */
    public void setPlayerType(int mPlayType) {
        this.mPlayerType = mPlayType;
    }

    @Override
    public String toString() {
        // Includes hashCode so log lines from separate instances can be told apart. mChange is not
        // printed, and a null title or date prints as "null".
        return TAG + "[ hashCode = " + this.hashCode() + ", mPartId = " + mPartId + ", mClipId = " + mClipId + ", mPllid = "
                + mPllid + ", mPlayTime = " + mPlayTime + ", mBitStream = " + mBitStream + ", mIndex = "
                + mIndex + ", mPlayerOrder = " + mPlayerOrder + ", mDataType = " + mDataType + ", mType = "
                + mType + ", mOnDate = " + mOnDate + ", mIsAutoPlay = " + mIsAutoPlay + ", mTitile = "
                + mTitile + ", mPlayType = " + mPlayerType + "]";
    }
}
