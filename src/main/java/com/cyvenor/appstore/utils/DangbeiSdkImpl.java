/*
 * Drives one app upgrade through the downloader's DownloadManager and reports each stage to
 * AppUpgradeManager. startAppUpgrader4DangBei records the target package and numeric import id and
 * registers the shared watcher. It then resumes, installs from, restarts or starts a download task
 * keyed by that id. The watcher receives download updates, forwards progress, maps download states
 * onto AppUpdateStatus values and starts installation once progress reaches 100. All state lives
 * in the singleton's fields, so only the most recent upgrade is tracked, and initContext must run
 * before any upgrade starts.
 */
package com.cyvenor.appstore.utils;

import android.content.Context;
import android.util.Log;

import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DangbeiDownEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeInfo;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeManager;
import com.cyvenor.apkmanager.appupgrade.IDangbeiUpgrader;
import com.cyvenor.apkmanager.forceupdate.AppUpdateStatus;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.apkmanager.util.NetworkUtil;

import java.io.File;

public class DangbeiSdkImpl implements IDangbeiUpgrader {

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class.
     */
    public static class DangbeiSdkImplHolder {
        public static DangbeiSdkImpl _Instatnce = new DangbeiSdkImpl();
    }

    public static DangbeiSdkImpl getInstance() {
        return DangbeiSdkImplHolder._Instatnce;
    }

    private String TAG = "DangbeiSdkImpl";
    /**
     * Static and set only by initContext; every DownloadManager call and the network check depend
     * on it.
     */
    private static Context mContext;
    private File mFileTemp = null;
    /**
     * Latest file path reported by the watcher for the tracked package.
     */
    private String mTempFilePath = null;

    /**
     * Downloader task id as a decimal string; it is parsed with Integer.parseInt wherever a task
     * is looked up, resumed, cancelled or started.
     */
    private String mImportAppId = null;
    private String mPackageName = null;
    /**
     * Last status this class announced; the watcher compares against it so DOWNLOADING is sent
     * only once when progress first goes above zero.
     */
    private AppUpdateStatus mCurrentAppUpdateStatus;
    private AppUpgradeInfo mUpdateInfo;

    public void initContext(Context context) {
        mContext = context;
    }

