/*
 * Maps a network error type to the string code used in error reports, with a missing network
 * connection taking priority over the given type.
 */
package com.cyvenor.tv.sdk.reporter;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.NetWorkUtils;

/**
 * Usage : 错误码转换类
 */

public class ErrorCodeTransformer {

    /**
     * Checked in the same switch as the network error types and mapped to 2010207.
     */
    public static final int TYPE_APP_START_TIMEOUT_ERROR = 101;

    /**
     * Usage : 网络错误码转换成上报用错误码
     * 网络不可用或错误类型7  错误码2010206
     * 错误类型-1、2~6        错误码2010203
     * 错误类型1              错误码2010205
     * 启播超时               错误码2010207
     * 其他                   错误码2010101
     *
     * @param errType 错误码
     * @return 上报用错误码
     */
    public static String transformNetErrorCode(int errType) {
        // No network overrides errType: for example, type 1 gives 2010206 when offline but 2010205
        // when online.
        if (!NetWorkUtils.isNetAvailable(ContextProvider.getApplicationContext())) {
            return "2010206";
        } else {
            switch (errType) {

                case -1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    return "2010203";

                case TYPE_APP_START_TIMEOUT_ERROR:
                    return "2010207";

                case 7:
                    return "2010206";
                case 1:
                    return "2010205";

                // Unlisted types, such as 0, fall through to 2010101.
                default:
                    return "2010101";
            }
        }
    }
}
