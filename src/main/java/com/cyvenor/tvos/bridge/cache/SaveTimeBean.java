/*
 * Carries the expiry time, in epoch milliseconds, that MuiLruCache writes and checks.
 */
package com.cyvenor.tvos.bridge.cache;

public class SaveTimeBean {
    public long savetime = 0;
    public boolean isCache;       // 是否通过缓存数据构建
}
