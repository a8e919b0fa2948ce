/*
 * Helpers shared by the web layer: a log tag, a fastjson parse of a jump description into
 * BurrowModel, and a value derived from a 32-character key and the device MAC that is cached per
 * key.
 */
package com.cyvenor.mui.web;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.MD5Util;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;

public class WebUtils {

    public static final String TAG = "webTag";

    public static BurrowModel parseWebJumpBean(String data){
        return JSON.parseObject(data, BurrowModel.class);
    }

    /**
     * The last key and the value computed for it; both are static, so the cache is shared by all
     * callers in the process.
     */
    private static String sEncryptKey;
    private static String sH5EncryptValue;

    /**
     * 获取H5Token
     * @param key key
     * @param mac mac
     */
    public static String getH5EncryptValue(String key, String mac) {
        // Empty input, or a key of any length other than 32, gives "", because the substrings
        // below index up to 32.
        if (StringUtils.equalsNull(key) || key.length() != 32 || StringUtils.equalsNull(mac)) {
            return "";
        }

        // The chain below runs only when the key differs from the cached one; a repeated key
        // returns the stored value.
        if (StringUtils.equalsNull(sEncryptKey) || !sEncryptKey.equals(key)) {
            sEncryptKey = key;
            // Three chained lowercase MD5 rounds. Each round hashes mac, then the earlier digests,
            // then an overlapping 16-character slice of the key: characters 0–15, then 8–23, then
            // 16–31.
            String md5First = MD5Util.ency32MD5(mac + sEncryptKey.substring(0, 16)).toLowerCase();
            String md5Second = MD5Util.ency32MD5(mac + md5First + sEncryptKey.substring(8, 24)).toLowerCase();
            sH5EncryptValue = MD5Util.ency32MD5(mac + md5First + md5Second + sEncryptKey.substring(16, 32)).toLowerCase();
        }

        return sH5EncryptValue;
    }
}
