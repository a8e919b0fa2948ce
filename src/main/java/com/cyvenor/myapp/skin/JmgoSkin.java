/*
 * Provides the alternate look that SkinManage picks for two chip models. Each ISkin getter
 * resolves the _jmgo-suffixed counterpart of a DefaultSkin resource through the Resources taken at
 * construction, with no caching between calls. Unlike DefaultSkin, the title text and the main
 * background have resources of their own rather than sharing them with the detail view.
 */
package com.cyvenor.myapp.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cyvenor.myapp.R;

public class JmgoSkin implements ISkin {

    private Context mContext;

    /**
     * Read by every getter and taken once from the Context in the constructor.
     */
    private Resources mResources;

    public JmgoSkin(Context context) {
        this.mContext = context;
        this.mResources = context.getResources();
    }

    @Override
    public Drawable getBackBgDrawable() {
        return mResources.getDrawable(R.drawable.icon_title_back_jmgo);
    }

    @Override
    public Drawable getClearFinishDrawable() {
        return mResources.getDrawable(R.drawable.icon_clear_finish_jmgo);
    }

    @Override
    public Drawable getInstallInfoDrawable() {
        return mResources.getDrawable(R.drawable.icon_install_info_jmgo);
    }

    @Override
    public Drawable getLoadingDrawable() {
        return mResources.getDrawable(R.drawable.icon_loading_white_jmgo);
    }

    @Override
    public Drawable getFeedBackDrawable() {
        return mResources.getDrawable(R.drawable.icon_feedback_jmgo);
    }

    @Override
    public int getMainBgColor() {
        // C_BG_E2E4E5 differs from the detail background C_131729_JMGO, while DefaultSkin gives
        // both backgrounds one color.
        return mResources.getColor(R.color.C_BG_E2E4E5);
    }

    @Override
    public int getTitleTvColor() {
        // C_TITLE_TV is used only here, while getUninstallTvColor and getDetailTvColor share
        // C_99FFFFFF_JMGO, so the title text can differ from both.
        return mResources.getColor(R.color.C_TITLE_TV);
    }

    @Override
    public Drawable getClearBtnDrawable() {
        // Shares selector_app_install_bg_jmgo with getUninstallBtnDrawable, so changing it
        // restyles both buttons.
        return mResources.getDrawable(R.drawable.selector_app_install_bg_jmgo);
    }

    @Override
    public int getClearBtnColor() {
        // getClearBtnColor and getItemTvColor read separate selector color resources, so button
        // text and item text are tuned separately.
        return mResources.getColor(R.color.selector_app_item_text_color_60_jmgo);
    }

    @Override
    public int getItemTvColor() {
        return mResources.getColor(R.color.selector_app_item_text_color_60_99_jmgo);
    }

    @Override
    public Drawable getItemBgDrawable() {
        // Same shape as getItemNormalDrawable, so the item background matches its unfocused state.
        return mResources.getDrawable(R.drawable.shape_stroke_normal_jmgo);
    }

    @Override
    public Drawable getItemMenuFocusDrawable() {
        return mResources.getDrawable(R.drawable.shape_stroke_focused_uninstall_jmgo);
    }

    @Override
    public Drawable getItemFocusDrawable() {
        return mResources.getDrawable(R.drawable.shape_stroke_focused_seleted_jmgo);
    }

    @Override
    public Drawable getItemNormalDrawable() {
        return mResources.getDrawable(R.drawable.shape_stroke_normal_jmgo);
    }

    @Override
    public Drawable getPopWindowDrawable() {
        // The popup window, sub-view and item each use their own _jmgo resource; only the item
        // uses a selector.
        return mResources.getDrawable(R.drawable.shape_normal_radius_2_solid_e7e7e8_jmgo);
    }

    @Override
    public Drawable getPopSubViewDrawable() {
        return mResources.getDrawable(R.drawable.shape_focused_radius_2_solid_ffd9dbe2_jmgo);
    }

    @Override
    public Drawable getPopItemDrawable() {
        return mResources.getDrawable(R.drawable.selector_app_item_bg_jmgo);
    }

    @Override
    public int getUninstallBgColor() {
        return mResources.getColor(R.color.C_FC07070E_JMGO);
    }

    @Override
    public int getUninstallTvColor() {
        return mResources.getColor(R.color.C_99FFFFFF_JMGO);
    }

    @Override
    public Drawable getUninstallBtnDrawable() {
        return mResources.getDrawable(R.drawable.selector_app_install_bg_jmgo);
    }

    @Override
    public int getDetailBgColor() {
        return mResources.getColor(R.color.C_131729_JMGO);
    }

    @Override
    public int getDetailTvColor() {
        return mResources.getColor(R.color.C_99FFFFFF_JMGO);
    }

    @Override
    public int getDetailItemBgColor() {
        return mResources.getColor(R.color.C_171B2D_JMGO);
    }
}
