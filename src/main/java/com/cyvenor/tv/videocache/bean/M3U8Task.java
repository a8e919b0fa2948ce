package com.cyvenor.tv.videocache.bean;

/**
 * 一个视频的下载任务，下载成功后带有本地M3U8
 */
public class M3U8Task {
    private final VideoBean bean;
    private M3U8 m3u8;

    public M3U8Task(VideoBean bean) {
        this.bean = bean;
    }

    public VideoBean getBean() {
        return bean;
    }

    public M3U8 getM3U8() {
        return m3u8;
    }

    public void setM3U8(M3U8 m3u8) {
        this.m3u8 = m3u8;
    }

    @Override
    public String toString() {
        return "M3U8Task{bean=" + bean + ", m3u8=" + m3u8 + "}";
    }
}
