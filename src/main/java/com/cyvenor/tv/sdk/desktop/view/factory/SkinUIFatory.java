/*
 * Maps a skin type constant to a new ISkinUI implementation and keeps the latest one in a static
 * field.
 */
package com.cyvenor.tv.sdk.desktop.view.factory;

public class SkinUIFatory {

    public static final int SKIN_TYPE_COMMON = 0;
    public static final int SKIN_TYPE_JMGO = 1;

    private static ISkinUI mSkinUI;

    /**
     * Each call builds a new instance and overwrites mSkinUI. Any unknown type falls back to
     * CommonSkinUI.
     */
    public static ISkinUI initSKinUI(int skinType) {
        switch (skinType) {
        case SKIN_TYPE_COMMON:
            mSkinUI = new CommonSkinUI();
            break;
        case SKIN_TYPE_JMGO:
            mSkinUI = new JMGOSkinUI();
            break;
        default:
            mSkinUI = new CommonSkinUI();
        }
        return mSkinUI;
    }
}
