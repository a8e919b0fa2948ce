/*
 * Turns the key-value pairs of a jump URI into a typed params object. Each pair goes through
 * setValue, which keeps from and data and records every pair in a map. getParams builds the
 * subclass's params once and copies data and from onto it on each call.
 */
package com.cyvenor.tv.search.jump.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

import java.util.HashMap;

/**
 * 跳转Uri解析抽象类，所有的Uri都是kv型数据
 *
 */
public abstract class BaseUriModel<T extends BaseJumpParams> {

    public final static String KEY_DATA = "data";

    private String from;
    private String data;

    private T params;
    private HashMap<String, String> map = new HashMap<>();

    public void setValue(String key, String value) {
        if ("from".equals(key)) {
            from = value;
        } else if (KEY_DATA.equals(key)) {
            data = value;
        }
        map.put(key, value);
    }

    /**
     * 获取所有参数的Map
     *
     * @return HashMap
     */
    public HashMap<String, String> getMapParams() {
        // Returns the live map held by this model, so caller edits change it.
        return map;
    }

    public String getFrom() {
        return from;
    }

    final public T getParams() {
        // Built only on the first call, so later subclass values never reach it.
        if(params == null) {
            this.params = onGetParams();
        }
        if(this.params != null) {
            this.params.setData(data);
            this.params.setFrom(from);
        }
        return params;
    }

    @NonNull
    public abstract T onGetParams();
}
