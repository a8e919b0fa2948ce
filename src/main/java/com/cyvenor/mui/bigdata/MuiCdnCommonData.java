/*
 * Mutable holder for ten string fields of one CDN report record, each short field set from the
 * matching long-named parameter of the full constructor; the no-argument constructor leaves all
 * fields null.
 */
package com.cyvenor.mui.bigdata;

public class MuiCdnCommonData {
    public String f;
    public String h;
    public String l;

    public String b;
    public String t;

    public String pt;
    public String e;

    public String ml;
    public String ex;
    public String cv;

    public MuiCdnCommonData() {
    }


    public MuiCdnCommonData(String flag, String host, String location,
                            String bitrate, String time, String playType, String errorCode,
                            String mianLiu, String extra, String clientVersion) {
        this.f = flag;
        this.h = host;
        this.l = location;
        this.b = bitrate;
        this.t = time;
        this.pt = playType;
        this.e = errorCode;
        this.ml = mianLiu;
        this.ex = extra;
        this.cv = clientVersion;
    }

    /**
     * Copies all ten references field by field, so the source must be non-null; reassigning a
     * field on either object later does not change the other.
     */
    public MuiCdnCommonData(MuiCdnCommonData data) {
        this.f = data.f;
        this.h = data.h;
        this.l = data.l;
        this.b = data.b;
        this.t = data.t;
        this.pt = data.pt;
        this.e = data.e;
        this.ml = data.ml;
        this.ex = data.ex;
        this.cv = data.cv;
    }
}
