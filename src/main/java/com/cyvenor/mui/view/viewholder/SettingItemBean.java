package com.cyvenor.mui.view.viewholder;

/**
 * A row of the feedback screens: the settings' SettingItemBean (title, type, sub-body, sort,
 * enable, click listener) under the name mui.view uses.
 */
public class SettingItemBean extends com.cyvenor.setting.ui.base.bean.SettingItemBean {

    public SettingItemBean(String title, int type) {
        super(title, type);
    }
}
