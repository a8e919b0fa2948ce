/*
 * Holds how a list draws its focused child: a spacing mode and whether side shadows are drawn.
 * Values are assembled through the nested Builder, and builder fields that are never set give a
 * null mode and no shadow.
 */
package com.cyvenor.tv.sdk.desktop.widget;

public class DisplayOption {

    public enum DisplayMode {
        NORMAL, NEAR, AWAY
    }

    /**
     * 显示模式：默认，重叠，发散
     */
    public DisplayMode mDisplayMode;
    /**
     * 是否显示阴影
     */
    public boolean displayShadow;

    /**
     * Reached only through Builder.build(), which passes the builder's current values.
     */
    private DisplayOption(DisplayMode displayMode, boolean showShadow) {
        mDisplayMode = displayMode;
        displayShadow = showShadow;

    }

    public static class Builder {

        /**
         * 显示模式：默认，重叠，发散
         */
        private DisplayMode displayMode;
        /**
         * 是否显示阴影
         */
        private boolean displayShadow;

        public Builder displayMode(DisplayMode displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder showShadow(boolean showShadow) {
            this.displayShadow = showShadow;
            return this;
        }

        public DisplayOption build() {
            return new DisplayOption(this.displayMode, this.displayShadow);
        }
    }

}
