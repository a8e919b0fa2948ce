/*
 * Copies each query parameter of a uri into a Bundle as a string extra; a null uri gives an empty
 * Bundle.
 */
package com.cyvenor.tv.lib.jumper.burrow.factory;

import android.net.Uri;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;

public class DefaultJumpParam implements IJumpParam {
    @Override
    public Bundle getBundle(Uri uri) {
        Bundle bundles = new Bundle();
        if (uri != null) {
            // 解析并将解析结果放入bundle
            Set<String> keys = uri.getQueryParameterNames();
            if (keys != null) {
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // getQueryParameterNames lists each name once and getQueryParameter returns
                    // only the first value, so for ?a=1&a=2 the Bundle holds a="1".
                    String value = uri.getQueryParameter(key);
                    bundles.putString(key, value);
                }
            }
        }
        return bundles;
    }
}
