/*
 * Runs app upgrades one package at a time. addUpgradeQueue queues a package and starts it only at
 * the head. startUpgrade reads its stored upgrade record and either starts a download or hands the
 * record to the IDangbeiUpgrader, and the download and install callbacks advance the queue through
 * scheduleNexUpgradeTask. Status, progress and errors go to listeners through
 * AppUpgradeEventCenter, while mUpgradeList tracks packages in progress so that the success and
 * failure toasts appear only for them. initContenxt must be called first, since the stored context
 * is used for the network, version and download lookups.
 */
package com.cyvenor.apkmanager.appupgrade;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvenor.apkmanager.download.DownloadException;
import com.cyvenor.apkmanager.download.DownloadManager;
import com.cyvenor.apkmanager.download.DownloadRequest;
import com.cyvenor.apkmanager.download.IDownloadListener;
import com.cyvenor.apkmanager.download.IDownloader;
import com.cyvenor.apkmanager.forceupdate.AppUpdateStatus;
import com.cyvenor.apkmanager.forceupdate.IInstallListener;
import com.cyvenor.apkmanager.statistics.AppStatisEvent;
import com.cyvenor.apkmanager.taskflows.TaskManager;
import com.cyvenor.apkmanager.util.ApkUtil;
import com.cyvenor.apkmanager.util.JsonUtil;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.apkmanager.util.NetworkUtil;
import com.cyvenor.apkmanager.util.VersionUtils;
import com.cyvenor.biforst.util.HandlerUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Serialises app upgrades through one queue: only the head package is ever started, and each
 * finish, failure, stop or error hands off to the next queued package.
 */
