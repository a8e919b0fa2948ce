/*
 * Builds the key-value payload for an exposure report. The Builder collects up to eleven optional
 * strings, and build() hands them to the private constructor. The constructor always writes act
 * "mshow" and bid "3.1.21". It then adds each optional value under its key only when
 * StringUtils.equalsNull does not flag it. The object returned by build() is the filled parameter
 * map, and no method in this class adds to it afterwards.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.core.StringUtils;

public class ExposureEventParameter extends BaseReportParameter {
    private static final String ACT_VALUE = "mshow";
    private static final String BID_VALUE = "3.1.21";
    private String rVerKey = "ver";
    private String bidKey = "bid";
    private String actKey = "act";
    private String vPosKey = "vpos";
    private String mDataKey = "mdata";
    private String cidKey = "cid";
    private String rctypeKey = "rctype";
    private String rctagKey = "rctag";
    private String mIdKey = "mId";
    private String mtypeKey = "mtype";
    private String extKey = "ext";
    private String cpidKey = "cpid";
    private String cpnKey = "cpn";

    /**
     * The two fixed entries go in first and every later put is guarded. A builder setter that was
     * never called leaves its field null, so whether that key appears depends only on how
     * equalsNull treats null; no empty placeholder is written here.
     */
    private ExposureEventParameter(String rVer, String vPos, String mData, String cid,
                                   String rcType, String rcTag, String mId, String mType, String ext, String cpid, String cpn) {
        put(actKey, ACT_VALUE);
        put(bidKey, BID_VALUE);
        if (!StringUtils.equalsNull(rVer)) put(rVerKey, rVer);
        if (!StringUtils.equalsNull(vPos)) put(vPosKey, vPos);
        if (!StringUtils.equalsNull(mData)) put(mDataKey, mData);
        if (!StringUtils.equalsNull(cid)) put(cidKey, cid);
        if (!StringUtils.equalsNull(rcType)) put(rctypeKey, rcType);
        if (!StringUtils.equalsNull(rcTag)) put(rctagKey, rcTag);
        if (!StringUtils.equalsNull(mId)) put(mIdKey, mId);
        if (!StringUtils.equalsNull(mType)) put(mtypeKey, mType);
        if (!StringUtils.equalsNull(ext)) put(extKey, ext);
        if (!StringUtils.equalsNull(cpid)) put(cpidKey, cpid);
        if (!StringUtils.equalsNull(cpn)) put(cpnKey, cpn);
    }

    public static class Builder {
        private String rVer;
        private String vPos;
        private String mData;
        private String cid;
        private String rcType;
        private String rcTag;
        private String mId;
        private String mType;
        private String ext;
        private String cpid;
        private String cpn;

        public Builder rVer(String rVer) {
            this.rVer = rVer;
            return this;
        }

        /**
         * Unlike the other setters, this one takes an int and stores its decimal text, so once it
         * is called the field is never null. For example, vPos(3) stores "3" and vPos(-1) stores
         * "-1".
         */
        public Builder vPos(int vPos) {
            this.vPos = String.valueOf(vPos);
            return this;
        }

        public Builder mData(String mData) {
            this.mData = mData;
            return this;
        }

        public Builder cid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder rcType(String rcType) {
            this.rcType = rcType;
            return this;
        }

        public Builder rcTag(String rcTag) {
            this.rcTag = rcTag;
            return this;
        }

        public Builder mId(String mId) {
            this.mId = mId;
            return this;
        }

        public Builder mType(String mType) {
            this.mType = mType;
            return this;
        }

        public Builder ext(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder cpid(String cpid) {
            this.cpid = cpid;
            return this;
        }

        public Builder cpn(String cpn) {
            this.cpn = cpn;
            return this;
        }


        /**
         * Each call creates a new parameter from the builder's current fields, so one builder can
         * produce several payloads. Setter calls made later do not change payloads that were
         * already built.
         */
        public ExposureEventParameter build() {
            return new ExposureEventParameter(rVer, vPos, mData, cid,
                    rcType, rcTag, mId, mType, ext, cpid, cpn);
        }
    }
}
