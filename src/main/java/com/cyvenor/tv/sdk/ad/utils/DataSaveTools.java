/*
 * Manages the on-disk cache for boot (splash) ads: the ad list as JSON, downloaded images, and a
 * video directory. A SharedPreferences file maps each task id (derived from an ad URL by
 * DataUtils.getTaskIdByUrl) to its local file path; downloads write to it and cleanup reads it.
 * Every write location is chosen by getCacheFilePath: external storage when it has at least
 * MIN_SPACE_SIZE free, otherwise internal storage, otherwise nothing. Reads try external first and
 * then internal. Image downloads run on a background thread, and their path is recorded only after
 * the file has been written.
 */
package com.cyvenor.tv.sdk.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FileUtils;
import com.cyvenor.tv.base.core.IOUtils;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;
import com.cyvenor.tv.sdk.ad.http.model.BootAdResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * 开屏广告数据保存管理工具类
 */

public class DataSaveTools {

    private static final String TAG = "AdDataSaveTools";

    //最小可存储空间
    private static final long MIN_SPACE_SIZE = 50 * 1024 * 1024;
    // 开屏图片广告数据本地存储文件名
    private static final String BOOT_AD_CACHE_JSON_FILE_NAME = "bootAd.json";
    // 开屏图片广告本地存储相关文件名
    private static final String BOOT_AD_CACHE_SHARED_PREF_FILE_NAME = "boot_ad";
    //开屏图片
    private static final String BOOT_AD_CACHE_IMG_DIR_NAME = "/imgDownloader";
    //开屏视频
    private static final String BOOT_AD_CACHE_VIDEO_DIR_NAME = "/m3u8Downloader";

    /**
     * 对json文件的读写操作，优先判断外部磁盘，不足再判断内部磁盘
     */
    public static void updateBootAdJson(BootAdResult resultBean) {
        // Both copies are deleted first, because getBootAdJson reads external before internal. A
        // stale copy left on the storage not chosen this time could otherwise be read instead of
        // the new one.
        Context context = ContextProvider.getApplicationContext();
        //删除已缓存的文件
        FileUtils.deleteFile(FileUtils.getExternalCacheFile(context, BOOT_AD_CACHE_JSON_FILE_NAME));
        FileUtils.deleteFile(FileUtils.getInternalCacheFile(context, BOOT_AD_CACHE_JSON_FILE_NAME));
        //更新缓存文件
        String path = getCacheFilePath(BOOT_AD_CACHE_JSON_FILE_NAME);
        // A null path means neither storage has enough space. The old copies are already gone, so
        // no ad list is cached.
        if (!StringUtils.equalsNull(path)) {
            try {
                FileUtils.write(JSON.toJSONString(resultBean), path);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write removes the partial file so getBootAdJson never parses truncated
                // JSON.
                FileUtils.deleteFile(path);
            }
        }
    }

    /**
     * 清除开屏广告缓存
     */
    public static void deleteBootAdCache(){
        Context context = ContextProvider.getApplicationContext();
        String[] dirNames = new String[] {BOOT_AD_CACHE_IMG_DIR_NAME,
                BOOT_AD_CACHE_VIDEO_DIR_NAME, BOOT_AD_CACHE_JSON_FILE_NAME};
        // The image directory, the video directory and the JSON file are removed on both storages,
        // since earlier writes may have gone to either one.
        for (String dirName : dirNames) {
            FileUtils.deleteFile(FileUtils.getExternalCacheFile(context, dirName));
            FileUtils.deleteFile(FileUtils.getInternalCacheFile(context, dirName));
        }
        deleteCacheInfoFile();
    }

