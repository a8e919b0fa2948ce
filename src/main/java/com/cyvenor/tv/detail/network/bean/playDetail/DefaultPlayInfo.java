/*
 * Describes the default play button as four strings: a jump kind, its value and two lines of text,
 * each stored and returned unchanged.
 */
package com.cyvenor.tv.detail.network.bean.playDetail;

public class DefaultPlayInfo {

    /**
     * 0 暂无播放源 默认无效 1正常播放（点击没反应） 2开通会员 ,,,
     */
    private String jumpKind;
    private String jumpKindValue;
    private String buttonText;
    /**
     * 第二行文案
     */
    private String buttonSndText;

    /**
     * Returns the code as text; the values listed on the field are not enforced, so callers should
     * handle unknown codes and null explicitly.
     */
    public String getJumpKind() {
        return jumpKind;
    }

    public void setJumpKind(String jumpKind) {
        this.jumpKind = jumpKind;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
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
}
