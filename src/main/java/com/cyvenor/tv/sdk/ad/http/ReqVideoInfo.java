/*
 * Video part of an ad request: a wrapper holding one ReqMediaInfo, which GetLiveAdInfoParameter
 * and GetVodAdInfoParameter serialize to JSON for the "v" parameter.
 */
package com.cyvenor.tv.sdk.ad.http;

/**
 * 请求广告的videoInfo实体类
 */
public class ReqVideoInfo {
    /**
     * Not created by default; getV returns null until setV is called.
     */
    private ReqMediaInfo v;

    public ReqMediaInfo getV() {
        return v;
    }

    /**
     * Keeps the given reference, so later changes to that media object show up when it is
     * serialized.
     */
    public void setV(ReqMediaInfo v) {
        this.v = v;
    }


    /**
     * 视频相关信息
     */
    public static class ReqMediaInfo {
        /**
         * Plain holder of numeric ids and flags plus the file url and release date. It does no
         * checks, so ints left unset stay 0.
         */
        private int id;                 //vid
        private int hid;                //hid
        private int rid;                //rid
        private int subid;              //subid
        /**
         * Starts as an empty string, unlike on_date, which starts null.
         */
        private String url = "";        //文件url
        private String on_date;         //上映时间
        private int clip_type;          //片源类型
        private int vtt;
        /**
         * ispay and ispreview hold flags as ints; nothing in this class limits their values.
         */
        private int ispay;         //是否收费
        private int ispreview;     //是否可以预览

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOn_date() {
            return on_date;
        }

        public void setOn_date(String on_date) {
            this.on_date = on_date;
        }

        public int getClip_type() {
            return clip_type;
        }

        public void setClip_type(int clip_type) {
            this.clip_type = clip_type;
        }

        public int getVtt() {
            return vtt;
        }

        public void setVtt(int vtt) {
            this.vtt = vtt;
        }

        public int getIspay() {
            return ispay;
        }

        public void setIspay(int ispay) {
            this.ispay = ispay;
        }

        public int getIspreview() {
            return ispreview;
        }

        public void setIspreview(int ispreview) {
            this.ispreview = ispreview;
        }

    }
}
