/*
 * Converts raw live error codes into the codes the player uses: several groups of service codes
 * collapse into shared numeric codes, and the kicked-off-line and payment groups map to the named
 * constants.
 */
package com.cyvenor.tv.nunai.live.utils;

public class LiveErrorCodeTransformer {
    public static final String LIVE_USER_KICKED = "userKicked";//用户被挤下线，通用错误码
    public static final String LIVE_NEED_PAY = "needPay";//需要付费，通用错误码

    // Maps a live service error code to the code shown by the player
    public static String transformErrorCode(String errorCode) {
        // errorCode must not be null, since a switch on a null String throws NullPointerException.
        switch (errorCode) {
            case "2040410":
            case "2040331":
            case "2040303":
            case "2040353":
            case "2040332":
            case "2040304":
                return "2010261";
            case "2040354":
                return "2010205";
            case "2040202":
            case "2040209":
                return "2010265";
            //用户被挤下线
            case "2040342":
            case "2040341":
                return LiveErrorCodeTransformer.LIVE_USER_KICKED;
            //需要付费
            case "2040352":
            case "2040348":
            case "2040347":
                return LiveErrorCodeTransformer.LIVE_NEED_PAY;
            // These explicitly listed codes get the same generic result as any unrecognized code.
            case "2040302":
            case "2040321":
            case "2040330":
            case "2040350":
            case "2040355":
            default:
                return "2010204";
        }
    }
}
