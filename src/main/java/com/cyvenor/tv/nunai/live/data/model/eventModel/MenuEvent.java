/*
 * An event carrying one menu-visibility flag; true means show, and it defaults to false.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class MenuEvent extends MessageEvent {
    private boolean mIsShowMenu;

    public boolean isShowMenu() {
        return mIsShowMenu;
    }

    public void setShowMenu(boolean showMenu) {
        mIsShowMenu = showMenu;
    }
}
