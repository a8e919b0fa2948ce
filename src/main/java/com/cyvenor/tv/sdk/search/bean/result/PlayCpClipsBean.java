/*
 * Describes one provider clip of a detail item: provider id, name and icon, two clip ids, jump
 * value, app package name and a full-play marker. All fields are Strings with plain getters and
 * setters.
 */
package com.cyvenor.tv.sdk.search.bean.result;

public class PlayCpClipsBean {
    private String uniCpId;
    private String cpName;
    private String cpIcon;
    private String uniClipId;
    /**
     * A second clip id next to uniClipId; the two are stored independently and nothing here links
     * them.
     */
    private String importClipId;
    private String jumpKindValue;
    /**
     * Stored as given; nothing here checks it against installed packages.
     */
    private String cpAppPackName;
    /**
     * Held as a String rather than a boolean, so callers compare its text themselves; null means
     * it was never set.
     */
    private String isFullPlay;

    public String getUniCpId() {
        return uniCpId;
    }

    public void setUniCpId(String uniCpId) {
        this.uniCpId = uniCpId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpIcon() {
        return cpIcon;
    }

    public void setCpIcon(String cpIcon) {
        this.cpIcon = cpIcon;
    }

    public String getUniClipId() {
        return uniClipId;
    }

    public void setUniClipId(String uniClipId) {
        this.uniClipId = uniClipId;
    }

    public String getImportClipId() {
        return importClipId;
    }

    public void setImportClipId(String importClipId) {
        this.importClipId = importClipId;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    public String getCpAppPackName() {
        return cpAppPackName;
    }

    public void setCpAppPackName(String cpAppPackName) {
        this.cpAppPackName = cpAppPackName;
    }

    public String getIsFullPlay() {
        return isFullPlay;
    }

    public void setIsFullPlay(String isFullPlay) {
        this.isFullPlay = isFullPlay;
    }
}
