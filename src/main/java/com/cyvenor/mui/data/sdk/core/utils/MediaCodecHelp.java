package com.cyvenor.mui.data.sdk.core.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Names of the device's video decoders.
 */
public class MediaCodecHelp {

    public static String getH264Decoder() {
        return getDecoder("video/avc");
    }

    public static String getH265Decoder() {
        return getDecoder("video/hevc");
    }

    /**
     * The first decoder that handles the MIME type, or "unknown".
     */
    private static String getDecoder(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info.getName();
                }
            }
        }
        return "unknown";
    }
}
