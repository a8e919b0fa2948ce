/*
 * Carries a purchase prompt as four strings: an exist value, two lines of button text and a jump
 * value, each stored and returned unchanged.
 */
package com.cyvenor.tv.detail.network.bean.detailAuth;

public class DetailAuthBuyTips {
    /**
     * A string, not a boolean; no method here interprets it, so callers decide which values mean
     * the prompt is present and must handle null.
     */
    private String exist;
    private String buttonText;
    private String buttonSndText;
    private String jumpKindValue;

    public String getExist() {
        return exist;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }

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

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }
}
