/*
 * Creates and releases a Surface for a SurfaceTexture with failures printed instead of thrown:
 * createSurface returns null on error, and releaseSurface ignores null and any exception.
 */
package com.rallerel.media.player.utils;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 *
 * Surface相关的工具类
 */

public class SurfaceUtils {

    private static final String tag = SurfaceUtils.class.getSimpleName();

    public static Surface createSurface(SurfaceTexture st) {
        Surface sf = null;
        try {
            sf = new Surface(st);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sf;
    }

    public static void releaseSurface(Surface sf) {
        if (sf != null) {
            try {
                sf.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
