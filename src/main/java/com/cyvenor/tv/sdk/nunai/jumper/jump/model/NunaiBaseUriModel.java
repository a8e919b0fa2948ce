/*
 * Collects key/value pairs parsed from a jump request and turns them into a typed parameter
 * object. Callers feed pairs through setValue. A subclass builds the parameter object in
 * onGetParams, and getParams creates it once and then copies the from and data values onto it.
 */
package com.cyvenor.tv.sdk.nunai.jumper.jump.model;

import android.support.annotation.NonNull;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

import java.util.HashMap;

public abstract class NunaiBaseUriModel<T extends BaseJumpParams> {
    public static final String KEY_DATA = "data";
    private String from;
    private String data;
    private T params;
    private HashMap<String, String> map = new HashMap<>();

    /**
     * 设置参数,不必对参数解析,由泛型自行完成
     */
    public void setValue(String key, String value) {
        if ("from".equals(key)) {
            from = value;
        } else if (KEY_DATA.equals(key)) {
            data = value;
        }
        // Every pair lands in the map, including from and data, and a repeated key overwrites the
        // earlier value.
        map.put(key, value);
    }

    public HashMap<String, String> getMapParams() {
        return map;
    }

    public String getFrom() {
        return from;
    }

    /**
     * 内部处理,处理完的结果作为外部参数返回
     */
    @NonNull
    public abstract T onGetParams();

    /**
     * 默认名称加泛型去获取具体的参数
     */
    public final T getParams() {
        if (params == null) {
            params = onGetParams();
        }
        // Runs on every call, not only the first, so from and data values set after the object was
        // created still reach it.
        if (params != null) {
            //默认赋值
            params.setData(data);
            params.setFrom(from);
        }
        return params;
    }
}
