package com.cyvenor.setting.common.api.implement;

import com.cyvenor.tvos.base.utils.LogEx;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers the hidden WifiManager.ActionListener through a dynamic proxy: the results of connect,
 * save and forget are logged.
 */
public class ActionListenerHandler implements InvocationHandler {

    private final String TAG = getClass().getSimpleName();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onSuccess".equals(method.getName())) {
            LogEx.i(TAG, "onSuccess");
        } else if ("onFailure".equals(method.getName())) {
            LogEx.i(TAG, "onFailure reason:" + (args != null && args.length > 0 ? args[0] : ""));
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
