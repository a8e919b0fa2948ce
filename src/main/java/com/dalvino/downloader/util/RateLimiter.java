/*
 * Lets an event through at most once every 100 ms for the whole process, through one lazily
 * created shared instance. Both methods are synchronized, so concurrent callers cannot both pass
 * in the same interval.
 */
package com.dalvino.downloader.util;

public class RateLimiter {
    private long intervalMillis = 100; // 限制事件的间隔（毫秒）
    private long lastTime; // 上次执行事件的时间
    private static RateLimiter instance = null;
     private RateLimiter() {
     }
    public static synchronized RateLimiter getInstance() {
        if(instance == null) {
            instance = new RateLimiter();
        }
        return instance;
    }

    // 判断事件是否允许执行
    public synchronized boolean allow() {
        long currentTime = System.currentTimeMillis();
        // lastTime starts at 0, so the first call always passes. Example: calls at 1000, 1050 and
        // 1100 ms pass, fail and pass.
        if (currentTime - lastTime >= intervalMillis) {
            lastTime = currentTime;
            return true;
        }
        return false;
    }
}
