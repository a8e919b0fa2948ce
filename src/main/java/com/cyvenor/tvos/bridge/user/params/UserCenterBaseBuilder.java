/*
 * Base for parameter builders: each builder instance owns one mutable map that subclass builders
 * fill before build.
 */
package com.cyvenor.tvos.bridge.user.params;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心
 *
 */
public class UserCenterBaseBuilder {

    protected Map<String, String> mRequestParams = new HashMap<>();

    /**
     * 构造函数
     */
    public UserCenterBaseBuilder() {
    }
}