    /**
     * 清除无效的过期缓存
     * @param resultBean  最新一次拉取到的广告列表
     */
    public static void deleteInvalidBootAdCache(BootAdResult resultBean){
        // Each key is a task id and each value a local path, as written by saveCacheInfo.
        Map<String, ?> cacheMap = SharedPreferenceUtils.getAll(BOOT_AD_CACHE_SHARED_PREF_FILE_NAME);
        if(cacheMap != null && cacheMap.size() > 0) {
            Set<String> sets = cacheMap.keySet();
            for(String cacheId : sets) {
                if(StringUtils.equalsNull(cacheId)) continue;
                boolean isNeedDelete = true;
                // An entry is kept only if some ad in the new result has a URL that maps to the
                // same task id. A null result or null data deletes every entry.
                if (resultBean != null
                        && resultBean.getData() != null) {
                    for(BootAdBean adBean : resultBean.getData()){
                        if(cacheId.equals(DataUtils.getTaskIdByUrl(adBean.getUrl()))){
                            isNeedDelete = false;
                            break;
                        }
                    }
                }
                if(isNeedDelete){
                    Object saveObj = cacheMap.get(cacheId);
                    // Only String values are deleted, so an entry whose value is not a String
                    // stays in the map.
                    if(saveObj instanceof String){
                        String oldFile = (String)saveObj;
                        deleteVideoOrImg(oldFile);
                        deleteCacheInfo(cacheId);
                    }
                }
            }
        }
    }

    /**
     * 删除本地图片/视频文件
     */
    private static void deleteVideoOrImg(String localPath){
        // The suffix check is case-sensitive and matches the names this class writes. Images are
        // single files named taskId + ".jpg". For an .m3u8 path the whole parent directory is
        // deleted, so playlist and segments go together. Any other suffix deletes nothing.
        if(!StringUtils.equalsNull(localPath)){
            //图片文件
            if(localPath.endsWith(DataUtils.IMG_SUFFIX_JPG)){
                FileUtils.deleteFile(localPath);
            }else if(localPath.endsWith(DataUtils.VIDEO_URL_EXT_M3U8)){ //视频文件
                File parentFile = new File(localPath).getParentFile();
                FileUtils.deleteFile(parentFile);
            }
        }
    }

    /**
     * 获取广告json数据，优先判断外部磁盘，不足再判断内部磁盘
     */
    public static BootAdResult getBootAdJson() {
        // Falls back to the internal copy when the external one is missing or fails to parse.
        Context context = ContextProvider.getApplicationContext();
        File file = FileUtils.getExternalCacheFile(context, BOOT_AD_CACHE_JSON_FILE_NAME);
        BootAdResult data = getBootAdJson(file);
        if (data==null) {
            file = FileUtils.getInternalCacheFile(context, BOOT_AD_CACHE_JSON_FILE_NAME);
            data = getBootAdJson(file);
        }
        return data;
    }

