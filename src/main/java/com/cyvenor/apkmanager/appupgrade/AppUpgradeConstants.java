/*
 * Holds the log tag shared by the app upgrade classes.
 */
package com.cyvenor.apkmanager.appupgrade;

public class AppUpgradeConstants
{
    public static final String TAG = "AppUpgrade";
}
