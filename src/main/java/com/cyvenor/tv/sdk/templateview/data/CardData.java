/*
 * Carries the settings shared by a template card: card type, template id, child count, play order,
 * show type and object type, on top of the common data source fields. Each value is a plain field
 * with its own accessors, and both ids start as empty strings.
 */
package com.cyvenor.tv.sdk.templateview.data;

/**
 * TemplateCard共同使用的数据处理对象
 *
 */

public class CardData extends DataSource {
    private int mCardType;
    private String mTemplateId = "";
    /**
     * Public and read directly, unlike the other fields.
     */
    public String id = "";
    private int mChildCount = 0;
    private int playorder;
    private int showType;
    private int objectType;

    public int getCardType() {
        return mCardType;
    }

    public void setCardType(int cardViewType) {
        mCardType = cardViewType;
    }

    public void setCardChildCount(int count) {
        mChildCount = count;
    }

    public void setCardTemplateId(String templateId) {
        mTemplateId = templateId;
    }

    /**
     * The count argument is not read; the value returned is the one stored by setCardChildCount,
     * or 0.
     */
    public int getCardChildCount(int count) {
        return mChildCount;
    }

    public String getCardTemplateId() {
        return mTemplateId;
    }

    public int getPlayorder() {
        return playorder;
    }

    public void setPlayorder(int playorder) {
        this.playorder = playorder;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }
}
