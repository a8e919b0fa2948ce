/*
 * Holds the values passed when opening a video page, with defaults that mark unset values. The
 * part, clip, pllid and play time start at -1, the bit stream starts at -999, and the player type
 * starts at V2. Setters store values without checks, and toString prints most fields for logs.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.params;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

public class VodJumpParams extends BaseJumpParams {
    public static final int VOD_PALYER_V1 = 16;
    public static final int VOD_PALYER_V2 = 17;
    private static final String TAG = "VodJumpParams";

    private int mPartId = -1;
    private int mClipId = -1;
    private int mPllid = -1;
    private int mPlayTime = -1;
    /**
     * -999 marks an invalid bit stream, so -1 is not the unset value here as it is for the ids
     * above.
     */
    private int mBitStream = -999;// invalid bitStream
    private String mBitStreamName;// bitstream name
    /**
     * Starts at 0, so an unset index cannot be told apart from the first one.
     */
    private int mIndex = 0;// index 默认为0
    private int mPlayerOrder = 0;
    /**
     * mDataType and mType both start at 1, unlike the -1 used for the ids.
     */
    private int mDataType = 1;
    private int mType = 1;
    private String mOnDate;

    private String mTitile; //片名
    private int mChange;
    private boolean mIsAutoPlay = false;//是否是自动连续播放

    private int mPlayerType = VOD_PALYER_V2; //播放器类型 VOD_PALYER_V1 / VOD_PALYER_V2  default:VOD_PALYER_V2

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

    public String getBitStreamName() {
        return mBitStreamName;
    }

    /**
     * The bit stream and its name are set together, since there is no separate setter for either,
     * and both are stored as given.
     */
    public void setBitStream(int mBitStream, String mBitStreamName) {
        this.mBitStream = mBitStream;
        this.mBitStreamName = mBitStreamName;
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

    public void setOnDate(String onDate) {
        this.mOnDate = onDate;
    }

    public String getTitile() {
        return mTitile;
    }

    public void setTitile(String mTitile) {
        this.mTitile = mTitile;
    }

    public int getChange() {
        return mChange;
    }

    public void setChange(int mChange) {
        this.mChange = mChange;
    }

    public boolean isIsAutoPlay() {
        return mIsAutoPlay;
    }

    public void setIsAutoPlay(boolean mIsAutoPlay) {
        this.mIsAutoPlay = mIsAutoPlay;
    }


    public int getPlayerType() {
        return mPlayerType;
    }

    /**
     * Any int is accepted; nothing here limits it to VOD_PALYER_V1 or VOD_PALYER_V2.
     */
    public void setPlayerType(int mPlayerType) {
        this.mPlayerType = mPlayerType;
    }

    @Override
    public String toString() {
        // The hashCode lets two objects with equal fields be told apart in logs. mPlayerType is
        // printed under the label mPlayType, and mBitStreamName and mChange are left out.
        return "VodJumpParams[ hashCode = " + this.hashCode() + ", mPartId = " + mPartId + ", mClipId = " + mClipId + ", mPllid = " + mPllid + ", mPlayTime = "
                + mPlayTime + ", mBitStream = " + mBitStream + ", mIndex = " + mIndex + ", mPlayerOrder = " + mPlayerOrder + ", mDataType = " + mDataType + ", mType = " + mType + ", mOnDate = " + mOnDate + ", mIsAutoPlay = " + mIsAutoPlay + ", mTitile = " + mTitile + ", mPlayType = " + mPlayerType + "]";
    }

}
