/*
 * Gives the whole process one gateway to stored download records, through an ORMLite DAO keyed by
 * the entry's id string. The single instance is created lazily and keeps one database helper, and
 * each method fetches the DAO from that helper on every call. All methods except findById are
 * synchronized on the instance, so saves, lookups and deletes from different threads run one at a
 * time. Errors never reach callers: lookups return null, saveOrUpdate returns false and delete2
 * simply returns.
 */
package com.dalvino.downloader;

import android.content.Context;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.util.ErrorLog;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class DownloadDbManager {

    private static DownloadDbManager instance = null;
    private DownloadDbHelper dbHelper;

    static DownloadDbManager getInstance(Context context) {
        // The outer check skips locking once the manager exists; the inner check stops two threads
        // that both passed the outer check from each building a manager.
        if (instance == null) {
            synchronized (DownloadDbManager.class) {
                if (instance == null) {
                    instance = new DownloadDbManager(context);
                }
            }
        }
        return instance;
    }

    private DownloadDbManager(Context context) {
        dbHelper = new DownloadDbHelper(context);
    }

    DownloadEntry findById(String downloadID) {
        // Stays null when no row has this id or when the query throws.
        DownloadEntry info = null;
        try {
            Dao<DownloadEntry, String> dao = dbHelper.getDao(DownloadEntry.class);
            info = dao.queryForId(downloadID);
        } catch (Exception e) {
            ErrorLog.log(e.getMessage());
        }
        return info;
    }

    protected synchronized ArrayList<DownloadEntry> findAll() {
        List<DownloadEntry> infos = null;
        ArrayList<DownloadEntry> downloads = null;
        try {
            Dao<DownloadEntry, String> dao = dbHelper.getDao(DownloadEntry.class);
            infos = dao.queryForAll();
            // The cast holds only if the DAO returns an ArrayList; any other List type raises
            // ClassCastException, which is caught, so the method returns null.
            downloads = (ArrayList<DownloadEntry>) infos;
        } catch (Exception e) {
            ErrorLog.log(e.getMessage());
        }
        return downloads;
    }

    synchronized void save(DownloadEntry entry) {
        // The boolean from saveOrUpdate is dropped, so callers of save cannot tell a failed write.
        saveOrUpdate(entry);
    }

    synchronized DownloadEntry findByUrl(String url) {
        DownloadEntry info = null;
        try {
            Dao<DownloadEntry, String> dao = dbHelper.getDao(DownloadEntry.class);
            // Matches the "url" column exactly; when several rows share a URL, only the first
            // returned is used.
            List<DownloadEntry> entryList = dao.queryForEq("url", url);
            info = entryList != null && entryList.size() > 0 ? entryList.get(0) : null;
            return info;
        } catch (SQLException e) {
        }
        return info;
    }

    synchronized boolean saveOrUpdate(DownloadEntry info) {
        try {
            Dao<DownloadEntry, String> dao = dbHelper.getDao(DownloadEntry.class);
            // Inserts when no row has this entry's id, otherwise overwrites that row.
            dao.createOrUpdate(info);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    synchronized DownloadStatus getStatus(String id) {
        DownloadEntry entry = findById(id);
        // An id with no stored row is reported as idle, the same default a new entry has.
        return entry != null ? entry.status : DownloadStatus.idle;
    }

    /**
     * 删除下载记录
     */
    synchronized void delete2(DownloadEntry info) {
        try {
            Dao<DownloadEntry, String> dao = dbHelper.getDao(DownloadEntry.class);
            dao.delete(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
