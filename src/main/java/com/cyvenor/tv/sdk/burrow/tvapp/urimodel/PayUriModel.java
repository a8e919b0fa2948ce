/*
 * Collects thirteen payment-related URI keys, from productType through actid, into string fields
 * and hands them all to PayJumperParams through its builder when params are first requested. Each
 * setter calls setValue with its key constant, so a value set in code and one parsed from a URI
 * take the same path into both the field and the base map. Nothing here parses or validates them;
 * every value stays a string.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.sdk.burrow.tvapp.params.PayJumperParams;

public class PayUriModel extends BaseUriModel<PayJumperParams> {
    /**
     * Key names as they appear in the URI. setValue matches them with String.equals, so "tvid"
     * instead of "tvId" would only reach the map and leave tvId null.
     */
    public static final String PRODUCT_TYPE = "productType";
    public static final String VOD_ID = "vodId";
    public static final String QUALITY = "quality";
    public static final String SOURCE_ID = "sourceId";
    public static final String PART_ID = "partId";
    public static final String PRODUCT_ID = "productId";
    public static final String CUR_PLAY_ID = "curPlayId";
    public static final String SRC_PLAY_ID = "srcPlayId";
    public static final String TVID = "tvId";
    public static final String UNIQUENUM = "uniqueNum";
    public static final String CLOCATION = "clocation";
    public static final String FTYPE = "ftype";
    public static final String ACTID = "actid";

    /**
     * Each field stays null until its key is set, and a null is passed to the builder unchanged.
     */
    private String productType;
    private String vodId;
    private String quality;
    private String sourceId;
    private String partId;
    private String productId;
    private String srcPlayId;
    private String curPlayId;
    private String tvId;
    private String uniqueNum;
    private String clocation;
    private String ftype;
    private String actid;

    /**
     * Getters return the last value stored by setValue, not a value read back from the map.
     */
    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.setValue(PRODUCT_TYPE, productType);
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.setValue(VOD_ID, vodId);
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.setValue(QUALITY, quality);
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.setValue(SOURCE_ID, sourceId);
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.setValue(PART_ID, partId);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.setValue(PRODUCT_ID, productId);
    }

    public String getSrcPlayId() {
        return srcPlayId;
    }

    public void setSrcPlayId(String srcPlayId) {
        this.setValue(SRC_PLAY_ID, srcPlayId);
    }

    public String getCurPlayId() {
        return curPlayId;
    }

    public void setCurPlayId(String curPlayId) {
        this.setValue(CUR_PLAY_ID, curPlayId);
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.setValue(TVID, tvId);
    }

    public String getUniqueNum() {
        return uniqueNum;
    }

    public void setUniqueNum(String uniqueNum) {
        this.setValue(UNIQUENUM, uniqueNum);
    }

    public String getClocation() {
        return clocation;
    }

    public void setClocation(String clocation) {
        this.setValue(CLOCATION, clocation);
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.setValue(FTYPE, ftype);
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.setValue(ACTID, actid);
    }

    @Override
    public void setValue(String key, String value) {
        // One branch per key constant, so at most one field changes per call; a repeated key
        // overwrites the earlier value in both the field and the map.
        if (PRODUCT_TYPE.equals(key)) {
            this.productType = value;
        } else if (VOD_ID.equals(key)) {
            this.vodId = value;
        } else if (QUALITY.equals(key)) {
            this.quality = value;
        } else if (SOURCE_ID.equals(key)) {
            this.sourceId = value;
        } else if (PART_ID.equals(key)) {
            this.partId = value;
        } else if (PRODUCT_ID.equals(key)) {
            this.productId = value;
        } else if (SRC_PLAY_ID.equals(key)) {
            this.srcPlayId = value;
        } else if (CUR_PLAY_ID.equals(key)) {
            this.curPlayId = value;
        } else if (TVID.equals(key)) {
            this.tvId = value;
        } else if (UNIQUENUM.equals(key)) {
            this.uniqueNum = value;
        } else if (CLOCATION.equals(key)) {
            this.clocation = value;
        } else if (FTYPE.equals(key)) {
            this.ftype = value;
        } else if (ACTID.equals(key)) {
            this.actid = value;
        }
        // Runs after the field update so the base class also handles "from" and "data", which none
        // of the branches above match.
        super.setValue(key, value);
    }

    @NonNull
    @Override
    PayJumperParams onGetParams() {
        // Each builder method is fed from the matching field; data and from are added afterwards
        // by BaseUriModel.getParams. Because the base class caches the result, values set after
        // the first getParams call do not reach this object.
        return new PayJumperParams.PayJumperParamsBuilder().curPlayId(curPlayId).partId(partId).productId(productId)
                .productType(productType).quality(quality).sourceId(sourceId).srcPlayId(srcPlayId).vodId(vodId)
                .tvId(tvId).uniqueNum(uniqueNum).clocation(clocation).ftype(ftype).actid(actid).build();
    }
}
