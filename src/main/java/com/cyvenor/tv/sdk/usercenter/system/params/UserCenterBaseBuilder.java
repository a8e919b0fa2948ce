/*
 * Starts each builder with a fresh HashMap that subclasses fill and hand to their params object.
 */
package com.cyvenor.tv.sdk.usercenter.system.params;

import java.util.HashMap;
import java.util.Map;

public class UserCenterBaseBuilder {
    protected Map<String, String>  mRequestParams;

    public UserCenterBaseBuilder() {
        mRequestParams = new HashMap<String, String>();
    }
}
