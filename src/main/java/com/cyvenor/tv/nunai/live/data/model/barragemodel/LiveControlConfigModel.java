/*
 * Carries icon visibility settings: an untyped list of shown icons and a typed list of hidden
 * icons, each of which holds one description string.
 */
package com.cyvenor.tv.nunai.live.data.model.barragemodel;

import java.util.List;

public class LiveControlConfigModel {

    /**
     * The wildcard element type means callers must cast elements themselves; nothing here limits
     * what they are.
     */
    private List<?> showIcons;
    private List<HiddenIconsBean> hiddenIcons;

    public List<?> getShowIcons() {
        return showIcons;
    }

    public void setShowIcons(List<?> showIcons) {
        this.showIcons = showIcons;
    }

    public List<HiddenIconsBean> getHiddenIcons() {
        return hiddenIcons;
    }

    public void setHiddenIcons(List<HiddenIconsBean> hiddenIcons) {
        this.hiddenIcons = hiddenIcons;
    }

    public static class HiddenIconsBean {
        private String icon_desc;

        public String getIcon_desc() {
            return icon_desc;
        }

        public void setIcon_desc(String icon_desc) {
            this.icon_desc = icon_desc;
        }
    }
}
