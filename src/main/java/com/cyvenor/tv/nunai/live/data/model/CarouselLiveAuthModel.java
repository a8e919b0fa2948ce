package com.cyvenor.tv.nunai.live.data.model;

import java.util.List;

/** Answer of the live auth: the CDN dispatch url and the programmes to play. */
public class CarouselLiveAuthModel {
    private String url;
    private String npuk;
    private List<PlayListBean> play_list;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNpuk() {
        return npuk;
    }

    public void setNpuk(String npuk) {
        this.npuk = npuk;
    }

    public List<PlayListBean> getPlay_list() {
        return play_list;
    }

    public void setPlay_list(List<PlayListBean> play_list) {
        this.play_list = play_list;
    }

    public static class PlayListBean {
        private String id;
        private String part_id;
        private String source_id;
        private String url;
        private String play_time;
        private String end_time;
        private String duration;
        private String drmFlag;
        private String drmToken;
        private String drmCid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPart_id() {
            return part_id;
        }

        public void setPart_id(String part_id) {
            this.part_id = part_id;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPlay_time() {
            return play_time;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDrmFlag() {
            return drmFlag;
        }

        public void setDrmFlag(String drmFlag) {
            this.drmFlag = drmFlag;
        }

        public String getDrmToken() {
            return drmToken;
        }

        public void setDrmToken(String drmToken) {
            this.drmToken = drmToken;
        }

        public String getDrmCid() {
            return drmCid;
        }

        public void setDrmCid(String drmCid) {
            this.drmCid = drmCid;
        }
    }
}
