package com.rallerel.media.report.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 把上报实体的公有字段展开为键值表：嵌套实体与 Map 字段平铺，空值跳过。
 */
public class FieldMapper {

    public static HashMap<String, String> toMap(Object bean) {
        HashMap<String, String> map = new HashMap<>();
        put(map, bean);
        return map;
    }

    private static void put(HashMap<String, String> map, Object bean) {
        if (bean == null) {
            return;
        }
        for (Field field : bean.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value;
            try {
                value = field.get(bean);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value == null) {
                continue;
            }
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
            } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                map.put(field.getName(), String.valueOf(value));
            } else {
                put(map, value);
            }
        }
    }
}
