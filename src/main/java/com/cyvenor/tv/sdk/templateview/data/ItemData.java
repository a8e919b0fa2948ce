/*
 * Describes one item on a card: its size and UI style, icon, corner badge, description, playlist,
 * clip and video identifiers, positions, and flags such as the playing state. Most members are
 * plain accessors. setItemType, however, also resets width and height to sizes fixed for that
 * style, so a size set before it is overwritten while one set after it wins. toString lists the
 * main fields for logging, including the title and image held by DataSource.
 */
package com.cyvenor.tv.sdk.templateview.data;

import com.cyvenor.tv.sdk.templateview.component.corner.ItemCorner;
import com.cyvenor.tv.sdk.templateview.component.item.ItemUIStyle;

public class ItemData extends DataSource {

    private int mWidth;
    private int mHigh;
    /**
     * Defaults to landscape, yet width and height start at 0; only setItemType or the size setters
     * give them values.
     */
    private ItemUIStyle mItemType = ItemUIStyle.LANDSCAPE;
    private int mIconRes;
    private ItemCorner mItemCorner;
    private String mDescirption;

    private String mPlId;
    private String mClipId;
    private String mVideoId;

    /**
     * Kept apart from mDataType; each has its own accessors and neither is derived from the other.
     */
    private int mType;
    private int mIndex;
    private int mPlayerOrder;
    private boolean hasVipCorner;
    private String videoNo;
    /**
     * Read by the title-out item to show a playing hint and to ask for focus.
     */
    private boolean isPlaying = false;
    /**
     * Separate from mIndex and mPlayerOrder; none of the three is computed from another.
     */
    private int mPlayerIndex;
    private int mDataType;

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int w) {
        mWidth = w;
    }

    /**
     * Returns mHigh, whose setter is named setHigh rather than setHeight.
     */
    public int getHeight() {
        return mHigh;
    }

    public void setHigh(int h) {
        mHigh = h;
    }

    public int getPlayerOrder() {
        return mPlayerOrder;
    }

    public void setPlayerOrder(int playerOrder) {
        mPlayerOrder = playerOrder;
    }

    public ItemUIStyle getItemType() {
        return mItemType;
    }

    public void setItemType(ItemUIStyle type) {
        mItemType = type;
        // Example: PORTRAIT sets 250 wide by 452 high and LANDSCAPE sets 410 by 325, while any
        // other style falls through to 300 by 300. A null type throws NullPointerException at the
        // switch.
        switch (type) {
            case LANDSCAPE:
                mHigh = WidgetType.ITEM_LANDSCAPE_HEIGHT;
                mWidth = WidgetType.ITEM_LANDSCAPE_WIDTH;
                break;
            case PORTRAIT:
                mHigh = WidgetType.ITEM_PORTRAIT_HEIGHT;
                mWidth = WidgetType.ITEM_PORTRAIT_WIDTH;
                break;
            default:
                mHigh = 300;
                mWidth = 300;
                break;
        }
    }

    @Override
    public String toString() {
        // Prints mType under the label type and mDataType under the label mType, so read the
        // labels with care.
        return "ItemData [mTitle=" + mTitle + ", mItemType=" + mItemType
                + ", mImage=" + mImage + ", mWidth=" + mWidth + ", mHigh="
                + mHigh + ", mIconRes=" + mIconRes + ", mDescirption="
                + mDescirption + ", mClipId=" + mClipId + ", mPlId=" + mPlId
                + ", mVideoId=" + mVideoId + ", type=" + mType + ", mType=" + mDataType
                + ", mIsPlaying = " + isPlaying + ", mPlayerOrder=" + mPlayerOrder;
    }

    /**
     * The getter keeps the m prefix in its name, while the matching setter is setPlId.
     */
    public String getmPlId() {
        return mPlId;
    }

    public void setPlId(String mPlId) {
        this.mPlId = mPlId;
    }

    public String getClipId() {
        return mClipId;
    }

    public void setClipId(String mClipId) {
        this.mClipId = mClipId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public void setIconRes(int mIconRes) {
        this.mIconRes = mIconRes;
    }

    /**
     * 获取Item的角标数据
     */
    public ItemCorner getItemCorner() {
        return mItemCorner;
    }

    /**
     * 设置Item的角标属性
     */
    public void setItemCorner(ItemCorner corner) {
        mItemCorner = corner;
    }

    public String getDescirption() {
        return mDescirption;
    }

    public void setDescirption(String mDescirption) {
        this.mDescirption = mDescirption;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int dataType){
        this.mDataType = dataType;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public boolean isHasVipCorner() {
        return hasVipCorner;
    }

    public void setHasVipCorner(boolean hasVipCorner) {
        this.hasVipCorner = hasVipCorner;
    }

    public String getVideoNo() {
        return videoNo;
    }

    public void setVideoNo(String videoNo) {
        this.videoNo = videoNo;
    }

    public boolean isPlaying(){
        return isPlaying;
    }

    public void setPlaying(boolean playing){
        isPlaying = playing;
    }

    public int getPlayerIndex() { return mPlayerIndex; }

    public void setPlayerIndex(int index){ this.mPlayerIndex = index;}
}
