/*
 * Supplies the common skin. The default background is returned as a color resource id, not a
 * color. The text getters resolve real color ints through the application context on every call.
 * The awards color reuses the story color resource. getSkinType reports SKIN_TYPE_COMMON, matching
 * the factory case that creates this class.
 */
package com.cyvenor.tv.sdk.desktop.view.factory;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.sdk.templateview.R;

public class CommonSkinUI implements ISkinUI {
    public CommonSkinUI() {
    }

    @Override
    public int getDefaultBg() {
        // This is a resource id, not a resolved color, unlike the getters below.
        return R.color.sdk_templeteview_detail_default_bg;
    }

    @Override
    public int getHeadTextColor() {
        return ContextProvider.getApplicationContext().getResources().getColor(R.color.sdk_templateview_detail_head_text_color);
    }

    @Override
    public int getTitleTextColor() {
        return ContextProvider.getApplicationContext().getResources().getColor(R.color.sdk_templeteview_detail_name_text_color);
    }

    @Override
    public int getStoryTextColor() {
        return ContextProvider.getApplicationContext().getResources().getColor(R.color.sdk_templateview_detail_story_text_color);
    }

    @Override
    public int getAwardsTextColor() {
        // Same resource as getStoryTextColor.
        return ContextProvider.getApplicationContext().getResources().getColor(R.color.sdk_templateview_detail_story_text_color);
    }

    @Override
    public int getSkinType() {
        return SkinUIFatory.SKIN_TYPE_COMMON;
    }
}
