/*
 * Holds a global DEBUG flag that is off unless changed at runtime.
 */
package com.cyvenor.mui.bigdata.crashdata.utils;

public class Constants {
    public static boolean DEBUG = false;
}
