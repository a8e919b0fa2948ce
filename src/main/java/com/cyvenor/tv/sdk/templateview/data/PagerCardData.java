/*
 * Extends card data for a pageable card with a list of item data, a playing position, a
 * recommended item and a total video count.
 */
package com.cyvenor.tv.sdk.templateview.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 可翻页的卡片数据
 *
 */

public class PagerCardData extends CardData {


    /**
     * Separate from the inherited card type; getType and setType here use this field, not
     * getCardType.
     */
    private int cardType;

    /**
     * Starts as an empty list. The setter stores whatever list it is given, including null, and
     * the getter returns that same list, so changes made through it alter this card.
     */
    private List<ItemData> itemModelList = new ArrayList<ItemData>();

    private int playingPosition;

    private ItemData recommend;
    private int totalVideoNo;

    public int getType() {
        return cardType;
    }

    public void setType(int type) {
        this.cardType = type;
    }

    public List<ItemData> getItemModelList() {
        return itemModelList;
    }

    public void setItemModelList(List<ItemData> modelList) {
        this.itemModelList = modelList;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public ItemData getRecommend() {
        return recommend;
    }

    public void setRecommend(ItemData recommend) {
        this.recommend = recommend;
    }

    public int getTotalVideoNo() {
        return totalVideoNo;
    }

    public void setTotalVideoNo(int totalVideoNo) {
        this.totalVideoNo = totalVideoNo;
    }
}
