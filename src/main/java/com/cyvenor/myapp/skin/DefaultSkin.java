/*
 * Supplies the default look of the app screens. Each ISkin getter resolves one fixed drawable or
 * color resource through the Resources taken at construction, and nothing is cached, so every call
 * goes back to Resources. SkinManage returns this skin when the chip-model check does not pick
 * JmgoSkin.
 */
package com.cyvenor.myapp.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cyvenor.myapp.R;

public class DefaultSkin implements ISkin {

    private Context mContext;

    /**
     * Read by every getter and taken once from the Context in the constructor.
     */
    private Resources mResources;

    public DefaultSkin(Context context) {
        this.mContext = context;
        this.mResources = context.getResources();
    }

    @Override
    public Drawable getBackBgDrawable() {
        return mResources.getDrawable(R.drawable.icon_title_back);
    }

    @Override
    public Drawable getClearFinishDrawable() {
        return mResources.getDrawable(R.drawable.icon_clear_finish);
    }

    @Override
    public Drawable getInstallInfoDrawable() {
        return mResources.getDrawable(R.drawable.icon_install_info);
    }

    @Override
    public Drawable getLoadingDrawable() {
        return mResources.getDrawable(R.drawable.icon_loading_white);
    }

    @Override
    public Drawable getFeedBackDrawable() {
        return mResources.getDrawable(R.drawable.icon_feedback);
    }

    @Override
    public int getMainBgColor() {
        // Shares C_131729 with getDetailBgColor, so the main and detail backgrounds always match.
        return mResources.getColor(R.color.C_131729);
    }

    @Override
    public int getTitleTvColor() {
        // C_99FFFFFF is also returned by getUninstallTvColor and getDetailTvColor, so the title,
        // uninstall and detail text change together.
        return mResources.getColor(R.color.C_99FFFFFF);
    }

    @Override
    public Drawable getClearBtnDrawable() {
        // Same selector as getUninstallBtnDrawable, so editing selector_app_install_bg restyles
        // both the clear and uninstall buttons.
        return mResources.getDrawable(R.drawable.selector_app_install_bg);
    }

    @Override
    public int getClearBtnColor() {
        // getClearBtnColor and getItemTvColor read two different selector color resources, so
        // button text and item text are tuned separately.
        return mResources.getColor(R.color.selector_app_item_text_color_60);
    }

    @Override
    public int getItemTvColor() {
        return mResources.getColor(R.color.selector_app_item_text_color_60_99);
    }

    @Override
    public Drawable getItemBgDrawable() {
        // Same shape as getItemNormalDrawable, so an item's background and its unfocused state
        // look alike.
        return mResources.getDrawable(R.drawable.shape_stroke_normal);
    }

    @Override
    public Drawable getItemMenuFocusDrawable() {
        return mResources.getDrawable(R.drawable.shape_stroke_focused_uninstall);
    }

    @Override
    public Drawable getItemFocusDrawable() {
        return mResources.getDrawable(R.drawable.shape_stroke_focused_seleted);
    }

    @Override
    public Drawable getItemNormalDrawable() {
        return mResources.getDrawable(R.drawable.shape_stroke_normal);
    }

    @Override
    public Drawable getPopWindowDrawable() {
        // The popup window, its sub-view and its items each use a separate resource; of the three,
        // only getPopItemDrawable uses a selector.
        return mResources.getDrawable(R.drawable.shape_normal_radius_2_solid_e7e7e8);
    }

    @Override
    public Drawable getPopSubViewDrawable() {
        return mResources.getDrawable(R.drawable.shape_focused_radius_2_solid_ffd9dbe2);
    }

    @Override
    public Drawable getPopItemDrawable() {
        return mResources.getDrawable(R.drawable.selector_app_item_bg);
    }

    @Override
    public int getUninstallBgColor() {
        return mResources.getColor(R.color.C_FC07070E);
    }

    @Override
    public int getUninstallTvColor() {
        return mResources.getColor(R.color.C_99FFFFFF);
    }

    @Override
    public Drawable getUninstallBtnDrawable() {
        return mResources.getDrawable(R.drawable.selector_app_install_bg);
    }

    @Override
    public int getDetailBgColor() {
        return mResources.getColor(R.color.C_131729);
    }

    @Override
    public int getDetailTvColor() {
        return mResources.getColor(R.color.C_99FFFFFF);
    }

    @Override
    public int getDetailItemBgColor() {
        return mResources.getColor(R.color.C_171B2D);
    }
}