public class AppUpgradeManager {
    private static final String TAG = "AppUpgradeManager";
    /**
     * Optional handler for records whose download type is "2"; when it is null such records are
     * not started and the queue moves on.
     */
    public IDangbeiUpgrader mIDangbeiUpgrader;
    private Context mContext;
    /**
     * Semicolon-joined names of packages that were already installed when their install began; it
     * chooses which success toast text is shown.
     */
    private volatile String mInstallPkgs = "";
    /**
     * Pending packages in request order; the head is the one being upgraded, and only
     * scheduleNexUpgradeTask removes entries.
     */
    private ArrayDeque<String> mUpgradeQueue = new ArrayDeque<>();
    /**
     * Receives install results from AppInstallTask; both outcomes advance the queue.
     */
    private IInstallListener mInstallListener = new IInstallListener() {
        @Override
        public void onInstallSuccess(String pkgName) {
            // Must run while the package is still in mUpgradeList, because the toast is shown only
            // while isAppUpgrading is true.
            notifyUpgradeSucceed(mContext, pkgName);
            notifyStatusChange(pkgName, AppUpdateStatus.INSTALLED);
            NLog.d(TAG, "onInstallSuccess:  " + pkgName);
            // By this point INSTALLED has already removed the package from mUpgradeList, so the
            // removal below finds nothing to remove.
            scheduleNexUpgradeTask(pkgName);
            removeUpgradePkg(pkgName);
        }

        @Override
        public void onInstallFailed(String pkgName, String errorMsg) {
            NLog.e(TAG, "onInstallFailed ------> : " + pkgName + " error " + errorMsg);
            notifyError(pkgName, errorMsg);
            // No INSTALLERROR status is sent here; notifyError both reports the failure and drops
            // the package from mUpgradeList.
            scheduleNexUpgradeTask(pkgName);
        }
    };
    /**
     * Shared listener for every download this class starts: STOP and ERROR advance the queue, and
     * DOWNLOADED starts the install, which advances it later through mInstallListener.
     */
    private IDownloadListener mDownloadListener = new IDownloadListener() {
        @Override
        public void onDownloadStatusChange(DownloadRequest item) {
            switch (item.mStatus) {
                case NEW:
                case WAITING:
                    notifyStatusChange(item.packageName, AppUpdateStatus.WAITING);
                    break;
                case DOWNLOADING:
                    notifyStatusChange(item.packageName, AppUpdateStatus.DOWNLOADING);
                    break;
                case DOWNLOADED:
                    notifyStatusChange(item.packageName, AppUpdateStatus.DOWNLOADED);
                    handleDownloaded(item);
                    break;
                case STOP:
                    notifyStatusChange(item.packageName, AppUpdateStatus.STOP);
                    scheduleNexUpgradeTask(item.packageName);
                    break;
                case ERROR:
                    notifyStatusChange(item.packageName, AppUpdateStatus.DOWNLOADERROR);
                    scheduleNexUpgradeTask(item.packageName);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDownloadProgress(DownloadRequest item, long downloadSize,
                                       long totalSize, int speed, int maxSpeed, long timeCost) {
            // Percent comes from the request's own byte counts rather than the callback arguments,
            // e.g. 512 of 2048 bytes gives 25; it stays 0 while the total is zero or unknown.
            int downloadProgress = 0;
            if (item != null && item.mFileTotalSize > 0) {
                downloadProgress = (int) (item.mFileDownloadedSize * 100 / item.mFileTotalSize);
            }
            // Clamped so that a downloaded size above the total never reports more than 100.
            if (downloadProgress >= 100) {
                downloadProgress = 100;
            }
            notifyDownloadProgress(item.packageName, downloadProgress);
        }

        @Override
        public boolean acceptItem(DownloadRequest item) {
            return true;
        }

        @Override
        public void onError(DownloadRequest item, DownloadException ex) {
            // Reports the failure but does not advance the queue; only the STOP and ERROR statuses
            // do that.
            notifyError(item.packageName, ex.getMessage());
        }
    };
    /**
     * Packages with an upgrade in progress, without duplicates; this list gates the toasts and
     * isAppUpgrading.
     */
    private List<String> mUpgradeList = new ArrayList<>();
    private AppUpgradeEventCenter mEventCenter = new AppUpgradeEventCenter();

    public static AppUpgradeManager getInstance() {
        return AppUpgradeManagerHolder._Instatnce;
    }

    /**
     * Removes the finished package and starts the new head. A package that is not queued returns
     * early, so repeated callbacks, or downloads started by autoUpgradeApp, cannot advance the
     * queue. Because startUpgrade calls back here when a start fails, failures drain in a chain:
     * with queue [a, b, c] and no network, a is removed and b started, then b is removed and c
     * started, and so on until the queue is empty.
     */
    public void scheduleNexUpgradeTask(String curTaskPkgName) {
        if (!mUpgradeQueue.remove(curTaskPkgName)) {
            return;
        }
        if (!mUpgradeQueue.isEmpty()) {
            String nextPkg = mUpgradeQueue.peek();
            if (!TextUtils.isEmpty(nextPkg)) {
                startUpgrade(nextPkg);
            }

        }
    }

    public void initContenxt(Context context) {
        mContext = context;
    }

    public IDangbeiUpgrader getDangbeiUpgrader() {
        return mIDangbeiUpgrader;
    }

    public void setDangbeiUpgrader(IDangbeiUpgrader upgrader) {
        mIDangbeiUpgrader = upgrader;
    }

    /**
     * 启动一个新的下载任务
     *
     * @param pkg
     */
    public void addUpgradeQueue(String pkg) {
        // WAITING is sent even if the package is already queued, and that status also adds it to
        // mUpgradeList.
        notifyStatusChange(pkg, AppUpdateStatus.WAITING);
        if (!mUpgradeQueue.contains(pkg)) {
            mUpgradeQueue.add(pkg);
        }
        // Only the head is started; a package behind another waits for scheduleNexUpgradeTask,
        // while re-adding the current head starts it again.
        if (pkg.equals(mUpgradeQueue.peek())) {
            startUpgrade(pkg);
        }
    }

    /**
     * 开始升级指定应用
     *
     * @param pkg
     */
    public void startUpgrade(String pkg) {
        NLog.d(TAG, "startUpgrade pkg = " + pkg);
        if (NetworkUtil.isConnected(mContext)) {
            // No download could be started from the record, so the queue skips to the next package
            // without reporting an error.
            if (!startDownloadByAppUpgradList(pkg)) {
                scheduleNexUpgradeTask(pkg);
            }
        } else {
            // The next package is started before the error for this one is reported.
            scheduleNexUpgradeTask(pkg);
            notifyError(pkg, "Network not Connected");
        }
    }

    /**
     * 根据应用升级列表下载
     *
     * @param pkg
     * @return
     */
    private boolean startDownloadByAppUpgradList(String pkg) {
        // True only when a download was actually started; an empty or unparsable record, a
        // download type other than "1" or "2", an unreadable version code or a version that is
        // not newer all give false.
        boolean isStartSuccessd = false;
        String infoStr = AppUpgradeDataHelper.getInstance().getAppUpgradeInfo(pkg);
        if (!TextUtils.isEmpty(infoStr)) {
            // A record that fails to parse yields null and sends no request event.
            AppUpgradeInfo info = JsonUtil.parseJsonStringToBean(infoStr, AppUpgradeInfo.class);
            if (info != null) {
                if ("1".equals(info.getDownType())) {
                    int localVer = VersionUtils.getVersionCode(mContext, pkg);
                    // Only a positive local version code is compared; otherwise nothing starts and
                    // no judgement event is sent.
                    if (localVer > 0) {
                        try {
                            int lineVer = Integer.valueOf(info.getNewAppCode());
                            // Example: newAppCode "105" against local 104 with a URL starts a
                            // manual download and reports "0"; "104", or an empty URL, reports
                            // "1".
                            if (lineVer > localVer && !TextUtils.isEmpty(info.getNewDownUrl())) {
                                isStartSuccessd = true;
                                startDownload(info.getPackName(), info.getNewDownUrl(), info.getNewAppMd5(),
                                        info.getNewAppCode(), info.getAppTitle(), true);
                                AppStatisEvent.getInstance().reportAppJudgEvent("0", info);
                            } else {
                                AppStatisEvent.getInstance().reportAppJudgEvent("1", info);
                            }
                        } catch (NumberFormatException e) {
                            NLog.d(TAG, "startDownloadByAppUpgradList NumberFormatException error");
                        }
                    }
                } else if ("2".equals(info.getDownType())) {
                    NLog.d(TAG, "startDownload by dangbei sdk ");
                    // True here only means that the record was handed to the upgrader; no download
                    // listener is attached on this path.
                    if (mIDangbeiUpgrader != null) {
                        mIDangbeiUpgrader.startAppUpgrader4DangBei(info);
                        isStartSuccessd = true;
                    }
                }

                // Sent whenever the record parsed, whatever the outcome, with "2" as the fourth
                // argument where autoUpgradeApp passes "3".
                AppStatisEvent.getInstance().reportAppRequstEvent(info.getPackName(),
                        info.getAppTitle(),
                        "" + info.getNewAppCode(),
                        "2",
                        info.getDownType(),
                        "0"
                );
            }
        }
        return isStartSuccessd;
    }

    /**
     * 自发服务更新
     *
     * @param info
     */
    public void autoUpgradeApp(AppUpgradeInfo info) {
        // Applies the same version check to a record supplied by the caller, but it never touches
        // the queue, downloads with isManual false, and only logs for type "2".
        if (info != null) {
            NLog.d(TAG, "autoUpgradeApp pkg = " + info.getPackName());
            if ("1".equals(info.getDownType())) {
                int localVer = VersionUtils.getVersionCode(mContext, info.getPackName());
                if (localVer > 0) {
                    try {
                        int lineVer = Integer.valueOf(info.getNewAppCode());
                        if (lineVer > localVer && !TextUtils.isEmpty(info.getNewDownUrl())) {
                            startDownload(info.getPackName(), info.getNewDownUrl(), info.getNewAppMd5(),
                                    info.getNewAppCode(), info.getAppTitle(), false);
                            AppStatisEvent.getInstance().reportAppJudgEvent("0", info);
                        } else {
                            AppStatisEvent.getInstance().reportAppJudgEvent("1", info);
                        }
                    } catch (NumberFormatException e) {
                        NLog.d(TAG, "autoUpgradeApp NumberFormatException error");
                    }
                }
            } else if ("2".equals(info.getDownType())) {
                NLog.d(TAG, "autoUpgradeApp by dangbei sdk ");
            }
            AppStatisEvent.getInstance().reportAppRequstEvent(info.getPackName(),
                    info.getAppTitle(),
                    "" + info.getNewAppCode(),
                    "3",
                    info.getDownType(),
                    "0"
            );
        }
    }

    /**
     * 启动应用下载
     *
     * @param pkg
     * @param url
     * @param md5
     * @param appVerCode
     * @param appName
     * @param isManual   true 用户手动升级  false  自动升级
     */
    public void startDownload(String pkg, String url, String md5, String appVerCode, String appName, boolean isManual) {
        NLog.d(TAG, "startDownload pkg = " + pkg + " md5 = " + md5 + " appVerCode = " + appVerCode);
        IDownloader dowoload = DownloadManager.getInstance(mContext).getDownloader();
        DownloadRequest reRequset = new DownloadRequest();
        reRequset.downloadUrl = url;
        reRequset.packageName = pkg;
        reRequset.appVerCode = appVerCode;
        reRequset.md5 = md5;
        reRequset.appName = appName;
        reRequset.isManual = isManual;
        // The same listener object is added on every call; whether repeated adds are deduplicated
        // depends on the downloader. It is added before the download starts, so it hears its first state.
        dowoload.addDownloadListener(mDownloadListener);
        dowoload.startDownload(reRequset);
    }

    public void stopDownLoad(String pkg) {
        IDownloader dowoload = DownloadManager.getInstance(mContext).getDownloader();
        LinkedList<DownloadRequest> list = (LinkedList<DownloadRequest>) dowoload.getRunningList();
        NLog.d(TAG, "startDownLoadTask getRunningList size  = " + list.size());
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DownloadRequest item = list.get(i);
                NLog.d(TAG, "startDownLoadTask getRunningList item  = " + item.packageName);
                if (item != null) {
                    dowoload.pauseDownload(item);
                }
            }
        }
    }

