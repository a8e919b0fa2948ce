package com.cyvenor.tv.videocache.bean;

/**
 * 已缓存的m3u8：本地播放列表文件，其中的ts分片与它同目录
 */
public class M3U8 {
    private String m3u8FilePath;

    public String getM3u8FilePath() {
        return m3u8FilePath;
    }

    public void setM3u8FilePath(String m3u8FilePath) {
        this.m3u8FilePath = m3u8FilePath;
    }

    @Override
    public String toString() {
        return "M3U8{m3u8FilePath='" + m3u8FilePath + "'}";
    }
}
