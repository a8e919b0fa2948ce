package com.cyvenor.tv.detail.network.bean.detailAuth;

/**
 * Button tips of one CP from detailAuth_v2: the button's two lines of text and, when the clip has
 * to be bought, the buy prompt.
 */
public class DetailAuthTips {
    private String buttonText;
    /**
     * Second line of button text, alongside buttonText.
     */
    private String buttonSndText;
    private DetailAuthBuyTips buyTips;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonSndText() {
        return buttonSndText;
    }

    public void setButtonSndText(String buttonSndText) {
        this.buttonSndText = buttonSndText;
    }

    public DetailAuthBuyTips getBuyTips() {
        return buyTips;
    }

    public void setBuyTips(DetailAuthBuyTips buyTips) {
        this.buyTips = buyTips;
    }
}