    public void startInstall(Context context, String pkgName, String appVer, String apkFilePath, boolean isManual) {
        // Records whether the package is already present before the install task runs, so the
        // success toast can tell an update from a new install.
        updataPkgBeforInstall(context, pkgName);
        // Installs started by the caller run on the worker thread; installs that follow a download
        // run on the download thread in executeInstallTask.
        TaskManager.runOnWorkerThread(
                new AppInstallTask(context, pkgName, appVer,
                        isManual,
                        apkFilePath,
                        mInstallListener));
    }

    private void handleDownloaded(DownloadRequest item) {
        NLog.d(TAG, "handleDownloaded = " + item.packageName);
        notifyStatusChange(item.packageName, AppUpdateStatus.INSTALLING);
        executeInstallTask(item.packageName, item);
    }

    private void executeInstallTask(String packageName, DownloadRequest item) {
        updataPkgBeforInstall(mContext, packageName);
        // Without a request there is nothing to install, so INSTALLERROR is reported, which drops
        // the package from mUpgradeList; the queue is not advanced here.
        if (item != null) {
            TaskManager.runOnDownloadThread(new AppInstallTask(mContext, item, mInstallListener));
        } else {
            notifyStatusChange(packageName, AppUpdateStatus.INSTALLERROR);
        }
    }

