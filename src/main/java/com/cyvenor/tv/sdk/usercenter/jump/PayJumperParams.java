/*
 * Carries the fields a payment page needs (playback ids, product data, location and tracking
 * values) as router params for JumperUtil.gotoPay. Callers fill a PayJumperParamsBuilder through
 * chained calls and then call build(). build() runs the private constructor, which copies every
 * builder field and assigns a random UUID when no uniqueNum was given. The built object stays
 * mutable through its setters, so the UUID default is only guaranteed at build time.
 */
package com.cyvenor.tv.sdk.usercenter.jump;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

import java.util.UUID;

public class PayJumperParams extends BaseJumpParams {
    private String ftype;
    private String actid;
    private String clocation;
    private String tvId;
    private String uniqueNum;
    /**
     * An int flag rather than a boolean; it stays 0 when the builder's isSinglePay was never
     * called.
     */
    private int isSinglePay;
    private String productType;
    private String vodId;
    private String quality;
    private String sourceId;
    private String partId;
    private String productId;
    private String srcPlayId;
    private String curPlayId;

    /**
     * Leaves every field at its default, so uniqueNum stays null here. The UUID fallback exists
     * only in the builder constructor.
     */
    private PayJumperParams() {
    }

    /**
     * Reads the builder's private fields directly, which the language allows because the builder
     * is nested in this class. Values are copied at this point, so later builder calls do not
     * change an object already built.
     */
    private PayJumperParams(PayJumperParamsBuilder payJumperParamsBuilder) {
        this.productType = payJumperParamsBuilder.productType;
        this.vodId = payJumperParamsBuilder.vodId;
        this.quality = payJumperParamsBuilder.quality;
        this.sourceId = payJumperParamsBuilder.sourceId;
        this.partId = payJumperParamsBuilder.partId;
        this.productId = payJumperParamsBuilder.productId;
        this.srcPlayId = payJumperParamsBuilder.srcPlayId;
        this.curPlayId = payJumperParamsBuilder.curPlayId;
        this.isSinglePay = payJumperParamsBuilder.isSinglePay;
        this.tvId = payJumperParamsBuilder.tvId;
        this.uniqueNum = payJumperParamsBuilder.uniqueNum;
        this.clocation = payJumperParamsBuilder.clocation;
        this.ftype = payJumperParamsBuilder.ftype;
        this.actid = payJumperParamsBuilder.actid;
        // Runs after the copy so that an explicit uniqueNum is kept. When StringUtils.equalsNull
        // flags the builder value, a fresh random UUID string is used instead. Two build() calls
        // on the same builder without a uniqueNum therefore give different ids.
        if (StringUtils.equalsNull(this.uniqueNum)) {
            this.uniqueNum = UUID.randomUUID().toString();
        }
    }


    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getUniqueNum() {
        return uniqueNum;
    }

    /**
     * Bypasses the build-time default: any value set here, null included, replaces whatever
     * uniqueNum the constructor chose.
     */
    public void setUniqueNum(String uniqueNum) {
        this.uniqueNum = uniqueNum;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSrcPlayId(String srcPlayId) {
        this.srcPlayId = srcPlayId;
    }

    public void setCurPlayId(String curPlayId) {
        this.curPlayId = curPlayId;
    }

    public void setIsSinglePay(int isSinglePay) {
        this.isSinglePay = isSinglePay;
    }

    public int getIsSinglePay() {
        return isSinglePay;
    }

    public String getProductType() {
        return productType;
    }

    public String getVodId() {
        return vodId;
    }

    public String getQuality() {
        return quality;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPartId() {
        return partId;
    }

    public String getProductId() {
        return productId;
    }

    public String getSrcPlayId() {
        return srcPlayId;
    }

    public String getCurPlayId() {
        return curPlayId;
    }

    public String getClocation() {
        return clocation;
    }

    public void setClocation(String clocation) {
        this.clocation = clocation;
    }

    /**
     * Fluent builder: each call stores its value and returns this, so calls chain. Fields never
     * set stay null, or 0 for isSinglePay. build() may be called any number of times, each time
     * producing a separate PayJumperParams from the current values.
     */
    public static class PayJumperParamsBuilder {
        private String productType;

        private String vodId;
        private String quality;
        private String sourceId;
        private String partId;
        private String productId;
        private String srcPlayId;
        private String curPlayId;
        private int isSinglePay;
        private String tvId;
        private String uniqueNum;
        private String clocation;
        private String ftype;
        private String actid;

        public PayJumperParamsBuilder() {
        }

        public PayJumperParams build() {
            return new PayJumperParams(this);
        }

        public PayJumperParamsBuilder actid(String actid){
            this.actid = actid;
            return this;
        }

        public PayJumperParamsBuilder ftype(String ftype){
            this.ftype = ftype;
            return this;
        }

        public PayJumperParamsBuilder clocation(String clocation) {
            this.clocation = clocation;
            return this;
        }

        public PayJumperParamsBuilder tvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        /**
         * The parameter spelling differs from the field, but the value lands in uniqueNum. Leaving
         * it unset lets the constructor generate a UUID.
         */
        public PayJumperParamsBuilder uniqueNum(String unqiueNum) {
            this.uniqueNum = unqiueNum;
            return this;
        }

        public PayJumperParamsBuilder isSinglePay(int isSinglePay) {
            this.isSinglePay = isSinglePay;
            return this;
        }

        public PayJumperParamsBuilder productType(String productType) {
            this.productType = productType;
            return this;
        }

        public PayJumperParamsBuilder vodId(String vodId) {
            this.vodId = vodId;
            return this;
        }

        public PayJumperParamsBuilder quality(String quality) {
            this.quality = quality;
            return this;
        }

        public PayJumperParamsBuilder sourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public PayJumperParamsBuilder partId(String partId) {
            this.partId = partId;
            return this;
        }

        public PayJumperParamsBuilder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public PayJumperParamsBuilder srcPlayId(String srcPlayId) {
            this.srcPlayId = srcPlayId;
            return this;
        }

        public PayJumperParamsBuilder curPlayId(String curPlayId) {
            this.curPlayId = curPlayId;
            return this;
        }
    }

}
