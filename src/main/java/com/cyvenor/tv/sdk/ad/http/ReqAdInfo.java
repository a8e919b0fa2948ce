package com.cyvenor.tv.sdk.ad.http;

/**
 * 请求广告的广告数据实体类, serialized to JSON as the "p" request parameter.
 */
public class ReqAdInfo {
    /**
     * 广告位信息
     */
    private ReqAdPosInfo m;
    /**
     * 用户信息
     */
    private ReqAdUserInfo u;
    /**
     * 设备信息
     */
    private ReqDeviceInfo c;
    /**
     * 额外数据
     */
    private ReqExtraInfo ex;

    public ReqAdPosInfo getM() {
        return m;
    }

    public void setM(ReqAdPosInfo m) {
        this.m = m;
    }

    public ReqAdUserInfo getU() {
        return u;
    }

    public void setU(ReqAdUserInfo u) {
        this.u = u;
    }

    public ReqDeviceInfo getC() {
        return c;
    }

    public void setC(ReqDeviceInfo c) {
        this.c = c;
    }

    public ReqExtraInfo getEx() {
        return ex;
    }

    public void setEx(ReqExtraInfo ex) {
        this.ex = ex;
    }

    /**
     * 广告位基础信息
     */
    public static class ReqAdPosInfo {
        private int p;              //广告位
        private int aid;            //广告位id
        private int allowad;        //是否允许广告
        private String ptype;       //广告位类型

        public int getP() {
            return p;
        }

        public void setP(int p) {
            this.p = p;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public int getAllowad() {
            return allowad;
        }

        public void setAllowad(int allowad) {
            this.allowad = allowad;
        }

        public String getPtype() {
            return ptype;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }
    }

    /**
     * 用户信息
     */
    public static class ReqAdUserInfo {
        private long time;          //轮播开始时间

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * 设备信息, sent as an empty block.
     */
    public static class ReqDeviceInfo {
    }

    /**
     * 额外数据, sent as an empty block.
     */
    public static class ReqExtraInfo {
    }
}
