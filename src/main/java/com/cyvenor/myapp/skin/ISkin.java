/*
 * Defines the theme contract that screens read through SkinManage. Each getter returns either a
 * Drawable or a color int for one UI element, and DefaultSkin and JmgoSkin fill it by resolving
 * resources.
 */
package com.cyvenor.myapp.skin;

import android.graphics.drawable.Drawable;

public interface ISkin {
    Drawable getBackBgDrawable();

    Drawable getClearFinishDrawable();

    Drawable getInstallInfoDrawable();

    Drawable getLoadingDrawable();

    Drawable getFeedBackDrawable();

    /**
     * Color getters return resolved color values, not resource ids.
     */
    int getMainBgColor();

    int getTitleTvColor();

    Drawable getClearBtnDrawable();

    int getClearBtnColor();

    int getItemTvColor();

    Drawable getItemBgDrawable();

    Drawable getItemMenuFocusDrawable();

    Drawable getItemFocusDrawable();

    Drawable getItemNormalDrawable();

    Drawable getPopWindowDrawable();

    Drawable getPopSubViewDrawable();

    Drawable getPopItemDrawable();

    int getUninstallBgColor();

    int getUninstallTvColor();

    Drawable getUninstallBtnDrawable();

    int getDetailBgColor();

    int getDetailTvColor();

    int getDetailItemBgColor();

}
