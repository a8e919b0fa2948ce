/*
 * Describes the single related clip that ClipPartsDataModel carries next to its part list:
 * identifiers, name, type, an image link, a jump kind with its value, and a corner badge. Every
 * field starts null and is stored and returned unchanged by its accessor pair.
 */
package com.cyvenor.tv.detail.network.bean.clipParts;

public class RelatedPlayBean {
    private String uniClipId;
    private String importClipId;
    private String clipName;
    private String clipType;
    private String imgurl3;
    private String jumpKind;
    private String jumpKindValue;
    /**
     * Uses the same RightTopCornerBean type as ClipPartsInfo; the reference is stored as given, so
     * an instance changed elsewhere is changed here too.
     */
    private RightTopCornerBean rightTopCorner;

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

    public String getClipName() {
        return clipName;
    }

    public void setClipName(String clipName) {
        this.clipName = clipName;
    }

    public String getClipType() {
        return clipType;
    }

    public void setClipType(String clipType) {
        this.clipType = clipType;
    }

    public String getImgurl3() {
        return imgurl3;
    }

    public void setImgurl3(String imgurl3) {
        this.imgurl3 = imgurl3;
    }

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

    public RightTopCornerBean getRightTopCorner() {
        return rightTopCorner;
    }

    public void setRightTopCorner(RightTopCornerBean rightTopCorner) {
        this.rightTopCorner = rightTopCorner;
    }
}
