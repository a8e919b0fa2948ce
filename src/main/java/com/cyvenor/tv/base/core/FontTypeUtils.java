/*
 * Lazily loads two font files from the system fonts directory as Typeface objects and caches each
 * in its own static field. When a file is absent, Typeface.DEFAULT is cached instead. Each getter
 * checks the file only while its field is still null.
 */
package com.cyvenor.tv.base.core;

import android.graphics.Typeface;

import java.io.File;

/**
 * Font type utils.<br>
 */

public final class FontTypeUtils {

    private static final String LIGHT_FACE_FILE_PATH = "/system/fonts/NotoSansHans-Light.otf";
    private static final String BOLD_FACE_FILE_PATH = "/system/fonts/NotoSansHans-Medium.otf";

    private static Typeface sFontLightFace;

    private static Typeface sFontBoldFace;

    /**
     * Get Font Light Face
     *
     * @return Typeface
     */

    public static Typeface getFontLightFace() {
        if (null == sFontLightFace) {
            File typefaceLight = new File(LIGHT_FACE_FILE_PATH);
            // A missing file caches the default typeface, so the file is not checked again on
            // later calls.
            if (!typefaceLight.exists()) {
                sFontLightFace = Typeface.DEFAULT;
            } else {
                sFontLightFace = Typeface.createFromFile(typefaceLight);
            }
        }

        return sFontLightFace;
    }

    /**
     * Get Font Bold Face
     *
     * @return Typeface
     */

    public static Typeface getFontBoldFace() {
        if (null == sFontBoldFace) {
            File typefaceBold = new File(BOLD_FACE_FILE_PATH);
            if (!typefaceBold.exists()) {
                sFontBoldFace = Typeface.DEFAULT;
            } else {
                sFontBoldFace = Typeface.createFromFile(typefaceBold);
            }
        }
        return sFontBoldFace;
    }
}
