/*
 * Describes a live-stream playback error as six string fields that are fixed once built. Callers
 * fill a Builder through chained calls and finish with build, which copies the collected values
 * into a new object. The object exposes only getters, so its fields cannot change through its
 * public methods afterwards.
 */
package com.cyvenor.tv.sdk.reporter.bean;

/**
 * @ClassName LiveErrorObject
 */
public class LiveErrorObject {
    private String pt;
    private String lcid;
    private String sourceid;
    private String streamid;
    private String ln;
    private String liveid;

    /**
     * Private, so instances come only from Builder.build.
     */
    private LiveErrorObject() {

    }

    public String getPt() {
        return pt;
    }

    public String getLcid() {
        return lcid;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getStreamid() {
        return streamid;
    }

    public String getLn() {
        return ln;
    }

    public String getLiveid() {
        return liveid;
    }

    /**
     * Each build method stores its argument and returns the same builder for chaining; a field
     * that is never set stays null.
     */
    public static class Builder {
        private String pt;
        private String lcid;
        private String sourceid;
        private String streamid;
        private String ln;
        private String liveid;

        public Builder buildPt(String pt) {
            this.pt = pt;
            return this;
        }
        
        public Builder buildLCid(String lcid) {
            this.lcid = lcid;
            return this;
        }

        public Builder buildSourceId(String sourceid) {
            this.sourceid = sourceid;
            return this;
        }
        
        public Builder buildStreamId(String streamid) {
            this.streamid = streamid;
            return this;
        }
        
        public Builder buildLn(String ln) {
            this.ln = ln;
            return this;
        }

        public Builder buildLiveId(String liveid) {
            this.liveid = liveid;
            return this;
        }
        
        /**
         * Copies the current values, so the builder can be reused and later calls on it leave
         * objects already built untouched.
         */
        public LiveErrorObject build() {
            LiveErrorObject object = new LiveErrorObject();
            object.pt = this.pt;
            object.lcid = this.lcid;
            object.sourceid = this.sourceid;
            object.streamid = this.streamid;
            object.ln = this.ln;
            object.liveid = this.liveid;
            return object;
        }
    }
}
