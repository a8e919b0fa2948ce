/*
 * Holds the key/value pairs of a jump URI and turns them into a typed jump-params object for a
 * page. Writes go through setValue, which subclasses override to store their own keys in fields
 * before this base records the pair in the map and picks out "from" and "data". getParams builds
 * the params object once through onGetParams, then copies data and from onto it.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

import java.util.HashMap;

/**
 * 对应URI数据，封装成对象，供页面转化为参数使用
 * 
 */

public abstract class BaseUriModel<T extends BaseJumpParams> {

    /**
     * 参数包名的key
     */
    public static final String KEY_DATA = "data";

    /**
     * 全部的参数
     */
    private HashMap<String, String> map = new HashMap<String, String>();

    /**
     * 参数包名
     */
    private String data;

    /**
     * 入口标识，知道从哪儿来
     */
    private String from;

    /**
     * 获取到的参数
     */
    private T params;

    /**
     * 设置值，同时记录到全部参数中
     */
    public void setValue(String key, String value) {
        if ("from".equals(key)) {
            from = value;
        } else {
            if (KEY_DATA.equals(key)) {
                data = value;
            }
        }
        // Reached for every key, so the map holds every pair set through setValue.
        map.put(key, value);
    }

    /**
     * 获取参数包名
     */
    public String getData() {
        return data;
    }

    /**
     * 设置参数包名
     */
    public void setData(String data) {
        this.setValue(KEY_DATA, data);
    }

    public final HashMap<String, String> getMapParams() {
        return map;
    }

    public final void setMapParams(HashMap<String, String> map) {
        this.map = map;
    }

    public final void addMapParams(HashMap<String, String> map) {
        if (map != null) {
            // putAll skips setValue, so merged keys reach the map only, not data, from or subclass
            // fields.
            this.map.putAll(map);
        }
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.setValue("from", from);
    }

    public final T getParams() {
        // Built only on the first call, so later changes to subclass fields don't reach the cached
        // object. Data and from are reapplied below on every call.
        if (params == null) {
            params = onGetParams();
        }
        if (params != null) {
            params.setData(data);
            params.setFrom(from);
        }
        return params;
    }

    /**
     * 获取页面参数对象
     */
    @NonNull
    abstract T onGetParams();
}