    public void notifyStatusChange(String pkgName, AppUpdateStatus status) {
        mEventCenter.onDownloadStatusChange(pkgName, status);
        notifyChange4UpgradeList(pkgName, status);
    }

    public void notifyDownloadProgress(String pkgName, int progross) {
        mEventCenter.onDownloadProgress(pkgName, progross);
    }

    public void notifyError(String pkgName, String errorMsg) {
        // The failure toast runs first because it needs the package still in mUpgradeList; removal
        // comes last.
        notifyUpgradFailed(mContext, pkgName);
        mEventCenter.onError(pkgName, errorMsg);
        removeUpgradePkg(pkgName);
    }

    public void addAppUpgradeListener(IAppUpgradeListener appUpgradeListener) {
        mEventCenter.addAppUpgradeListener(appUpgradeListener);
    }

    public void removeAppUpgradeListener(IAppUpgradeListener appUpgradeListener) {
        mEventCenter.removeAppUpgradeListener(appUpgradeListener);
    }


    private void notifyUpgradeSucceed(final Context context, String pkg) {
        // Only packages still in mUpgradeList get a toast; the text depends on what
        // updataPkgBeforInstall recorded before the install.
        if (isAppUpgrading(pkg)) {
            final String appName = VersionUtils.getAppName(context, pkg);
            if (isApkInstalled(pkg)) {
                showToast(mContext, appName + "已更新成功");
            } else {
                showToast(mContext, appName + "安装成功");
            }
        }
    }

