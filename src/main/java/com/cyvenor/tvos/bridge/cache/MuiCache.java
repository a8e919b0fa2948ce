package com.cyvenor.tvos.bridge.cache;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The launcher's file cache: mui.bigdata's MuiCache over the directory "MuiCache" of the app cache,
 * one instance per process, strings stored under a key.
 */
public class MuiCache extends com.cyvenor.mui.bigdata.cache.MuiCache {
    private static final int MAX_SIZE = 1000 * 1000 * 50;
    private static final int MAX_COUNT = Integer.MAX_VALUE;

    private MuiCache(File cacheDir) {
        super(cacheDir, MAX_SIZE, MAX_COUNT);
    }

    public static MuiCache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "MuiCache");
        String key = dir.getAbsolutePath() + myPid();
        synchronized (mInstanceMap) {
            com.cyvenor.mui.bigdata.cache.MuiCache cache = mInstanceMap.get(key);
            if (!(cache instanceof MuiCache)) {
                cache = new MuiCache(dir);
                mInstanceMap.put(key, cache);
            }
            return (MuiCache) cache;
        }
    }

    public void put(String key, String value) {
        File file = mCache.newFile(key);
        FileWriter out = null;
        try {
            out = new FileWriter(file);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mCache.put(file);
        }
    }
}
