/*
 * Holds the values for a pay page jump. Instances are made through the nested
 * PayJumperParamsBuilder, because both constructors are private. The builder collects values with
 * chained calls. build passes the builder to the private constructor, which copies every field and
 * makes a random UUID for uniqueNum when none was given. After that, the public setters can still
 * change any field, including uniqueNum.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.params;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

import java.util.UUID;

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
    private String tvId;
    private String uniqueNum;
    /**
     * Defaults to 0 when neither the builder nor the setter sets it.
     */
    private int isSinglePay;
    private String ftype;
    private String actid;

    /**
     * Private, so outside code cannot make an empty instance; only the builder path below creates
     * one.
     */
    private PayJumperParams() {

    }

    /**
     * Reads the builder's fields directly, which Java allows for a nested class even though the
     * fields are private.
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
        // The id is filled only at build time. A builder with no uniqueNum gives a fresh UUID on
        // each build, so two builds from one builder get different ids, while an id the builder
        // supplies is kept as is. A later setUniqueNum bypasses this check.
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
     * Replaces the id chosen at build time with no check, so null can be set here.
     */
    public void setUniqueNum(String uniqueNum) {
        this.uniqueNum = uniqueNum;
    }

    public int getIsSinglePay() {
        return isSinglePay;
    }

    public void setIsSinglePay(int isSinglePay) {
        this.isSinglePay = isSinglePay;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSrcPlayId() {
        return srcPlayId;
    }

    public void setSrcPlayId(String srcPlayId) {
        this.srcPlayId = srcPlayId;
    }

    public String getCurPlayId() {
        return curPlayId;
    }

    public void setCurPlayId(String curPlayId) {
        this.curPlayId = curPlayId;
    }

    public String getClocation() {
        return clocation;
    }

    public void setClocation(String clocation) {
        this.clocation = clocation;
    }


    /**
     * Mutable and reusable: each setter stores its value and returns this for chaining, and fields
     * that are never set stay null or 0 in the built object.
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
        private String clocation;
        private String tvId;
        private String uniqueNum;
        private String ftype;
        private String actid;
        private int isSinglePay;

        /**
         * Each call makes a new PayJumperParams from the builder's current values; later builder
         * calls do not change objects already built.
         */
        public PayJumperParams build() {
            return new PayJumperParams(this);
        }

        public PayJumperParamsBuilder actid(String actid) {
            this.actid = actid;
            return this;
        }

        public PayJumperParamsBuilder ftype(String ftype) {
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
         * Whether the value given here is replaced by a UUID is decided by StringUtils.equalsNull
         * in the constructor.
         */
        public PayJumperParamsBuilder uniqueNum(String unqiueNum) {
            this.uniqueNum = unqiueNum;
            return this;
        }

        /**
         * An int, unlike the String fields, so it has no unset state apart from 0.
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