    private void notifyUpgradFailed(final Context context, String pkg) {
        if (isAppUpgrading(pkg)) {
            final String appName = VersionUtils.getAppName(context, pkg);
            // Unlike the success path, this checks the current install state on the device rather
            // than mInstallPkgs.
            boolean isInstalled = ApkUtil.isApkInstalled(context, pkg);
            if (isInstalled) {
                showToast(mContext, appName + "更新失败");
            } else {
                showToast(mContext, appName + "安装失败");
            }
        }
    }

    private void showToast(final Context context, final String text) {
        HandlerUtils.runUITask(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void notifyChange4UpgradeList(String pkg, AppUpdateStatus status) {
        // Keeps mUpgradeList in step with status. IDLE through DOWNLOADED add the package and
        // INSTALLING leaves it, while STOP, DOWNLOADERROR, INSTALLERROR and INSTALLED remove it.
        // Only STOP and DOWNLOADERROR show the failure toast, and it must come before removal.
        switch (status) {
            case IDLE:
            case WAITING:
            case DOWNLOADING:
            case DOWNLOADED:
                addUpgradePkg(pkg);
                break;
            case STOP:
            case DOWNLOADERROR:
                notifyUpgradFailed(mContext, pkg);
                removeUpgradePkg(pkg);
                break;
            case INSTALLING:
                break;
            case INSTALLERROR:
            case INSTALLED:
                removeUpgradePkg(pkg);
                break;
            default:
                break;
        }
    }

    private void addUpgradePkg(String pkg) {
        if (!mUpgradeList.contains(pkg)) {
            mUpgradeList.add(pkg);
        }
    }

    private void removeUpgradePkg(String pkg) {
        mUpgradeList.remove(pkg);
    }

    public boolean isAppUpgrading(String pkgName) {
        return mUpgradeList.contains(pkgName);
    }

    private void updataPkgBeforInstall(Context context, String pkg) {
        // Example: installing com.a while it is already present appends "com.a;", while installing
        // a package that is absent deletes its name from the string.
        boolean isInstalled = ApkUtil.isApkInstalled(context, pkg);
        if (isInstalled) {
            mInstallPkgs += pkg;
            mInstallPkgs += ";";
        } else {
            mInstallPkgs = mInstallPkgs.replaceAll(pkg, "");
        }
    }

    private boolean isApkInstalled(String pkg) {
        return mInstallPkgs.contains(pkg);
    }

    /**
     * 单例实现
     */
    public static class AppUpgradeManagerHolder {
        /**
         * Created when the holder class is first initialised, which getInstance triggers; the
         * JVM's class initialisation runs that creation only once.
         */
        public static AppUpgradeManager _Instatnce = new AppUpgradeManager();
    }

}
