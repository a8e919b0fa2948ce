/*
 * Launcher-clearing contract; bundle holds its implementing class's full name.
 */
package com.cyvenor.setting.common.api;

public interface ISystemApi {
    String bundle = "com.cyvenor.setting.common.api.implement.SystemApi";

    public void clearDefaultLauncher();

    public void clearLauncher();
}
