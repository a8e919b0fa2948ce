/*
 * Describes an on-demand playback error as ten string fields fixed at construction. Values are
 * collected on a Builder through chained calls, then build copies them into a new instance whose
 * public surface is getters only. As in LiveErrorObject, every field is a String, so numeric data
 * such as the play position must be formatted by the caller.
 */
package com.cyvenor.tv.sdk.reporter.bean;

/**
 * @ClassName VodErrorObject
 * @Description 点播错误回传对象
 */
public class VodErrorObject {
    private String ct;
    private String playPos;
    private String pt;
    private String vid;
    private String ovid;
    private String sovid;
    private String plid;
    private String oplid;
    private String soplid;
    private String ln;

    /**
     * Private, so the Builder is the only way to obtain an instance.
     */
    private VodErrorObject(){

    }

    public String getCt() {
        return ct;
    }

    public String getPlayPos() {
        return playPos;
    }

    public String getPt() {
        return pt;
    }

    public String getVid() {
        return vid;
    }

    public String getOvid() {
        return ovid;
    }

    public String getSovid() {
        return sovid;
    }

    public String getPlid() {
        return plid;
    }

    public String getOplid() {
        return oplid;
    }

    public String getSoplid() {
        return soplid;
    }

    public String getLn() {
        return ln;
    }

    /**
     * Holds pending values. Each build method overwrites one field and returns this builder, so
     * calls can be chained in any order, and a repeated call keeps the last value.
     */
    public static class Builder {
        private String ct;
        private String playPos;
        private String pt;
        private String vid;
        private String ovid;
        private String sovid;
        private String plid;
        private String oplid;
        private String soplid;
        private String ln;
        
        public Builder buildCt(String ct) {
            this.ct = ct;
            return this;
        }

        /**
         * Taken as text; the matching key names ct and play_pos appear in ErrorMsgKey as KEY_CT
         * and KEY_PLAY_POS.
         */
        public Builder buildPlayPos(String playPos) {
            this.playPos = playPos;
            return this;
        }

        public Builder buildPt(String pt) {
            this.pt = pt;
            return this;
        }
        
        public Builder buildVid(String vid) {
            this.vid = vid;
            return this;
        }
        
        public Builder buildOvid(String ovid) {
            this.ovid = ovid;
            return this;
        }
        
        public Builder buildSovid(String sovid) {
            this.sovid = sovid;
            return this;
        }
        
        public Builder buildPlid(String plid) {
            this.plid = plid;
            return this;
        }
        
        public Builder buildOplid(String oplid) {
            this.oplid = oplid;
            return this;
        }
        
        public Builder buildSoplid(String soplid) {
            this.soplid = soplid;
            return this;
        }
        
        public Builder buildLn(String ln) {
            this.ln = ln;
            return this;
        }

        /**
         * Fields never set come through as null, and because values are copied, later builder
         * changes do not reach objects already built.
         */
        public VodErrorObject build() {
            VodErrorObject object = new VodErrorObject();
            object.ct = this.ct;
            object.playPos = this.playPos;
            object.pt = this.pt;
            object.vid = this.vid;
            object.ovid = this.ovid;
            object.sovid = this.sovid;
            object.plid = this.plid;
            object.oplid = this.oplid;
            object.soplid = this.soplid;
            object.ln = this.ln;
            return object;
        }
    }
}
