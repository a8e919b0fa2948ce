/*
 * Base for MuiLruCache values; savetime holds the expiry in epoch milliseconds.
 */
package com.cyvenor.mui.bigdata.cache;

public class SaveTimeBean {

    public boolean isCache;

    /**
     * 缓存到期时间（毫秒）
     */
    public long savetime = 0;
}
