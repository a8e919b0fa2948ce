package com.cyvenor.tv.sdk.playerframework.model;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.sdk.playerframework.R;

/**
 * 码流（清晰度）：0 流畅，1 标清，2 高清，3 超清，4 蓝光，9 4K
 */
public class BitStream {
    private BitStream() {
    }

    /**
     * 码流的显示名称，未知码流按高清显示
     */
    public static String getString(int stream) {
        int strId;
        switch (stream) {
        case 0:
            strId = R.string.sdkplayer_bitstream_low;
            break;
        case 1:
            strId = R.string.sdkplayer_bitstream_standard;
            break;
        case 3:
            strId = R.string.sdkplayer_bitstream_super;
            break;
        case 4:
            strId = R.string.sdkplayer_bitstream_blue;
            break;
        case 9:
            strId = R.string.sdkplayer_bitstream_4k;
            break;
        default:
            strId = R.string.sdkplayer_bitstream_high;
            break;
        }
        return ContextProvider.getApplicationContext().getString(strId);
    }
}
