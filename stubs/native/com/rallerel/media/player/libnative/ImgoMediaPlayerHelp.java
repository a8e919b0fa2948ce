/*
 * Stand-in for the JNI player's helper (native library, not in the tree). It only keeps the log
 * value that the controller hands over; nothing native is called.
 */
package com.rallerel.media.player.libnative;

public class ImgoMediaPlayerHelp {
    private static String logValue;

    public static void ImgoLogValueSet(String value) {
        logValue = value;
    }
}
