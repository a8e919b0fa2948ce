/*
 * Holds the persistent record of one download, which ORMLite maps to the table "downloadentry"
 * with id as the primary key. Every field except totalTimes is a column. The entry carries the
 * URLs, the byte counts, the status and the pause and cancel flags that tasks and workers read and
 * write. Identity depends only on id, through hashCode and equals. reset prepares a restart by
 * clearing the counters and flags and deleting the partly written file.
 */
package com.dalvino.downloader.entities;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;

@DatabaseTable(tableName = "downloadentry")
public class DownloadEntry implements Serializable, Cloneable {
    /**
     * Primary key used by queryForId, createOrUpdate and delete; hashCode and equals also depend
     * on it.
     */
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String name; //应用名称

    @DatabaseField
    public String url;

    @DatabaseField
    public String reurl;

    @DatabaseField
    public String reurl2;

    @DatabaseField
    public String tempurl;

    @DatabaseField
    public int currentLength = 0; //当前下载大小

    @DatabaseField
    public int totalLength = 0;

    @DatabaseField
    public int streamLength;

    /**
     * Defaults to idle, the same value DownloadDbManager.getStatus returns for a missing row.
     */
    @DatabaseField
    public DownloadStatus status = DownloadStatus.idle;

    @DatabaseField
    public boolean isSupportRange;

    @DatabaseField
    public int percent;

    /**
     * Percentage from 0 to 100, computed in DownloadTask2.onProgress from currentLength over
     * totalLength.
     */
    @DatabaseField
    public double progress;

    @DatabaseField
    public String packName;

    @DatabaseField
    public String icon;

    @DatabaseField
    public boolean isPaused = false;

    @DatabaseField
    public boolean isCannceled = false;

    @DatabaseField
    public String md5v; //md5的验证字段

    @DatabaseField
    public int trytimes; // 尝试次数 记录

    @DatabaseField
    public boolean isShowSpaceError;

    @DatabaseField
    public String filePath;

    /**
     * Not annotated, so it is never stored; an entry loaded from the database has 0 here.
     */
    public int totalTimes; //最大的尝试次数
    // 临时记录 不记入数据库

    public DownloadEntry() {
    }
    public DownloadEntry(String id, String url, String downloadName,String icon, String pack,String md5ver, int totalLength,String reurl,String reurl2,String filePath) {
        this.url = url;
        this.id = id;
        this.name = downloadName;
        this.icon = icon;
        this.packName = pack;
        this.totalLength = totalLength;
        this.reurl = reurl;
        this.reurl2 = reurl2;
        this.md5v = md5ver;
        this.filePath = filePath;
    }

    /**
     * Copies only the listed fields, so url, reurl, reurl2, md5v and the flags keep their
     * defaults.
     */
    public DownloadEntry(DangbeiDownEntry entry) {
        this.id = entry.id;
        this.name = entry.name;
        this.icon = entry.icon;
        this.packName = entry.packName;
        this.totalLength = entry.totalLength;
        this.filePath = entry.filePath;
        this.currentLength = entry.currentLength;
        this.status = entry.status;
        this.progress = entry.progress;
    }

    // 克隆对象方法
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the String and status fields are shared with the
        // original.
        return super.clone();
    }

    @Override
    public int hashCode() {
        // A null id makes this throw NullPointerException.
        return this.id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries count as equal whenever their ids have the same hash code; a null argument
        // throws NullPointerException.
        return obj.hashCode() == this.hashCode();
    }

    public boolean isShowSpaceError() {
        return isShowSpaceError;
    }

    /**
     * Leaves totalLength, progress and status unchanged, so a caller that restarts must set the
     * status itself.
     */
    public void reset() {
        currentLength = 0;
        percent = 0;
        isPaused = false;
        isCannceled = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // The result of delete is ignored, so a file that could not be removed stays on disk
            // without notice.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void setShowSpaceError(boolean showSpaceError) {
        isShowSpaceError = showSpaceError;
    }

    @Override
    public String toString() {
        return "DownloadEntry{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", reurl='" + reurl + '\'' +
                ", reurl2='" + reurl2 + '\'' +
                ", tempurl='" + tempurl + '\'' +
                ", currentLength=" + currentLength +
                ", totalLength=" + totalLength +
                ", streamLength=" + streamLength +
                ", status=" + status +
                ", isSupportRange=" + isSupportRange +
                ", percent=" + percent +
                ", progress=" + progress +
                ", packName='" + packName + '\'' +
                ", icon='" + icon + '\'' +
                ", isPaused=" + isPaused +
                ", isCannceled=" + isCannceled +
                ", md5v='" + md5v + '\'' +
                ", trytimes=" + trytimes +
                ", isShowSpaceError=" + isShowSpaceError +
                ", filePath='" + filePath + '\'' +
                ", totalTimes=" + totalTimes +
                '}';
    }
}
