/*
 * Describes one download: source URL, expected MD5 and size, target directory and file names,
 * priority and sequence for ordering, plus result statistics and status. setDefaultConfig fills in
 * a missing key, path and names. The check methods then prepare the directory, validate the URL
 * and remove stale files. compareTo orders requests by priority, then by sequence. Transient
 * fields are dropped when the request is serialized.
 */
package com.cyvenor.apkmanager.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvenor.apkmanager.util.NLog;

import java.io.File;
import java.io.Serializable;
import java.net.URI;

/**
 * 功能描述：存放于队列中的所有下载任务的具体封装类
 *
 */
public class DownloadRequest implements Comparable<DownloadRequest>, Serializable {
    public static final String TAG = "DownloadTask";
    /**
     * 下载地址
     */
    public String downloadUrl = "";
    /**
     * 下载地址回调路径
     */
    public String downBackUrl = "";

    /**
     * 下载大小
     */
    public double size;
    /**
     * md5
     */
    public String md5;

    /**
     * apk versionCode
     */
    public String appVerCode = "";
    /**
     * apk packageName
     */
    public String packageName = "";

    /**
     * 下载的apk的Name
     */
    public String appName = "";

    /**
     * 游戏插件化0   自定版本更新1  图片2 未更新3
     */
    public int downloadType;

    public boolean isManual = true;
    /**
     * 下载优先级：0 -高优先， 1 - 低优先
     */
    public static final int PRORITY_NORMAL = 0;
    public static final int PRORITY_LOW = 1;
    public int mPriority = PRORITY_NORMAL;
    /**
     * 执行排列顺序
     */
    public int mSequence = 0;

    /**
     * Not serialized, so a deserialized request has no downloader until setDownloader is called.
     */
    public transient Downloader mDownloader;

    /**
     * Volatile makes a cancel set on one thread visible to the downloading thread; because it is
     * transient, it reads false after deserialization.
     */
    public transient volatile boolean isCancel = false;


    /**
     * 下载的文件名称,与最后存放在本地的文件名称相同
     */
    public String mFileName;

    /**
     * 临时文件
     */
    public String mTempFileName;

    /**
     * 下载内容要存放在本地的位置
     */
    public String mLocalPath;

    /**
     * 任务key
     */
    public String mKey;

    //────  下载结果统计数据
    public long mFileTotalSize;
    public long mFileDownloadedSize;
    public long mDownloadFinishtime;
    public long mTimeCosts;
    public int mMaxSpeed;

    public DownloadStatus mStatus = DownloadStatus.NEW;

    /**
     * Substrings that mark a response Content-Type as not downloadable; noAcceptContentType
     * matches against them.
     */
    public static final String[] ExceptionContentType = {"text", "html"};

    public Downloader getDownloader() {
        return mDownloader;
    }

    public void setDownloader(Downloader downloader) {
        this.mDownloader = downloader;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public String getFinalFilePath() {
        return mLocalPath + File.separator + mFileName;
    }

    public String getTempFilePath() {
        return mLocalPath + File.separator + mTempFileName;
    }

    /**
     * The key defaults to the URL, so two requests for the same URL share a key.
     */
    protected String generalKey() {
        return downloadUrl;
    }


    /**
     * Only fields that are still empty get filled, so values set by the caller win. The order
     * matters: mFileName must be set before mTempFileName, which is built from it, so "b.apk"
     * gives "b.apk.mg".
     */
    public synchronized void setDefaultConfig(DownloaderConfig config, Context appContext) {
        if (TextUtils.isEmpty(mKey)) {
            mKey = generalKey();
        }

        if (TextUtils.isEmpty(mLocalPath)) {
            mLocalPath = config.mDefaultDownloadPath;
        }

        if (TextUtils.isEmpty(mFileName)) {
            mFileName = urlToName(downloadUrl);
        }

        if (TextUtils.isEmpty(mTempFileName)) {
            mTempFileName = mFileName + ".mg";
        }
    }

    /**
     * 1、检查下载目录是否存在
     *
     * @return
     */
    public boolean checkDownloadPathAndMkDirs() {
        File downoadPath = new File(mLocalPath);
        if (!downoadPath.exists()) {
            // Returns the mkdirs result, so false means the directory could not be created; an
            // existing directory returns true unchanged.
            return downoadPath.mkdirs();
        }

        return true;
    }

    /**
     * 2、检查下载目标文件是否存在
     */
    public void checkDownloadFileAndDelete() {
        File downoadFile = new File(getFinalFilePath());
        if (downoadFile.exists()) {
            downoadFile.delete();
        }
    }

    /**
     * 3、检查下载地址是否合法
     *
     * @return
     */
    public boolean checkUrl() {
        try {
            URI uri = URI.create(downloadUrl);
            // Only the http scheme passes, compared case-insensitively; any other scheme,
            // including https, is logged and rejected. A malformed URL makes URI.create throw,
            // which is caught and also yields false.
            if (!"http".equalsIgnoreCase(uri.getScheme())) {
                NLog.e(TAG, "do not support %s", uri.getScheme());
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 4、获取临时文件当前的下载大小
     *
     * @return
     */
    public long getTempFileSize() {
        File tempFile = new File(getTempFilePath());
        return tempFile.exists() ? tempFile.length() : 0;
    }


    /**
     * 5、重置文件属性（文件大小，下载大小,临时文件）
     */
    public void resetTask() {
        mFileTotalSize = 0;
        mFileDownloadedSize = 0;
        File finalDownoadFile = new File(getFinalFilePath());
        // File.delete returns false for an absent file, so a reset also works on a task that never
        // downloaded anything.
        finalDownoadFile.delete();
        File tempDownloadFile = new File(getTempFilePath());
        tempDownloadFile.delete();
        mMaxSpeed = 0;
        mTimeCosts = 0;
    }

    /**
     * 通过url获取下载文件名称
     *
     * @param url
     * @return
     */
    public static String urlToName(String url) {
        return url.substring(url.lastIndexOf(File.separator) + 1);
    }

    @Override
    public int compareTo(@NonNull DownloadRequest another) {
        // A lower mPriority sorts first, so 0 comes before 1. On equal priority the higher
        // mSequence sorts first: with this.mSequence 5 and another's 3, the result is 3 - 5 = -2,
        // so sequence 5 comes first.
        return mPriority == another.mPriority ?
                another.mSequence - this.mSequence :
                this.mPriority - another.mPriority;
    }


    /**
     * 判断是否为可下载的内容
     */
    public boolean checkContentType(String responceType) {
        // A missing or empty Content-Type is accepted.
        if (TextUtils.isEmpty(responceType)) {
            return true;
        } else {
            return !noAcceptContentType(responceType);
        }
    }

    protected boolean noAcceptContentType(String responceType) {
        boolean isNotAccept = false;
        for (int i = 0; i < ExceptionContentType.length; i++) {
            // This is a plain substring match, so "text/html" and "application/xhtml+xml" are both
            // rejected, while "application/vnd.android.package-archive" passes.
            if (responceType.contains(ExceptionContentType[i])) {
                isNotAccept = true;
                break;
            }
        }
        return isNotAccept;
    }

    @Override
    public String toString() {
        return "DownloadRequest{" +
                "mSequence=" + mSequence +
                ", mPriority=" + mPriority +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
