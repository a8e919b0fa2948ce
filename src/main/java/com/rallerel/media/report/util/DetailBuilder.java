package com.rallerel.media.report.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼装错误详情（JSON 文本）
 */
public class DetailBuilder {
    private final JSONObject json = new JSONObject();

    public DetailBuilder put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
