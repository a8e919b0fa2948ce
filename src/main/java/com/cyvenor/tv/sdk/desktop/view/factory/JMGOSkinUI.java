/*
 * Supplies the JMGO skin. It has the same shape as the common skin but reads the _jmgo variants of
 * each resource. The background is returned as a color resource id, while the text colors are
 * resolved through the application context on each call. The awards color reuses the story color,
 * and getSkinType returns SKIN_TYPE_JMGO.
 */
package com.cyvenor.tv.sdk.desktop.view.factory;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.sdk.templateview.R;

public class JMGOSkinUI implements ISkinUI {
    public JMGOSkinUI() {
    }

    @Override
    public int getDefaultBg() {
        // This is a resource id, not a resolved color.
        return R.color.sdk_templeteview_detail_default_bg_jmgo;
    }

    @Override
    public int getHeadTextColor() {
        return ContextProvider.getApplicationContext().getResources().getColor(R.color.sdk_templateview_detail_head_text_color_jmgo);
    }

    @Override
    public int getTitleTextColor() {
        return ContextProvider.getApplicationContext().getResources().getColor(R.color.sdk_templeteview_detail_name_text_color_jmgo);
    }

    @Override
    public int getStoryTextColor() {
        return ContextProvider.getApplicationContext().getResources().getColor(R.color.sdk_templateview_detail_story_text_color_jmgo);
    }

    @Override
    public int getAwardsTextColor() {
        // Same resource as getStoryTextColor.
        return ContextProvider.getApplicationContext().getResources().getColor(R.color.sdk_templateview_detail_story_text_color_jmgo);
    }

    @Override
    public int getSkinType() {
        return SkinUIFatory.SKIN_TYPE_JMGO;
    }
}
