/*
 * Configures Glide when it is built. The memory cache is sized for two screens of pixels and the
 * bitmap pool for three, both through MemorySizeCalculator. Images decode as RGB_565 by default,
 * which uses half the memory of ARGB_8888 per pixel. The TMJL channel alone gets a bounded disk
 * cache in internal storage. Manifest parsing is disabled, so Glide modules declared in the
 * manifest are not loaded.
 */
package com.cyvenor.lib.tv.imageloader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.cyvenor.tv.base.core.AppUtils;

/**
 * 对Glide的初始化设置主要作以下几点:
 * <p>
 * 1>设置内存缓存和BitmapPool缓存大小；
 * 2>TMJL渠道使用内部存储的20m磁盘缓存；
 * 3>DecodeFormat设置成DecodeFormat.PREFER_RGB_565
 */
public final class CustomAppGlideModule extends AppGlideModule {

    private static final String FLAVOR_TMJL = "TMJL";
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes. The L suffix makes the arithmetic long.
     */
    private static final long DISK_CACHE_SIZE_FOR_TMJL = 20 * 1024 * 1024L;
    private static final String DISK_CACHE_NAME = "ImageCache";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置内存缓存以及BitmapPool缓存
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2)
                .setBitmapPoolScreens(3)
                .build();
        //设置内存缓存和BitmapPool缓存大小
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        // The channel is matched ignoring case, so "tmjl" also qualifies. Every other channel
        // keeps Glide's default disk cache.
        if (FLAVOR_TMJL.equalsIgnoreCase(AppUtils.getChannelName())) {
            //设置磁盘缓存为20m，使用内部缓存
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, DISK_CACHE_NAME, DISK_CACHE_SIZE_FOR_TMJL));
        }
        //设置图片显示的质量，默认是PREFER_ARGB_8888
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
