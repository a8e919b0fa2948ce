/*
 * The object actually registered with the WebView. Each @JavascriptInterface method is reachable
 * from page scripts and forwards, with logging, to a JsBridgeImpl built around the given
 * Java4JsApi.
 */
package com.cyvenor.mui.web.api;

import android.webkit.JavascriptInterface;

import com.cyvenor.mui.web.WebUtils;
import com.cyvenor.tv.base.core.log.MGLog;

public class JsBridgeProxy implements IJsBridge{

    private IJsBridge mImpl;

    public JsBridgeProxy(Java4JsApi java4JsApi){
        mImpl = new JsBridgeImpl(java4JsApi);
    }

    @JavascriptInterface
    @Override
    public String _execAndroidFunc(String funName, String params) {
        // The call runs first and the log line follows it, so the log appears after any work the
        // call did.
        String s = mImpl._execAndroidFunc(funName, params);
        // result may hold user tokens, so it is not logged
        MGLog.i(WebUtils.TAG, "--_execAndroidFunc-->>"
                + "name:" + funName + ","
                + "json:" + params);
        return s;
    }

    @JavascriptInterface
    @Override
    public void _setCallbackResult(int index, String timeStr) {
        MGLog.i(WebUtils.TAG, "---> _setCallbackResult, index: " + index + " ,value: " + timeStr);
        if (mImpl != null) {
            mImpl._setCallbackResult(index, timeStr);
        }
    }

    @JavascriptInterface
    @Override
    public void sendIntent(String actionType, String info) {
        mImpl.sendIntent(actionType, info);
    }

    @JavascriptInterface
    @Override
    public void sendApkDownload(String bean) {
        mImpl.sendApkDownload(bean);
    }

    @JavascriptInterface
    @Override
    public boolean isNull() {
        // True only if no implementation exists, which the constructor never allows, since it
        // always creates one.
        return (mImpl==null);
    }

}
