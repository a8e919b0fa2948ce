package com.rallerel.media.player;

/**
 * 媒体流信息
 */
public class MediaMeta {

    public static class StreamMeta {
        public String codecName;
        public long bitrate;
        public int width;
        public int height;
        public int sampleRate;
        public String language;

        public String getCodecName() {
            return codecName;
        }

        public String getBitrate() {
            return bitrate <= 0 ? "N/A" : bitrate < 1000 ? bitrate + " bit/s" : (bitrate / 1000) + " kb/s";
        }

        public String getResolution() {
            return (width <= 0 || height <= 0) ? "N/A" : width + " x " + height;
        }

        public String getSampleRate() {
            return sampleRate <= 0 ? "N/A" : sampleRate + " Hz";
        }
    }
}
