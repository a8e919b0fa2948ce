/*
 * Declares four no-argument callbacks, one per status bar action, for another class to implement.
 */
package com.cyvenor.tvos.launcher.home.statusbar;

public interface IStatusBarActionListener {
    void setNetWorkActivity();
    void usercenterActivity();
    void settingActivity();
    void quitHomeActivity();
}
