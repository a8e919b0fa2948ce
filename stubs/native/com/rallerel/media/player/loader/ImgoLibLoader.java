/*
 * Stand-in for the player's native library loader (device-side .so files, not in the tree).
 * No native library exists here, so the loader reports the player libraries as not loaded and
 * the controller stays on the system player (type 0).
 */
package com.rallerel.media.player.loader;

public class ImgoLibLoader {
    private static final ImgoLibLoader INSTANCE = new ImgoLibLoader();

    public static ImgoLibLoader getInstance() {
        return INSTANCE;
    }

    public boolean isAllPlayerLibLoaded() {
        return false;
    }
}
