/*
 * Builds the parameters of a click report with act "mclick" and a fixed bid. The Builder collects
 * optional fields, and its builder method passes them to the private constructor. The constructor
 * puts each field only when StringUtils.equalsNull does not flag it, so an omitted value leaves
 * its key out of the request. Unlike the other report types, this class fills its entries in the
 * constructor and does not override combineParams. The common fields are therefore added only when
 * the inherited BaseReportParameter.combineParams is called on the result.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.core.StringUtils;

public class ClickEventParameter extends BaseReportParameter {
    private static final String BID_VALUE = "3.1.21";
    private static final String CLICK_VALUE = "mclick";
    private final String actKey = "act";
    private final String bidKey = "bid";
    private final String verKey = "ver";
    private final String vposKey = "vpos";
    private final String hposKey = "hpos";
    private final String mdataKey = "mdata";
    private final String cidKey = "cid";
    private final String moduleIdKey = "mId";
    private final String moduleTypeKey = "mtype";
    private final String rcTypeKey = "rcType";
    private final String rcTagKey = "rcTag";
    private final String extKey = "ext";

    private String cpidKey = "cpid";
    private String cpnKey = "cpn";
    private String aidKey = "aid";

    /**
     * All thirteen arguments are strings passed by position. Builder.builder must keep exactly
     * this order, because swapping two arguments sends values under the wrong keys with no compile
     * error.
     */
    private ClickEventParameter(String ver, String vPos, String hPos, String mData, String cid,
                                String moduleId, String moduleType, String rcType, String rcTag, String ext, String cpid, String cpn, String aid) {
        // act and bid are put on every instance; every other key depends on its argument.
        put(actKey, CLICK_VALUE);
        put(bidKey, BID_VALUE);
        // A value flagged by StringUtils.equalsNull is skipped, so the key is missing rather than
        // empty. This differs from the filterEmptyField approach used by the other report types.
        if (!StringUtils.equalsNull(ver)) {
            put(verKey, ver);
        }
        if (!StringUtils.equalsNull(vPos)) {
            put(vposKey, vPos);
        }
        if (!StringUtils.equalsNull(hPos)) {
            put(hposKey, hPos);
        }
        if (!StringUtils.equalsNull(mData)) {
            put(mdataKey, mData);
        }
        if (!StringUtils.equalsNull(cid)) {
            put(cidKey, cid);
        }
        if (!StringUtils.equalsNull(moduleId)) {
            put(moduleIdKey, moduleId);
        }
        if (!StringUtils.equalsNull(moduleType)) {
            put(moduleTypeKey, moduleType);
        }

        // rcType, rcTag, ext, cpid, cpn and aid follow the same rule: they are put only when
        // present.
        if (!StringUtils.equalsNull(rcType)) {
            put(rcTypeKey, rcType);
        }

        if (!StringUtils.equalsNull(rcTag)) {
            put(rcTagKey, rcTag);
        }

        if (!StringUtils.equalsNull(ext)) {
            put(extKey, ext);
        }
        if (!StringUtils.equalsNull(cpid)) {
            put(cpidKey, cpid);
        }
        if (!StringUtils.equalsNull(cpn)) {
            put(cpnKey, cpn);
        }
        if (!StringUtils.equalsNull(aid)) {
            put(aidKey, aid);
        }
    }

    public static class Builder {
        private String ver;
        private String vPos;
        private String hPos;
        private String mData;
        private String cid;
        private String moduleId;
        private String moduleType;
        private String rcType;
        private String rcTag;
        private String ext;
        private String cpid;
        private String cpn;
        private String aid;

        public Builder ver(String ver) {
            this.ver = ver;
            return this;
        }

        /**
         * Positions are taken as ints and stored as decimal text, so vPos(3) stores "3". A
         * position that is never set stays null and is left out.
         */
        public Builder vPos(int vPos) {
            this.vPos = String.valueOf(vPos);
            return this;
        }

        public Builder hPos(int hPos) {
            this.hPos = String.valueOf(hPos);
            return this;
        }

        /**
         * The argument is named reportData but is sent under the mdata key.
         */
        public Builder mData(String reportData) {
            mData = reportData;
            return this;
        }

        public Builder cid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder moduleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        public Builder moduleType(String moduleType) {
            this.moduleType = moduleType;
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

        public Builder aid(String aid) {
            this.aid = aid;
            return this;
        }

        /**
         * Named builder rather than build. Each call creates a new parameter object from the
         * current builder values, so the same builder can produce several objects.
         */
        public ClickEventParameter builder() {
            return new ClickEventParameter(ver, vPos, hPos, mData, cid, moduleId, moduleType, rcType, rcTag, ext, cpid, cpn, aid);
        }

    }
}