    @Override
    public void startAppUpgrader4DangBei(AppUpgradeInfo updateinfo) {
        Log.i(TAG, "startAppUpgrader4DangBei enter");
        // Without a context or upgrade info the call returns silently, before any status is sent.
        if (mContext == null || updateinfo == null) return;
        Log.i(TAG, "startAppUpgrader4DangBei");

        // Overwrites the previous target, so watcher updates for an earlier upgrade stop matching.
        mUpdateInfo = updateinfo;

        mPackageName = updateinfo.getPackName();
        mImportAppId = updateinfo.getImportAppId();

        AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.WAITING);
        mCurrentAppUpdateStatus = AppUpdateStatus.WAITING;
        // The temp file is named from the import id, e.g. id "123" gives "123.apk" in cache
        // directory 0.
        mFileTemp = UtilFile.createFile(FileUtil.getFileCachePath(mContext, 0), mImportAppId + ".apk");
        try {
            // The observer is added on every call, and updates for all tasks arrive through
            // mDownloaderWatcher below.
            DownloadManager.getInstance(mContext).addObserver(mDownloaderWatcher);
            // A non-numeric import id throws NumberFormatException here and ends up in the catch
            // block.
            DangbeiDownEntry dangbeiDownEntry = DownloadManager.getInstance(mContext).getTask(Integer.parseInt(mImportAppId));
            if (dangbeiDownEntry != null) {
                // An unfinished task is resumed; a finished one is installed directly if its file
                // still exists, otherwise it is cancelled and downloaded again into mFileTemp.
                if (dangbeiDownEntry.progress < 100) {
                    DownloadManager.getInstance(mContext).resume(Integer.parseInt(mImportAppId));
                } else {
                    File verFile = new File(dangbeiDownEntry.filePath);
                    if (verFile != null && verFile.exists()) {
                        installApp(dangbeiDownEntry.filePath);
                    } else {
                        DownloadManager.getInstance(mContext).cancel(Integer.parseInt(mImportAppId));
                        DownloadManager.getInstance(mContext).startDownLoad(Integer.parseInt(mImportAppId), mFileTemp);
                    }
                }
            } else {
                DownloadManager.getInstance(mContext).startDownLoad(Integer.parseInt(mImportAppId), mFileTemp);
            }
            // Reported once the download or install has been set in motion, not when it finishes.
            ReportDataUtil.reportDownloadEvent(updateinfo, "7");
            Log.i(TAG, "startAppUpgrader4DangBeiend |" + mPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // This cancel parses the id again, so a bad id is ignored here rather than
                // escaping the handler.
                DownloadManager.getInstance(mContext).cancel(Integer.parseInt(mImportAppId));
            } catch (NumberFormatException ignored) {
            }
            AppUpgradeManager.getInstance().notifyStatusChange(updateinfo.getPackName(), AppUpdateStatus.DOWNLOADERROR);
            AppUpgradeManager.getInstance().notifyError(updateinfo.getPackName(), "");
            mCurrentAppUpdateStatus = AppUpdateStatus.DOWNLOADERROR;
            // On failure, the package is handed back to AppUpgradeManager to be tried again later.
            AppUpgradeManager.getInstance().scheduleNexUpgradeTask(updateinfo.getPackName());
            Log.i(TAG, "startAppUpgrader4DangBeiException |" + mPackageName);
        }
    }
    
    /**
     * Turns a waiting or connecting state into a download error only when the device has no
     * network, and swallows any exception.
     */
    private void isNotifyError() {
        try {
            if (!NetworkUtil.isConnected(mContext)) {
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.DOWNLOADERROR);
                AppUpgradeManager.getInstance().notifyError(mPackageName, "");
                mCurrentAppUpdateStatus = AppUpdateStatus.DOWNLOADERROR;
            }
        } catch (Exception e) {

        }
    }


    private void processDownloadError() {
        if (mTempFilePath != null) {
            UtilFile.deleteFile(mTempFilePath);
        }
        if (mImportAppId != null && mContext != null) {
            DownloadManager.getInstance(mContext).cancel(Integer.parseInt(mImportAppId));
        }
    }

    /**
     * Installation is delegated to AppUpgradeManager, using the package and new version code from
     * the stored upgrade info.
     */
    private void installApp(String filePath) {
        if (mUpdateInfo == null || filePath == null) return;
        AppUpgradeManager.getInstance().startInstall(mContext, mUpdateInfo.getPackName(), mUpdateInfo.getNewAppCode(), filePath, false);
    }

    /**
     * A single listener shared by all download tasks; it filters on the tracked package name or
     * import id before acting.
     */
    private DataWatcher mDownloaderWatcher = new DataWatcher() {

        @Override
        public void notifyUpdate(DangbeiDownEntry info) {
            // No upgrade has started yet, so no update can match.
            if (mPackageName == null) return;

            // Progress handling requires a match on package name, ignoring case.
            if (mPackageName.equalsIgnoreCase(info.packName)) {
                mTempFilePath = info.filePath;
                Log.i(TAG, "mDownloaderWatcher.progress" + info.progress);
                if (info.progress > 0) {
                    if (mCurrentAppUpdateStatus != AppUpdateStatus.DOWNLOADING) {
                        AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.DOWNLOADING);
                        mCurrentAppUpdateStatus = AppUpdateStatus.DOWNLOADING;
                    }
                }
                if (info != null) {
                    // Progress is cast to int before it is forwarded.
                    AppUpgradeManager.getInstance().notifyDownloadProgress(mPackageName, (int) info.progress);
                }

                // Reaching 100 starts installation from the file path reported in this update.
                if (info.progress >= 100) {
                    installApp(info.filePath);
                    AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.INSTALLING);
                }
            }
            // State handling runs when either the package name or the task id matches, e.g. id 123
            // with mImportAppId "123" passes even if packName differs.
            if (!mPackageName.equalsIgnoreCase(info.packName) && !String.valueOf(info.id).equals(mImportAppId)) return;
            Log.i(TAG, "mDownloaderWatcher.DownloadStatus" + info.getStatus());
            // Error, paused and cancelled all end as DOWNLOADERROR with a rescheduled upgrade, but
            // only error also sends the download and verify reports.
            if (info.getStatus() == DownloadStatus.error) {
                ReportDataUtil.reportDownloadEvent(mUpdateInfo, "8", "1");
                ReportDataUtil.reportAppVerifyEvent(mUpdateInfo, "9", "1");
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.DOWNLOADERROR);
                AppUpgradeManager.getInstance().notifyError(mPackageName, "");
                mCurrentAppUpdateStatus = AppUpdateStatus.DOWNLOADERROR;
                AppUpgradeManager.getInstance().scheduleNexUpgradeTask(mPackageName);
            } else if (info.getStatus() == DownloadStatus.idle) {
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.IDLE);
                mCurrentAppUpdateStatus = AppUpdateStatus.IDLE;
            } else if (info.getStatus() == DownloadStatus.completed) {
                ReportDataUtil.reportDownloadEvent(mUpdateInfo, "8");
                ReportDataUtil.reportAppVerifyEvent(mUpdateInfo, "9");
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.DOWNLOADED);
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.INSTALLING);
                mCurrentAppUpdateStatus = AppUpdateStatus.INSTALLING;
            } else if (info.getStatus() == DownloadStatus.paused) {
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.DOWNLOADERROR);
                AppUpgradeManager.getInstance().notifyError(mPackageName, "");
                mCurrentAppUpdateStatus = AppUpdateStatus.DOWNLOADERROR;
                AppUpgradeManager.getInstance().scheduleNexUpgradeTask(mPackageName);
            } else if (info.getStatus() == DownloadStatus.cancelled) {
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.DOWNLOADERROR);
                AppUpgradeManager.getInstance().notifyError(mPackageName, "");
                mCurrentAppUpdateStatus = AppUpdateStatus.DOWNLOADERROR;
                AppUpgradeManager.getInstance().scheduleNexUpgradeTask(mPackageName);
            } else if (info.getStatus() == DownloadStatus.waiting) {
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.WAITING);
                mCurrentAppUpdateStatus = AppUpdateStatus.WAITING;
                isNotifyError();
            } else if (info.getStatus() == DownloadStatus.connecting) {
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.WAITING);
                mCurrentAppUpdateStatus = AppUpdateStatus.WAITING;
                isNotifyError();
            } else if (info.getStatus() == DownloadStatus.resumed) {
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.DOWNLOADING);
                mCurrentAppUpdateStatus = AppUpdateStatus.DOWNLOADING;
            } else if (info.getStatus() == DownloadStatus.downloading) {
                AppUpgradeManager.getInstance().notifyStatusChange(mPackageName, AppUpdateStatus.DOWNLOADING);
                mCurrentAppUpdateStatus = AppUpdateStatus.DOWNLOADING;
            }
        }

    };

}
