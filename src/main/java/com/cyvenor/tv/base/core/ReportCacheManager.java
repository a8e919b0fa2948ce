package com.cyvenor.tv.base.core;

/**
 * Keeps the page the user came from (its name fpn, id fpid, play type fpt), which the next page
 * sends with its reports. A page sets it as it is left.
 */
public class ReportCacheManager {

    private static final ReportCacheManager sInstance = new ReportCacheManager();

    private volatile FromPageInfo mFromPageInfo = new FromPageInfo.Builder().build();

    public static ReportCacheManager getInstance() {
        return sInstance;
    }

    /**
     * Null is ignored and keeps the last page.
     */
    public void setFromPageInfo(FromPageInfo info) {
        if (info != null) {
            mFromPageInfo = info;
        }
    }

    public String getFpn() {
        return mFromPageInfo.fpn;
    }

    public String getFpid() {
        return mFromPageInfo.fpid;
    }

    public String getFpt() {
        return mFromPageInfo.fpt;
    }

    /**
     * No page of this tree records a from-page area, so there is none to send.
     */
    public String getFpa() {
        return null;
    }

    public static class FromPageInfo {
        private final String fpn;
        private final String fpid;
        private final String fpt;

        private FromPageInfo(Builder builder) {
            fpn = builder.fpn;
            fpid = builder.fpid;
            fpt = builder.fpt;
        }

        public static class Builder {
            private String fpn;
            private String fpid;
            private String fpt;

            public Builder buildFpn(String fpn) {
                this.fpn = fpn;
                return this;
            }

            public Builder buildFpid(String fpid) {
                this.fpid = fpid;
                return this;
            }

            public Builder buildFpt(String fpt) {
                this.fpt = fpt;
                return this;
            }

            public FromPageInfo build() {
                return new FromPageInfo(this);
            }
        }
    }
}
