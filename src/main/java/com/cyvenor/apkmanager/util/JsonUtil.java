package com.cyvenor.apkmanager.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    /**
     * The bean, or null when the text is empty or not of that shape.
     */
    public static <T> T parseJsonStringToBean(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            NLog.e("JsonUtil", "parse " + clazz.getSimpleName() + " failed: " + e.getMessage());
        }
        return null;
    }

    public static String toJSONString(Object bean) {
        return JSON.toJSONString(bean);
    }
}
