/*
 * Constants for the jumper utilities: integer launch-mode codes 0 to 5, two method-name strings,
 * separator tokens and a parameter key, plus a static holder for a list of class names that init
 * fills and getClassNames reads.
 */
package com.cyvenor.tv.lib.jumper.util;

import java.util.List;

public class CommonConstants {

    public static final int LAUNCH_MODE_FOR_BROADCAST = 0;
    public static final int LAUNCH_MODE_FOR_ACTION = 1;
    public static final int LAUNCH_MODE_FOR_URI = 2;
    public static final int LAUNCH_MODE_FOR_CLASS = 3;
    public static final int LAUNCH_MODE_FOR_PKG_NAME = 4;
    public static final int LAUNCH_MODE_FOR_COMMON_ACTION = 5;

    public static final String METHOD_GET_JURI_NAMES = "getJUriNames";
    public static final String METHOD_GET_JMETHOD_NAMES = "getJMethodNames";


    public static final String BURROW_PARAMS_NAME = "key";
    public static final String SPLITS = "/";
    public static final String NAME_SPLITS = "##";
    public static final String POINT = ".";

    /**
     * This is null until init runs. init stores the caller's list reference itself, so later
     * changes to that list show through getClassNames.
     */
    private static List<String> mClassNames;

    /**
     * 保存注解处理类的类名
     *
     * @param classNames 注解处理类名
     */
    public static void init(List<String> classNames) {
        CommonConstants.mClassNames = classNames;
    }

    public static List<String> getClassNames() {
        return mClassNames;
    }

}
