/*
 * Order jump parameters, built through PayJumperParamsBuilder. The builder gathers product, video,
 * source, play and location values, and build() passes the builder to a private constructor that
 * copies every field. Both constructors are private, so other classes get instances only from
 * build(). The copy step fills uniqueNum with a random UUID when StringUtils.equalsNull reports it
 * empty. After that, the public setters can still change any field.
 */
package com.cyvenor.tv.sdk.ad.jumper;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

import java.util.UUID;

/**
 * 订购参数（聚合意图）
 */

public class PayJumperParams extends BaseJumpParams {

    private String productType;

    private String vodId;

    private String quality;

    private String sourceId;

    private String partId;

    private String productId;

    private String srcPlayId;

    private String curPlayId;

    private String clocation;

    private String actid;

    private String ftype;

    /**
     * 为空时构造时生成随机UUID
     */
    private String uniqueNum;

    private String tvId;

    /**
     * Int flag that is 0 when the builder never sets it.
     */
    private int isSinglePay;

    /**
     * Getters and setters are plain field access with no checks.
     */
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
     * No UUID fallback here: setting null or empty after build leaves it that way.
     */
    public void setUniqueNum(String uniqueNum) {
        this.uniqueNum = uniqueNum;
    }

    /**
     * These setters change a built object directly. Only uniqueNum gets special handling, and only
     * in the builder constructor.
     */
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
     * Private no-arg constructor; together with the builder constructor, it keeps direct
     * construction inside this class.
     */
    private PayJumperParams() {
    }

    /**
     * Copies each builder field into the new object. The builder stays usable, and later builder
     * calls don't alter an already built object, since Strings are immutable and the int is
     * copied.
     */
    private PayJumperParams(PayJumperParamsBuilder builder) {
        this.productType = builder.productType;
        this.vodId = builder.vodId;
        this.quality = builder.quality;
        this.sourceId = builder.sourceId;
        this.partId = builder.partId;
        this.productId = builder.productId;
        this.srcPlayId = builder.srcPlayId;
        this.curPlayId = builder.curPlayId;
        this.isSinglePay = builder.isSinglePay;
        this.tvId = builder.tvId;
        this.uniqueNum = builder.uniqueNum;
        this.clocation = builder.clocation;
        this.ftype = builder.ftype;
        this.actid = builder.actid;
        // Example: a builder without uniqueNum(...) yields a new UUID on each build(), so two
        // builds give different values. A builder with uniqueNum("abc") keeps "abc" every time.
        if (StringUtils.equalsNull(this.uniqueNum)) {
            this.uniqueNum = UUID.randomUUID().toString();
        }
    }


    /**
     * 订购参数建造者
     */
    public static class PayJumperParamsBuilder {
        /**
         * Mirrors the target fields one to one; anything not set stays null, or 0 for isSinglePay.
         */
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

        /**
         * Can be called repeatedly; each call makes an independent PayJumperParams.
         */
        public PayJumperParams build() {
            return new PayJumperParams(this);
        }

        /**
         * Each setter stores its value and returns this, so calls chain, e.g. new
         * PayJumperParamsBuilder().vodId("1").quality("hd").build().
         */
        public PayJumperParamsBuilder actid(String actid){
            this.actid = actid;
            return this;
        }

        public PayJumperParamsBuilder ftype(String ftype){
            this.ftype = ftype;
            return this;
        }

        public PayJumperParamsBuilder clocation(String clocation){
            this.clocation = clocation;
            return this;
        }

        public PayJumperParamsBuilder tvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        /**
         * Passing null or empty here means build() substitutes a random UUID.
         */
        public PayJumperParamsBuilder uniqueNum(String unqiueNum) {
            this.uniqueNum = unqiueNum;
            return this;
        }

        /**
         * Unlike the String fields, this one is an int, so leaving it unset gives 0, not null.
         */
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
