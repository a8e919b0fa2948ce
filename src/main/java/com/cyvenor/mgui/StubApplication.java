/*
 * Passes the TVOSApplication class name as a string to HotFixApplication's constructor, so
 * renaming that class means updating this string.
 */
package com.cyvenor.mgui;

import com.cyvenor.nunai.hotfix.app.HotFixApplication;

/**
 * 说明：tinker代理类，StubApplication会通过这个基类得到TVOSApplication。
 */
public class StubApplication  extends HotFixApplication {

    public StubApplication() {
        super("com.cyvenor.mgui.TVOSApplication");
    }
}
