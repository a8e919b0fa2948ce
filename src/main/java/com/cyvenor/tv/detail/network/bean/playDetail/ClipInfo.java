/*
 * Describes one clip: its identifiers, provider and type ids, a type name, a clip name and a clip
 * type. Each is a string that its accessor pair stores and returns unchanged.
 */
package com.cyvenor.tv.detail.network.bean.playDetail;

/**
 * clip信息
 */
public class ClipInfo {
    private String uniClipId;
    private String importClipId;
    private String uniCpId;
    private String uniTypeId;
    private String typeName;
    /* 片段名称 */
    private String clipName;
    /* 1 推荐内容 2 花絮内容 */
    private String clipType;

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

    public String getUniCpId() {
        return uniCpId;
    }

    public void setUniCpId(String uniCpId) {
        this.uniCpId = uniCpId;
    }

    public String getUniTypeId() {
        return uniTypeId;
    }

    public void setUniTypeId(String uniTypeId) {
        this.uniTypeId = uniTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getClipName() {
        return clipName;
    }

    public void setClipName(String clipName) {
        this.clipName = clipName;
    }

    /**
     * Returns the raw string; the codes noted on the field are not checked, so any other text or
     * null passes through to callers.
     */
    public String getClipType() {
        return clipType;
    }

    /**
     * Accepts any value, so callers that branch on clip type need a fallback for codes other than
     * those noted on the field.
     */
    public void setClipType(String clipType) {
        this.clipType = clipType;
    }
}
