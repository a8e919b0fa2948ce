/*
 * Drives a forced single-app upgrade. updateAppImmediately stores the package, reports REQUSTING
 * and runs QueryUpgradeInfoTask on a worker thread, which answers through onReqSuccess or
 * onReqUpdateFailed. A matching upgrade entry becomes a DownloadRequest placed ahead of running
 * downloads; mDownListener turns downloader events into onUpdateStatusChange calls, and a finished
 * download starts InstallManualTask, whose callbacks report the install result. Status changes for
 * the package held in mForceReqRecode are posted to the main thread to redraw ForceUpdateWindow,
 * and end states hide the window after a delay and clear the stored package. init must run first,
 * since the context, handler and window are created there.
 */
package com.cyvenor.apkmanager.forceupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvenor.apkmanager.download.DownloadException;
import com.cyvenor.apkmanager.download.DownloadManager;
import com.cyvenor.apkmanager.download.DownloadRequest;
import com.cyvenor.apkmanager.download.IDownloadListener;
import com.cyvenor.apkmanager.download.IDownloader;
import com.cyvenor.apkmanager.statistics.AppStatisEvent;
import com.cyvenor.apkmanager.task.InstallManualTask;
import com.cyvenor.apkmanager.task.QueryUpgradeInfoTask;
import com.cyvenor.apkmanager.task.bean.BackUpdateBean;
import com.cyvenor.apkmanager.taskflows.TaskManager;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.apkmanager.util.JsonUtil;
import com.cyvenor.apkmanager.util.Md5Util;
import com.cyvenor.apkmanager.util.NLog;
import com.cyvenor.apkmanager.util.SharePrefUtil;
import com.cyvenor.tvos.volley.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ForceUpdateManager implements IUpdateListener, IInstallListener {

    private static final String TAG = "ForceUpdateManager";

    /**
     * Application context, set once by init; while it is null, executeUpgradeInfoTask(Context)
     * calls init itself.
     */
    private Context mContext;

    /**
     * Created and laid out in init; within this class it is only touched from Runnables posted to
     * mUIHandle.
     */
    private ForceUpdateWindow mForceWindow;

    /**
     * Main-looper handler, so window updates and the delayed re-queue in startDownLoadTask run on
     * the UI thread.
     */
    private Handler mUIHandle;

    //cmd持有
    private Map<String, String> mCmdMap = new HashMap<>();

    //当前单任务强制升级
    private volatile ForceReqRecode mForceReqRecode;

    //任务升级正在更新promgrss 的 pkgName
    private volatile String mHighPriorityPkg = "";

    /**
     * Last status passed to onUpdateStatusChange for any package, not only the forced one; written
     * under the AppUpdateStatus.class lock.
     */
    private AppUpdateStatus mCurrentStatus;

    /**
     * Maps downloader events to AppUpdateStatus values; the same instance is registered again
     * after every download this class starts.
     */
    private IDownloadListener mDownListener = new IDownloadListener() {
        @Override
        public void onDownloadStatusChange(DownloadRequest item) {
            NLog.d(TAG, "IDownloadListener --> onDownloadStatusChange " + item.mStatus);
            // NEW and WAITING both show as WAITING; DOWNLOADED also starts installation through
            // handleDownloaded.
            switch (item.mStatus) {
                case NEW:
                case WAITING:
                    onUpdateStatusChange(AppUpdateStatus.WAITING, item.packageName);
                    break;
                case DOWNLOADING:
                    onUpdateStatusChange(AppUpdateStatus.DOWNLOADING, item.packageName);
                    break;
                case DOWNLOADED:
                    onUpdateStatusChange(AppUpdateStatus.DOWNLOADED, item.packageName);
                    handleDownloaded(item);
                    break;
                case STOP:
                    onUpdateStatusChange(AppUpdateStatus.STOP, item.packageName);
                    break;
                case ERROR:
                    //下载失败 下载备用链接
                    boolean isRetry = retryDownLoadByBackUrl(item);
                    if(!isRetry) {
                        onUpdateStatusChange(AppUpdateStatus.DOWNLOADERROR, item.packageName);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 下载进度
         * @param item
         * @param downloadSize
         * @param totalSize
         */
        @Override
        public void onDownloadProgress(DownloadRequest item, long downloadSize,
                                       long totalSize, int speed, int maxSpeed, long timeCost) {

            // The percentage comes from the request's own size fields rather than the callback
            // parameters, computed in long before the cast: 512 of 2048 bytes gives 51200 / 2048 =
            // 25. An unknown or zero total leaves 0, and values above 100 are clamped.
            int downloadProgress = 0;
            if(item != null && item.mFileTotalSize > 0) {
                downloadProgress = (int)(item.mFileDownloadedSize * 100 / item.mFileTotalSize);
            }
            downloadProgress = downloadProgress >= 100 ? 100 : downloadProgress;
            // Progress ticks are the only calls that pass a non-zero progress; every other status
            // uses 0 through the two-argument overload.
            onUpdateStatusChange(AppUpdateStatus.DOWNLOADING, item.packageName, downloadProgress);
            NLog.d(TAG, "IDownloadListener ------> onDownloadProgress downloadProgress = "
                                                                + downloadProgress);
        }
        
        @Override
        public boolean acceptItem(DownloadRequest item) {
            return true;
        }

        @Override
        public void onError(DownloadRequest item, DownloadException ex) {

            // Same fallback as the ERROR status case: try the backup URL, report DOWNLOADERROR
            // only if no retry was started.
            NLog.e(TAG, "IDownloadListener ------> DownloadException: " + item.packageName + " " + ex.getMessage());
            //下载失败 下载备用链接
            boolean isRetry = retryDownLoadByBackUrl(item);
            if(!isRetry) {
                onUpdateStatusChange(AppUpdateStatus.DOWNLOADERROR, item.packageName);
            }
        }
    };

    /**
     * 通过downBackUrl 重试下载，当前包信息保持不变
     * @param item
     * @return
     */

    public boolean retryDownLoadByBackUrl(DownloadRequest item) {

        // Builds a new request for downBackUrl with an empty backup URL, so a second failure finds
        // no backup and ends in DOWNLOADERROR instead of retrying again. Returns false when item
        // is null or has no backup URL.
        boolean retry = false;
        if(item != null && !TextUtils.isEmpty(item.downBackUrl)) {
            IDownloader dowoload = DownloadManager.getInstance(mContext).getDownloader();
            DownloadRequest reRequset = new DownloadRequest();
            reRequset.downloadUrl = item.downBackUrl;
            reRequset.downBackUrl = "";
            reRequset.packageName = item.packageName;
            reRequset.md5 = item.md5;
            reRequset.isManual = item.isManual;
            reRequset.appName = item.appName;
            dowoload.startDownload(reRequset);
            // The shared listener is added after the start so the retried download keeps feeding
            // onUpdateStatusChange.
            dowoload.addDownloadListener(mDownListener);

            //修改mCmdMap downUrl
            BackUpdateBean bean = new BackUpdateBean();
            bean.setDownUrl(item.downBackUrl);
            bean.setPackName(item.packageName);
            bean.setAppVerCode(item.appVerCode);
            bean.setApkmd5(item.md5);
            bean.setAppName(item.packageName);

            // The stored command for the package is replaced, so executeInstallTask and
            // deleteApkFileByPkg see the backup URL as downUrl from now on.
            String cmd = JsonUtil.toJSONString(bean);
            mCmdMap.put(reRequset.packageName, cmd);
            retry = true;
        }

        return retry;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, which creates the
     * single instance.
     */
    public static class ForceUpdateManagerHolder {
        public static ForceUpdateManager _Instatnce = new ForceUpdateManager();
    }

    public static ForceUpdateManager getInstance() {
        return ForceUpdateManagerHolder._Instatnce;
    }

    private ForceUpdateManager() {}

    public void init(Context context) {
        // Only the first call takes effect; later calls are ignored even with another context. The
        // window is built with the given context, not the application context.
        synchronized (ForceUpdateManager.class) {
            if(mContext == null) {
                mContext = context.getApplicationContext();
                mUIHandle = new Handler(Looper.getMainLooper());
                mForceWindow = new ForceUpdateWindow(context);
                mForceWindow.makeView();

            }
        }

    }

    public ForceUpdateWindow getForceWindow() {
        return mForceWindow;
    }

    @Override
    public void onReqUpdateFailed(String errorMsg) {
        // Reported against mHighPriorityPkg, which is the requested package, or empty after a
        // finished request.
        onUpdateStatusChange(AppUpdateStatus.REQUSTERROR, mHighPriorityPkg);
    }

    /**
     * 处理升级信息请求结果
     * @param updateBeans
     */
    @Override
    public void onReqSuccess(List<BackUpdateBean> updateBeans) {

        // No entries means no upgrade is available: LASTERVERSION is shown and the check is
        // reported with judge code "1".
        if(updateBeans == null || updateBeans.isEmpty()) {
            onUpdateStatusChange(AppUpdateStatus.LASTERVERSION, mHighPriorityPkg);
            AppStatisEvent.getInstance().reportAppRequstEventFailed(mHighPriorityPkg);
            AppStatisEvent.getInstance().reportAppJudgEvent("1",mHighPriorityPkg);
            return;
        }
        // The lock on this covers rewriting mHighPriorityPkg and editing the list.
        synchronized (this) {
            //开启新任务：符合新任务升级
            boolean islasterVersion = true;
            BackUpdateBean mGuiItem = null;
            for (BackUpdateBean item : updateBeans) {
                // Exact match: the download is queued at high priority and the entry removed;
                // break ends the loop right after the removal.
                if (mHighPriorityPkg.equals(item.getPackName())) {

                    startDownLoadTask(item, item.getPackName());
                    updateBeans.remove(item);
                    islasterVersion = false;
                    AppStatisEvent.getInstance().reportAppRequstEvent(item);
                    AppStatisEvent.getInstance().reportAppJudgEvent("0", item);

                    break;
                } else {
                    // mHighPriorityPkg may hold several names joined by ";". contains is a quick
                    // substring test and the split loop confirms an exact member: "a.b;c.d" with
                    // entry "c.d" gives tempPriorPkg "c.d". A single name has no ";", so the loop
                    // is skipped and a partial match starts nothing.
                    if (mHighPriorityPkg.contains(item.getPackName())){
                        String tempPriorPkg = "";
                        String[] pkglist = mHighPriorityPkg.split(";");
                        if(pkglist != null && pkglist.length > 1) {
                            for (String taskPkg : pkglist) {
                                if (item.getPackName().equals(taskPkg)) {
                                    tempPriorPkg = taskPkg;
                                    break;
                                }
                            }
                        }
                        if(!StringUtils.isStringEmpty(tempPriorPkg)) {
                            startDownLoadTask(item, item.getPackName());
                            updateBeans.remove(item);
                            islasterVersion = false;
                            // The priority name narrows to the one matched package so later
                            // callbacks compare against it.
                            mHighPriorityPkg = tempPriorPkg;
                            // The stored forced package is narrowed the same way in memory and in
                            // preferences, so onUpdateStatusChange matches the single name the
                            // downloader reports.
                            if(mForceReqRecode != null && mForceReqRecode.pkgName.contains(tempPriorPkg)) {
                                mForceReqRecode.pkgName = tempPriorPkg;
                                SharePrefUtil.setForceUpdatePkg(mContext, tempPriorPkg);
                            }
                            AppStatisEvent.getInstance().reportAppRequstEvent(item);
                            AppStatisEvent.getInstance().reportAppJudgEvent("0", item);

                            break;
                        }
                    }
                    // Keeps this app's own entry as a fallback upgrade.
                    if(item.getPackName().equals(mContext.getPackageName())) {
                        mGuiItem = item;
                    }
                }
            }

            //当前已是最新版本
            if (islasterVersion) {
                // Reached when no entry matched the requested package(s).
                onUpdateStatusChange(AppUpdateStatus.LASTERVERSION, mHighPriorityPkg);
                AppStatisEvent.getInstance().reportAppRequstEventFailed(mHighPriorityPkg);
                AppStatisEvent.getInstance().reportAppJudgEvent("1", mHighPriorityPkg);
            }

            //SilentInstall
            if(islasterVersion && TextUtils.isEmpty(mHighPriorityPkg)) {
                //UI升级优先级最大
                if(mGuiItem != null) {
                    // This app's own upgrade starts only when nothing matched and no forced
                    // package is pending, as in a background check through
                    // executeUpgradeInfoTask(Context); passing its own name sends it down the
                    // high-priority path.
                    startDownLoadTask(mGuiItem, mGuiItem.getPackName());
                }
            } else {
                // Otherwise this app's entry is dropped from the list; with a null mGuiItem
                // nothing is removed.
                updateBeans.remove(mGuiItem);
            }
        }

    }

    /**
     * 安装回调
     * @param pkgName
     */
    @Override
    public void onInstallSuccess(String pkgName) {

        // For the forced package this shows the finished indicator and, 5 s later, clears the
        // forced state.
        onUpdateStatusChange(AppUpdateStatus.INSTALLED, pkgName);
        NLog.d(TAG, "onInstallSuccess:  " + pkgName);

    }

    /**
     * 安装回调
     * @param pkgName
     * @param errorMsg
     */
    @Override
    public void onInstallFailed(String pkgName, String errorMsg) {
        NLog.e(TAG, "onInstallFailed ------> : " + pkgName + " error " + errorMsg);
        onUpdateStatusChange(AppUpdateStatus.INSTALLERROR, pkgName);
    }

    /**
     * 下载完成后触发安装流程
     * @param item
     */
    private void handleDownloaded(final DownloadRequest item) {

        // Called both from the listener and directly from startDownLoadTask when a verified APK is
        // already cached.
        NLog.d(TAG, "handleDownloaded = " + item.packageName);
        onUpdateStatusChange(AppUpdateStatus.INSTALLING, item.packageName);
        executeInstallTask(item.packageName);
    }

    private void onUpdateStatusChange(AppUpdateStatus status, String packageName) {
        onUpdateStatusChange(status, packageName, 0);
    }

    /**
     * The class-level lock orders calls arriving from downloader, worker and install threads. The
     * window is refreshed only for the package in mForceReqRecode; packageName must then be
     * non-null because equals is called on it.
     */
    private void onUpdateStatusChange(AppUpdateStatus status, String packageName, int progress) {
        synchronized (AppUpdateStatus.class) {
            mCurrentStatus = status;
            NLog.d(TAG, "onUpdateStatusChange packageNamee " + packageName + " status " + status);
            if(mForceReqRecode != null) {
                NLog.d(TAG, "onUpdateStatusChange mForceReqRecode.pkgName  = %s mHighPriorityPkg = %s",
                                                    mForceReqRecode.pkgName, mHighPriorityPkg);
                if(!TextUtils.isEmpty(mForceReqRecode.pkgName) &&  packageName.equals(mForceReqRecode.pkgName)) {
                    NLog.w(TAG, "onUpdateStatusChange refreshFroceWindow " + packageName);
                    mForceReqRecode.upDateStatus = status;
                    // Window calls are posted to the main thread; status, packageName and progress
                    // are captured for the Runnable.
                    mUIHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshFroceWindow(status, packageName, progress);
                        }
                    });
                }
            }
        }
    }

    /**
     * 刷新强制升级窗口状态
     *
     * @param status
     */
    private void refreshFroceWindow(AppUpdateStatus status, String packageName, int progress) {
        // mAppInstallFlag picks the wording: true when the package was already installed at
        // request time (an upgrade), false for a first install; it is set in resetHighPriorityPkg.
        switch (status) {
            case REQUSTING:
            case WAITING:
                mForceWindow.show("等待中", "请保持网络连接");
                mForceWindow.showIndicator(false, false);
                mForceWindow.showProgress(0);
                break;
            case DOWNLOADING:
                if(mAppInstallFlag) {
                    mForceWindow.show("正在下载应用新版本", "请保持网络连接");
                } else {
                    mForceWindow.show("正在下载应用", "请保持网络连接");
                }
                mForceWindow.showIndicator(false, false);
                mForceWindow.showProgress(progress);
                break;
            // DOWNLOADED and INSTALLING show the same install text with progress fixed at 100.
            case DOWNLOADED: {
                if(mAppInstallFlag) {
                    mForceWindow.show("正在安装应用新版本", "请勿关机或断开电源");
                } else {
                    mForceWindow.show("正在安装应用", "请勿关机或断开电源");
                }
                mForceWindow.showProgress(100);
                mForceWindow.showIndicator(false, false);
                break;
            }
            case INSTALLING: {
                if(mAppInstallFlag) {
                    mForceWindow.show("正在安装应用新版本", "请勿关机或断开电源");
                } else {
                    mForceWindow.show("正在安装应用", "请勿关机或断开电源");
                }
                mForceWindow.showProgress(100);
                mForceWindow.showIndicator(false, false);
                break;
            }
            // INSTALLED keeps the current text, shows the finished indicator and hides after 5 s.
            case INSTALLED: {
                if(mAppInstallFlag) {
                }
                mForceWindow.showIndicator(true, true);
                hideWindowDelay(5 * 1000L);
                break;
            }

            // Download failure hides after 2 s, install failure below after 5 s.
            case DOWNLOADERROR:
                if(mAppInstallFlag) {
                    mForceWindow.show("应用升级失败", "请稍后重试");
                } else {
                    mForceWindow.show("应用安装失败", "请稍后重试");
                }
                mForceWindow.showIndicator(false, true);
                hideWindowDelay(2 * 1000L);
                break;
            case INSTALLERROR:
                if(mAppInstallFlag) {
                    mForceWindow.show("应用升级失败", "请稍后重试");
                } else {
                    mForceWindow.show("应用安装失败", "请稍后重试");
                }
                mForceWindow.showIndicator(false, true);
                hideWindowDelay(5 * 1000L);
                break;
            case REQUSTERROR:
                mForceWindow.show("请求失败", "请稍后重试");
                mForceWindow.showIndicator(false, true);
                hideWindowDelay(5 *1000L);
                break;
            case LASTERVERSION:
                mForceWindow.show("应用已是最新版本", "");
                mForceWindow.showIndicator(false, true);
                hideWindowDelay(2 * 1000L);
                break;
            default:
                break;
        }
    }

    private void hideWindowDelay(long mills) {
        // Nothing is scheduled when the window is not showing at call time, and then
        // handleUpdateImmedFinsh does not run here, so the forced package stays stored.
        if(mForceWindow.isShowing) {
            mUIHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleUpdateImmedFinsh();
                    // Checked again because the window may have been hidden during the delay.
                    if(mForceWindow.isShowing()) {
                        mForceWindow.hide();
                    }

                }
            }, mills);
        }
    }

    /**
     * 通过BackupBean构建DownloadRequest
     * @param bean
     * @param highPriorityPkg：静默升级队列正在进行sf.packageName
     */
    private void startDownLoadTask(BackUpdateBean bean, String highPriorityPkg) {

        // Skips the package when an installed copy is at least as new, reuses a cached APK whose
        // MD5 matches, and otherwise queues a download.
        String cmd = JsonUtil.toJSONString(bean);
        NLog.d(TAG, "startDownLoadTask cmd = " + cmd);
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        for (int i = 0; i < infoList.size(); i++) {
            PackageInfo info = infoList.get(i);
            if (info.packageName.equals(bean.getPackName())) {
                int lineVersion = converStrToInt(bean.getAppVerCode());
                // The remote code is compared with the installed versionCode: "105" against
                // installed 104 proceeds. A non-numeric code becomes 0, so any installed copy
                // counts as current.
                if (lineVersion <= info.versionCode) {
                    NLog.d(TAG, "startDownLoadTask return as item exist");
                    return; //App has exist
                } else {
                    NLog.d(TAG, "startDownLoadTask lineVersion > local versionCode");
                }
                break;
            }
        }

        // Recorded before any download so executeInstallTask can find the command for this
        // package.
        mCmdMap.put(bean.getPackName(), cmd);
        NLog.d(TAG, "startDownLoadTask pkg = " + bean.getPackName());
        boolean alreadyDown = false;
        // A cached file is located by download URL and reused only when its MD5 equals the
        // expected one; a mismatching file is deleted and fetched again.
        String apkPath = FileUtil.getDownLoadedApkPathByUrl(mContext, bean.getDownUrl());
        File file = new File(apkPath);
        if (file != null && file.exists()) {
            String md5 = Md5Util.getFileMD5(file);
            if (md5.equals(bean.getApkmd5())) {
                alreadyDown = true;
            } else {
                NLog.d(TAG, "startDownLoadTask md5 error = " + bean.getPackName());
                file.delete();
            }
        }

        DownloadRequest request = new DownloadRequest();
        request.downloadUrl = bean.getDownUrl();
        request.downBackUrl = bean.getDownBackUrl();
        request.packageName = bean.getPackName();
        request.appVerCode = bean.getAppVerCode();
        request.md5 = bean.getApkmd5();
        request.appName = bean.getAppName();
        // installType or updateType "1" forces isManual to false; otherwise isManual keeps the
        // DownloadRequest default.
        if("1".equals(bean.getInstallType()) || "1".equals(bean.getUpdateType())) {
            request.isManual = false;
        }

        if (alreadyDown) {
            // A verified cached APK goes straight to installation without the downloader.
            handleDownloaded(request);
        } else {
            final IDownloader dowoload = DownloadManager.getInstance(mContext).getDownloader();
            // With a priority name, for each running download of another package the new request
            // is started at high priority and that item paused; 300 ms later on the main thread
            // the item is deleted and started again, placing it back in the queue.
            if(!TextUtils.isEmpty(highPriorityPkg)) {
                LinkedList<DownloadRequest> list = (LinkedList<DownloadRequest>) dowoload.getRunningList();
                NLog.d(TAG, "startDownLoadTask getRunningList size  = " + list.size());
                if(list.size() > 0) {
                    for(int i = 0; i < list.size(); i++) {
                        final DownloadRequest item = list.get(i);
                        NLog.d(TAG, "startDownLoadTask getRunningList item  = " + item.packageName);
                        if(item != null && !item.packageName.equals(highPriorityPkg)) {
                            NLog.d(TAG, "startDownLoadTask startDownloadInHigh");
                            dowoload.startDownloadInHigh(request);
                            dowoload.pauseDownload(item);
                            NLog.d(TAG, "startDownLoadTask pauseDownload And deleteDownload" +
                                                                            " item  = " + item.packageName);
                            mUIHandle.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dowoload.deleteDownload(item);
                                    dowoload.startDownload(item);
                                }
                            }, 300);
                        }
                    }
                } else {
                    // Nothing running, so the request starts at high priority directly.
                    dowoload.startDownloadInHigh(request);
                }
            } else {
                // Without a priority name the request joins the normal queue.
                dowoload.startDownload(request);
            }

            dowoload.addDownloadListener(mDownListener);
        }

    }

    private void executeInstallTask(String packageName) {
        // The command stored by startDownLoadTask or retryDownLoadByBackUrl; null if neither
        // recorded this package.
        String cmd = mCmdMap.get(packageName);
        TaskManager.runOnDownloadThread(new InstallManualTask(mContext, cmd, packageName, this));
    }

    private void executeUpgradeInfoTask(){
        // Reloads the stored package before the query so the record matches what
        // updateAppImmediately just saved.
        initForceReqRecode();
        TaskManager.runOnWorkerThread(new QueryUpgradeInfoTask(mContext, this));
    }

    public void executeUpgradeInfoTask(Context context) {
        // Public entry for checks without a named package; it initializes lazily and leaves
        // mHighPriorityPkg as it is.
        if(mContext == null) {
            init(context);
        }
        initForceReqRecode();
        TaskManager.runOnWorkerThread(new QueryUpgradeInfoTask(mContext, this));
    }

    //加载本地存储 pkgName
    private void initForceReqRecode() {
        // Reads preferences on every call; an existing record keeps its status and only its
        // package name is replaced.
        String pkgName = SharePrefUtil.getForceUpdatePkg(mContext);
        if(mForceReqRecode == null) {
            mForceReqRecode = new ForceReqRecode();
            mForceReqRecode.pkgName = pkgName;
            mForceReqRecode.upDateStatus = AppUpdateStatus.IDLE;
        } else {
            mForceReqRecode.pkgName = pkgName;
        }
    }

    public ForceReqRecode getForceReqRecode() {
        // Null until the first request or query has run initForceReqRecode.
        return mForceReqRecode;
    }

    /**
     * 重置当前强制升级包名及是否已安装标志
     */
    private void resetHighPriorityPkg(String pkgName) {
        NLog.d(TAG, "--> resetHighPriorityPkg");
        // mAppInstallFlag is derived here by scanning installed packages; an empty name resets it
        // to false.
        mHighPriorityPkg = pkgName;
        if(TextUtils.isEmpty(pkgName)) {
            mAppInstallFlag = false;
        } else {
            mAppInstallFlag = isAppInstall(mContext, pkgName);
        }
    }

    private void handleUpdateImmedFinsh() {
        NLog.d(TAG, "--> handleUpdateImmedFinsh");
        // Clears the forced package in preferences, the record and mHighPriorityPkg, so later
        // callbacks for it no longer redraw the window.
        SharePrefUtil.setForceUpdatePkg(mContext, "");
        if(mForceReqRecode != null) {
            mForceReqRecode.upDateStatus = AppUpdateStatus.IDLE;
            mForceReqRecode.pkgName = "";
        }
        resetHighPriorityPkg("");
    }

    /**
     * Api
     * @param context
     * @param pkgName
     */
    public void updateAppImmediately(Context context, String pkgName) {

        //记录当前强制升级包名
        SharePrefUtil.setForceUpdatePkg(context, pkgName);
        // Order matters: preferences are written first so this reads the new name;
        // resetHighPriorityPkg sets mAppInstallFlag before REQUSTING posts the waiting screen;
        // then the query starts.
        initForceReqRecode();
        resetHighPriorityPkg(pkgName);
        onUpdateStatusChange(AppUpdateStatus.REQUSTING, pkgName);
        executeUpgradeInfoTask();
    }



    /**
     * True when the forced package was already installed when the request was made.
     */
    private boolean mAppInstallFlag = false;
    /**
     * Linear scan of getInstalledPackages(0) for an exact package name match.
     */
    private boolean isAppInstall(Context context, String pkgName) {
        boolean isInstall = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (pkgName.equals(packageInfo.packageName)) {
                isInstall = true;
                break;
            }
        }
        return isInstall;
    }

    private int converStrToInt(String versionCode){
        int result = 0;
        try {
            // A null or non-numeric string throws NumberFormatException and yields 0.
            result = Integer.valueOf(versionCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除已下载的安装包
     * @param context Context
     * @param pkgName String
     */
    public void deleteApkFileByPkg(Context context, String pkgName) {
        // Resolves the file from downUrl in the stored command and deletes it from cache directory
        // 0; an unknown package or missing command does nothing.
        if(!StringUtils.isStringEmpty(pkgName)) {
            String cmd = mCmdMap.get(pkgName);
            if(!StringUtils.isStringEmpty(cmd)) {
                BackUpdateBean bean = JsonUtil.parseJsonStringToBean(cmd, BackUpdateBean.class);
                if(bean != null && !StringUtils.isStringEmpty(bean.getDownUrl())) {
                    String dirPath = FileUtil.getFileCachePath(mContext, 0);
                    String fileName = urlToName(bean.getDownUrl());
                    File apkFile = new File(dirPath + File.separator +fileName);
                    if (apkFile != null && apkFile.exists()) {
                        apkFile.delete();
                    }
                }
            }
        }
    }

    public static String urlToName(String url) {
        // Returns the text after the last File.separator: "a/b/app.apk" gives "app.apk"; with no
        // separator lastIndexOf is -1, so the whole string is returned.
        return  url.substring(url.lastIndexOf(File.separator) + 1);
    }


}
