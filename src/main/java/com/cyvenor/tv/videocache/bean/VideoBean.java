/*
 * Describes one video for caching: its id, online URL, a playing flag and a cap on how much of it
 * to store. Identity rests on videoId alone, so equals and hashCode agree and beans can key hash
 * collections.
 */
package com.cyvenor.tv.videocache.bean;

import android.text.TextUtils;

/**
 * 视频存储信息描述bean
 */
public class VideoBean {
    private boolean isPlaying;
    private int maxStoreDuration = Integer.MAX_VALUE; //视频最大存储长度，缺省：存储整集视频
    private String videoId;//视频唯一标识
    private String onlineUrl;

    /**
     * 是否正在播放相关的音视频
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getMaxStoreDuration() {
        return maxStoreDuration;
    }

    public void setMaxStoreDuration(int maxStoreDuration) {
        this.maxStoreDuration = maxStoreDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getOnlineUrl() {
        return onlineUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    @Override
    public String toString() {
        // Only the id and URL are printed; the playing flag and duration cap are left out.
        return "VideoBean{" +
                "videoId='" + videoId + '\'' +
                ", onlineUrl='" + onlineUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null && obj instanceof VideoBean) {
            // A null id on one side and an empty id on the other count as equal; a non-empty id
            // matches only the identical string.
            VideoBean other = (VideoBean) obj;
            // 两者videoId都为空时视为相等
            if ((TextUtils.isEmpty(this.videoId) && TextUtils.isEmpty(other.videoId))
                    || (this.videoId != null && this.videoId.equals(other.videoId))) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Null and empty ids both hash to 0, matching equals, which treats them as one identity.
        return TextUtils.isEmpty(videoId) ? 0 : videoId.hashCode();
    }
}
