package com.rallerel.media.player.helper;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * 设备解码器查询
 */
public class MediaCodecHelp {

    /**
     * 是否为 MTK 平台的硬解码器
     */
    public static boolean isMTKMediaCodec() {
        String name = findDecoder("video/avc");
        return name != null && name.toUpperCase().startsWith("OMX.MTK.");
    }

    /**
     * 第一个支持该类型的解码器名称，没有时为 null
     */
    public static String findDecoder(String mimeType) {
        try {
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
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
