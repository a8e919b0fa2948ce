/*
 * Holds the parsed data of one video ad: one media file description and one QR code address, on
 * top of what BaseAdTab holds. The setters are package-private, so only code in this parse package
 * fills an instance, and code elsewhere can only read it through the getters. MediaFile is filled
 * the same way and describes the single media file: its type, its width and height, and its
 * address. Both toString methods print every field, and the outer one labels its output
 * "VideoAdInfo".
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

/**
 * 视频类广告Model
 */
public class VideoAdTab extends BaseAdTab {
    /**
     * Holds a single media file, not a list, and stays null until setMediaFile is called.
     */
    private MediaFile mediaFile;
    /**
     * Stays null until the parser calls setQrCodeUrl.
     */
    private String qrCodeUrl;

    void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    void setMediaFile(MediaFile mediaFiles) {
        this.mediaFile = mediaFiles;
    }


    /**
     * 二维码地址
     *
     * @return 二维码地址
     */
    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    /**
     * 媒体文件
     *
     * @return 媒体文件
     */
    public MediaFile getMediaFile() {
        return mediaFile;
    }

    @Override
    public String toString() {
        return "VideoAdInfo{" +
                "mediaFile=" + mediaFile +
                ", qrCodeUrl='" + qrCodeUrl + '\'' +
                '}';
    }

    /**
     * A static nested class, so a MediaFile holds no reference to the VideoAdTab that owns it.
     */
    public static class MediaFile{
        private String type;
        /**
         * width and height are 0 when the parser never sets them.
         */
        private int width;
        private int height;
        private String url;

        void setType(String type) {
            this.type = type;
        }

        void setWidth(int width) {
            this.width = width;
        }

        void setHeight(int height) {
            this.height = height;
        }

        void setUrl(String url) {
            this.url = url;
        }

        /**
         * 广告类型
         *
         * @return 广告类型
         */
        public String getType() {
            return type;
        }

        /**
         * 广告宽度
         *
         * @return 广告宽度
         */
        public int getWidth() {
            return width;
        }

        /**
         * 广告高度
         *
         * @return 广告高度
         */
        public int getHeight() {
            return height;
        }

        /**
         * 广告地址
         *
         * @return 广告地址
         */
        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "MediaFile{" +
                    "type='" + type + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
