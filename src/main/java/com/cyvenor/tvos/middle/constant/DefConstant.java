/*
 * Names the launcher package and the activity classes for its home and feedback screens, plus the
 * string tab_model.
 */
package com.cyvenor.tvos.middle.constant;

public class DefConstant {
    public static final String TAB_MODEL = "tab_model";

    public static final String TVOS_LAUNCHER_PACKAGE = "com.cyvenor.mgui";

    /**
     * Each nested class pairs one package with a fully qualified activity class name, and all
     * three package constants hold the same value.
     */
    public static class FeedBackUI{
        public static final String PACKAGE_NAME = "com.cyvenor.mgui";
        public static final String LAUNCHER_NAME = "com.cyvenor.mui.feedbackui.activity.FeedbackActivity";
    }

    public static class TVOS_LAUNCHER {
        public static final String PACKAGE_NAME = "com.cyvenor.mgui";
        public static final String LAUNCHER_NAME = "com.cyvenor.mui.home.HomeActivity";
    }

}
