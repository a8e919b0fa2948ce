package com.cyvenor.tv.lib.coreplayer.drm;

/**
 * DRM 内容类型及其媒体源 MIME 类型
 */
public enum ContentTypes {
    HLS("application/vnd.apple.mpegurl"),
    DASH("application/dash+xml"),
    MP4("video/mp4");

    private final String mediaSourceParamsContentType;

    ContentTypes(String mediaSourceParamsContentType) {
        this.mediaSourceParamsContentType = mediaSourceParamsContentType;
    }

    public String getMediaSourceParamsContentType() {
        return mediaSourceParamsContentType;
    }
}
