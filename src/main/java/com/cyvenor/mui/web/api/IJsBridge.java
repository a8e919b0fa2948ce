/*
 * Calls that page scripts can make into the app, implemented by both the bridge proxy and its
 * implementation.
 */
package com.cyvenor.mui.web.api;

public interface IJsBridge {

    String _execAndroidFunc(String funName, String params);

    void _setCallbackResult(int index, String value);

    void sendIntent(String actionType, String info);

    void sendApkDownload(String bean);

    boolean isNull();
}
