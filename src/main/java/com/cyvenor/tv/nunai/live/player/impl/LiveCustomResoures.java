/*
 * Points the player framework's menu at this module's resources: one layout each for menu items,
 * tabs and the buffer view, plus two-entry arrays of icon and text color ids.
 */
package com.cyvenor.tv.nunai.live.player.impl;

import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;

public class LiveCustomResoures extends ICustomResources {
    @Override
    public int getMenuItemViewIds() {
        return R.layout.ottlive_os_menu_item_view;
    }

    @Override
    public int getMenuTabViewIds() {
        return R.layout.ottlive_os_menu_tab_view;
    }

    /**
     * Both entries name the same drawable, and each call builds a new array.
     */
    @Override
    public int[] getMenuItemSelectIconIds() {
        return new int[]{R.drawable.ottlive_os_menu_selected_icon, R.drawable.ottlive_os_menu_selected_icon};
    }

    @Override
    public int[] getMenuItemTextColorIds() {
        return new int[]{R.color.ottlive_white, R.color.ottlive_shallow_white};
    }

    @Override
    public int getBufferViewId() {
        return R.layout.ottlive_os_menu_buffer_layout;
    }
}