    /**
     * Returns null when the file is absent, unreadable or not valid JSON; exceptions are caught,
     * logged and not rethrown.
     */
    private static BootAdResult getBootAdJson(File file) {
        BootAdResult data = null;
        if (file != null && file.exists()) {
            try {
                String jsonStr = FileUtils.read(file.getAbsolutePath());
                data = JSON.parseObject(jsonStr, BootAdResult.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 更新广告数据藏存储
     *
     * @param taskId    根据视频url的md5值
     * @param localPath 视频缓存的本地路径
     */
    public static void saveCacheInfo(String taskId, String localPath) {
        MGLog.d(TAG, "saveCacheInfo. taskId: " + taskId + ",localPath: " + localPath);
        // An empty task id is ignored, so no entry is stored under an empty key.
        if (!StringUtils.equalsNull(taskId)) {
            SharedPreferenceUtils.put(BOOT_AD_CACHE_SHARED_PREF_FILE_NAME, taskId, localPath);
        }
    }

    /**
     * 清空本地缓存
     */
    public static void deleteCacheInfoFile(){
        SharedPreferenceUtils.clearFile(BOOT_AD_CACHE_SHARED_PREF_FILE_NAME);
    }

    /**
     * 删除过期本地缓存
     */
    public static void deleteCacheInfo(String taskId) {
        // Writes null as the path through saveCacheInfo; afterwards getCacheInfo for this id
        // returns its null default unless a new path is saved.
        saveCacheInfo(taskId, null);
    }

    /**
     * 获取广告数据本地缓存
     *
     * @param taskId 根据视频url的md5值
     * @return 本地缓存路径
     */
    public static String getCacheInfo(String taskId) {
        if (!StringUtils.equalsNull(taskId)) {
            // Returns null when nothing is stored for this id.
            String localPath = SharedPreferenceUtils.getString(BOOT_AD_CACHE_SHARED_PREF_FILE_NAME, taskId, null);
            MGLog.d(TAG, "getCacheInfo. taskId: " + taskId + ",localPath: " + localPath);
            return localPath;
        }
        return null;
    }

    /**
     * 开屏广告缓存视频文件夹路径
     */
    public static String getBootAdCacheVideoPath() {
        // May return null when neither storage has 50 MB free.
        return getCacheFilePath(BOOT_AD_CACHE_VIDEO_DIR_NAME);
    }

    /**
     * 下载开屏广告图片
     *
     * @param url     图片下载地址
     * @param taskId  根据视频url的md5值
     */
    public static void downloadImg(final Context context, final String url, final String taskId) {
        // The cache file is named taskId + ".jpg", so both values are required. An existing file
        // skips the download, so the same ad is fetched only once while its file exists.
        if (StringUtils.equalsNull(url) || StringUtils.equalsNull(taskId)) {
            return;
        }
        String imgCachePath = getCacheFilePath(BOOT_AD_CACHE_IMG_DIR_NAME);
        if (!StringUtils.equalsNull(imgCachePath)) {
            final File cacheFile = new File(imgCachePath, taskId + DataUtils.IMG_SUFFIX_JPG);
            if (!cacheFile.exists()) {
                // The fetch and the disk write run off the calling thread, so callers must not
                // expect the file or the cache entry to exist when this method returns.
                ThreadUtils.startRunInSingleThread(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmap(context, url, taskId, cacheFile);
                    }
                });
            }
        }
    }

    private static void saveBitmap(Context context, String url, String taskId, File cacheFile) {
        // Target size is 1920x1080 scaled by the screen factors; with scales of 0.5 the bitmap is
        // requested at 960x540.
        final float w = 1920 * PxScaleCalculator.getInstance().getWidthScale();
        final float h = 1080 * PxScaleCalculator.getInstance().getHeightScale();
        Bitmap bitmap = ImageLoader.get().getImageBitmap(context, url, (int) w, (int) h);
        if (bitmap != null) {
            try {
                FileUtils.makeFilePath(cacheFile);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(cacheFile);
                // Stored as JPEG at quality 100, so deleteVideoOrImg finds the file by its .jpg
                // suffix.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                MGLog.d(TAG, "saveBitmap " + taskId + "," + cacheFile.getAbsolutePath());
                // The path is recorded only after compress and flush finish without an exception,
                // so a failed write leaves no cache entry.
                saveCacheInfo(taskId, cacheFile.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeStream(out);
            }
        }
    }

    /**
     * 获取缓存文件路径，优先外部存储，空间不足再用内部存储
     */
    private static String getCacheFilePath(String fileName) {
        return getCacheFilePath(fileName, MIN_SPACE_SIZE);
    }

    /**
     * Only the chosen storage's free space is checked. The returned path may point to a file or
     * directory that does not exist yet.
     */
    private static String getCacheFilePath(String fileName, long minSpaceSize) {
        Context context = ContextProvider.getApplicationContext();
        File cacheFile = null;
        if (FileUtils.getExternalStorageSpareQuantity() >= minSpaceSize) {
            cacheFile = FileUtils.getExternalCacheFile(context, fileName);
        } else if (FileUtils.getDataSpareQuantity() >= minSpaceSize) {
            cacheFile = FileUtils.getInternalCacheFile(context, fileName);
        }
        return cacheFile == null ? null : cacheFile.getAbsolutePath();
    }
}
