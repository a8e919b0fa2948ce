/*
 * Skin contract: a default background, four text colors, and the skin type constant.
 */
package com.cyvenor.tv.sdk.desktop.view.factory;

public interface ISkinUI {
    public int getDefaultBg();
    public int getHeadTextColor();
    public int getTitleTextColor();
    public int getStoryTextColor();
    public int getAwardsTextColor();
    public int getSkinType();
}
