package com.cyvenor.setting.common.api.implement;

import com.cyvenor.setting.common.api.IWifiApi;
import com.cyvenor.tvos.base.utils.LogEx;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers the hidden WifiManager.ActionListener through a dynamic proxy: the results of connect,
 * save and forget are logged and passed on to the caller's listener, if any.
 */
public class ActionListenerHandler implements InvocationHandler {

    private final String TAG = getClass().getSimpleName();
    private IWifiApi.ActionListener listener;

    public ActionListenerHandler() {
    }

    public ActionListenerHandler(IWifiApi.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onSuccess".equals(method.getName())) {
            LogEx.i(TAG, "onSuccess");
            if (listener != null) {
                listener.onSuccess();
            }
        } else if ("onFailure".equals(method.getName())) {
            LogEx.i(TAG, "onFailure reason:" + (args != null && args.length > 0 ? args[0] : ""));
            if (listener != null) {
                listener.onFailure((Integer) args[0]);
            }
        } else if ("toString".equals(method.getName())) {
            return TAG;
        } else if ("hashCode".equals(method.getName())) {
            return System.identityHashCode(proxy);
        } else if ("equals".equals(method.getName())) {
            return proxy == args[0];
        }
        return null;
    }
}
