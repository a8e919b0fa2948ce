package com.cyvenor.tv.base.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：键值都是字符串的map。子类在combineParams中放入各自的参数，发送前由网络实现调用；
 * buildParameter生成GET的查询串或POST的请求体。
 */
public class MgtvBaseParameter extends HashMap<String, String> {

    /**
     * 组装参数，发送前调用一次，返回参数本身
     */
    public MgtvBaseParameter combineParams() {
        return this;
    }

    /**
     * 设置键值对，值取toString，null保持null
     *
     * @return 原先存储在key中的值，如果没有，则为null
     */
    public String put(String key, Object obj) {
        return put(key, obj == null ? null : obj.toString());
    }

    /**
     * 生成 key=value&key=value 形式的字符串，值按UTF-8编码，null值作空串
     */
    public String buildParameter() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
