package com.cyvenor.nunai.playhistory.core.utils;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;

/**
 *
 * Data  conversion tool method
 */
public final class ObjTransformTools {

    /**
     * Read once by reflection; combineHistory copies exactly these declared fields, so inherited
     * fields are never merged.
     */
    private static Field[] sFields = UnionHistoryBean.class.getDeclaredFields();

    /**
     * ContentValues转UnionHistoryBean
     *
     * @param object transform object
     * @return UnionHistoryBean transform UnionHistoryBean
     */
    public static UnionHistoryBean transformHistoryItem(ContentValues object) {
        return parseContentValue(object, null);
    }

    /**
     * Cursor to UnionHistoryBean
     *
     * @param object transform object
     * @return UnionHistoryBean transform UnionHistoryBean
     */
    public static UnionHistoryBean transformCursorToItem(Cursor object) {
        UnionHistoryBean bean = null;
        // A null or closed cursor gives null; the cursor must already sit on the row to read.
        if (object != null && !object.isClosed()) {
            JSONObject jsonObject = new JSONObject();
            String[] array = object.getColumnNames();
            for (String name : array) {
                int index = object.getColumnIndex(name);
                // Every column is read as a string; fastjson then converts it to each field's type
                // when building the bean.
                String properties = object.getString(index);
                jsonObject.put(name, properties);
            }
            bean = JSON.toJavaObject(jsonObject, UnionHistoryBean.class);
        }
        return bean;
    }

    /**
     * Consolidate update data into entity classes, only update existing fields
     *
     * @param object ContentValues
     * @param bean   UnionHistoryBean
     * @return UnionHistoryBean merged object
     */
    public static UnionHistoryBean combinePropertyToBean(ContentValues object, UnionHistoryBean bean) {
        return parseContentValue(object, bean);
    }

    /**
     * With a null bean a new record is built from the values alone; otherwise the values overwrite
     * the bean's JSON copy.
     */
    private static UnionHistoryBean parseContentValue(ContentValues object, UnionHistoryBean bean) {
        JSONObject jsonObject;
        if (bean == null) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = (JSONObject) JSON.toJSON(bean);
        }
        Set<String> set = object.keySet();
        // An empty ContentValues yields null even when a bean is given, so callers lose the
        // original bean.
        if (set == null || set.size() == 0) {
            return null;
        }
        for (String keyName : set) {
            // Blank keys are skipped; keys that match no bean property are ignored when the JSON
            // is mapped back.
            if (!StringUtils.equalsNull(keyName)) {
                String value = object.getAsString(keyName);
                jsonObject.put(keyName, value);
            }
        }
        return JSON.toJavaObject(jsonObject, UnionHistoryBean.class);
    }

    /**
     * Merge two records, only record modified, no record added
     *
     * @param originBean Modify the original data
     * @param newBean    New data for update
     * @return The new object after the merge
     */
    public static UnionHistoryBean combineHistory(UnionHistoryBean originBean, UnionHistoryBean newBean) {

        // Either null side returns the other object itself, not a copy.
        if (originBean == null) {
            return newBean;
        }

        if (newBean == null) {
            return originBean;
        }

        try {
            for (Field field : sFields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object newValue = field.get(newBean);
                // Only non-null new values overwrite, so a null in newBean never clears a field;
                // primitive fields are never null and always overwrite.
                if (newValue != null) {
                    field.set(originBean, newValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return originBean;
    }
}
