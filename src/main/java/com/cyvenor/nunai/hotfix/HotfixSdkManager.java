/*
 * Wraps the Tinker hot-patch library behind one shared instance and static entry points. It
 * installs Tinker with default or caller-supplied reporters and patch processor, and runs
 * throttled requests that queue a patch query task. It also applies a downloaded patch file, rolls
 * patches back and reads patch ids and versions from the loaded package config. The install
 * methods store the ApplicationLike and Application in the singleton and set the static
 * isInstalled flag, and getApplication(), applyPatch and the id getters rely on those being set
 * first. Download and apply results come in through the onDownload and onApply methods and are
 * forwarded to the registered HotfixListener and to HotFixReportDelegate.
 */
package com.cyvenor.nunai.hotfix;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.app.ApplicationHelper;
import com.cyvenor.nunai.hotfix.app.HotfixSharePref;
import com.cyvenor.nunai.hotfix.crash.BaseUncaughtExceptionHandler;
import com.cyvenor.nunai.hotfix.listener.IClearStorageListener;
import com.cyvenor.nunai.hotfix.model.PatchVersionUtil;
import com.cyvenor.nunai.hotfix.model.UpdateNotes;
import com.cyvenor.nunai.hotfix.network.IReqConfig;
import com.cyvenor.nunai.hotfix.network.IReqPatchParams;
import com.cyvenor.nunai.hotfix.network.IReqPublicParams;
import com.cyvenor.nunai.hotfix.reporter.BaseLoadReporter;
import com.cyvenor.nunai.hotfix.reporter.BasePatchListener;
import com.cyvenor.nunai.hotfix.reporter.BasePatchReporter;
import com.cyvenor.nunai.hotfix.reporter.HotFixReportDelegate;
import com.cyvenor.nunai.hotfix.reporter.IHotFixReporter;
import com.cyvenor.nunai.hotfix.service.PatchResultService;
import com.cyvenor.nunai.hotfix.task.CleanInvalidPatchTask;
import com.cyvenor.nunai.hotfix.task.QueryPathsTask;
import com.cyvenor.nunai.hotfix.task.Task;
import com.cyvenor.nunai.hotfix.task.TaskManager;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.cyvenor.nunai.hotfix.util.MyLogImp;
import com.cyvenor.nunai.hotfix.util.Utils;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * 热更新API类
 */
public class HotfixSdkManager {
    private static final String TAG = "Tinker.HotfixSdkManager";
    /**
     * Becomes true only when TinkerInstaller.install returns a non-null Tinker.
     * installDefaultTinker and sampleInstallTinker skip reinstalling when it is set, and
     * applyPatch(Context, String) refuses to start a patch until it is set.
     */
    private static boolean isInstalled = false;
    /**
     * Created eagerly when the class loads, and getInstance returns whatever this field holds.
     */
    public static HotfixSdkManager mInstance = new HotfixSdkManager();
    public static String apkOriginalBuildNum = "";
    public static String patchCurBuildNum = "";
    /**
     * Read by onPatchRollback: when ifClean is false and this is true, the rollback waits for the
     * screen to turn off.
     */
    public static boolean sRollBackOnScreenOff = false;
    public static boolean sRestatOnScreenOff = false;
    /**
     * Optional listener; every call to it below checks for null first.
     */
    private HotfixListener tinkerListener;
    private Application application;
    private ApplicationLike applicationLike;
    /**
     * Static, so the handler is created at most once per process across all install paths.
     */
    private static BaseUncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * Filled only by the five-argument installTinker and passed straight to
     * TinkerInstaller.install. A null argument there leaves the previous value, which is null
     * until first set.
     */
    static LoadReporter userLoadReporter;
    static PatchReporter userPatchReporter;
    static PatchListener userPatchListener;
    static AbstractPatch userUpgradePatchProcessor;
    private IClearStorageListener mClearStorageListener;
    /**
     * Time of the last accepted updateNewPatchs call, shared by all three overloads so they
     * throttle together. It starts at 0, so the first call is always accepted.
     */
    private long mLasetReqestTime = 0;

    /**
     * @return HotFixManager 唯一实例
     */
    public static HotfixSdkManager getInstance() {
        return mInstance;
    }

    /**
     * {@link ApplicationLike} 被初始化
     *
     * @param applicationLike like
     */
    private void setTinkerApplicationLike(ApplicationLike applicationLike) {
        // Stores the ApplicationLike even when null, but replaces the Application only for a
        // non-null argument, so a null call keeps the earlier Application.
        this.applicationLike = applicationLike;
        if (applicationLike != null) {
            this.application = applicationLike.getApplication();
        }
    }

    /**
     * @return {@link ApplicationLike}
     */
    public static ApplicationLike getTinkerApplicationLike() {
        return getInstance().applicationLike;
    }

    /**
     * @return {@link Application}
     */
    public static Application getApplication() {
        return getInstance().application;
    }

    private static void intiJavaCrashHandler() {
        // The null check keeps the first handler in place, so repeated installs do not replace or
        // chain it.
        if (uncaughtExceptionHandler == null) {
            uncaughtExceptionHandler = new BaseUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
    }

    /**
     * 是否开启升级重试
     *
     * @param enable true为开启,false为关闭
     */
    public static void setUpgradeRetryEnable(boolean enable) {
        // Resolves through getApplication(), so it only works after setTinkerApplicationLike has
        // run, which is the order both install methods use.
        UpgradePatchRetry.getInstance(getApplication()).setRetryEnable(enable);
    }


    /**
     * 使用默认设置初始化热更新SDK
     *
     * @param applicationLike hot Fix ApplicationLike
     */
    public static void installDefaultTinker(ApplicationLike applicationLike) {
        // A repeated call does not reinstall but still schedules invalid-patch cleanup.
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            clearInvalidPatch(ApplicationHelper.context);
            return;
        }

        if (applicationLike == null) {
            TinkerLog.e(TAG, "Tinker ApplicationLike is null");
            return;
        }
        // 初始化引用Tinker application
        getInstance().setTinkerApplicationLike(applicationLike);
        // 初始化全局UncaughtException
        intiJavaCrashHandler();
        // 开启升级重试
        setUpgradeRetryEnable(true);

        // 初始化各种API
        TinkerLog.setTinkerLogImp(new MyLogImp());

        // The default reporters and listener are all built on the host Application. UpgradePatch
        // merges incoming patches and PatchResultService receives the patch result.
        LoadReporter loadReporter = new BaseLoadReporter(applicationLike.getApplication());
        PatchReporter patchReporter = new BasePatchReporter(applicationLike.getApplication());
        PatchListener patchListener = new BasePatchListener(applicationLike.getApplication());
        Class<PatchResultService> patchResultServiceClass = PatchResultService.class;
        AbstractPatch upgradePatchProcessor = new UpgradePatch();
        Tinker tinker = TinkerInstaller.install(applicationLike,
                loadReporter,
                patchReporter,
                patchListener,
                patchResultServiceClass,
                upgradePatchProcessor);
        // A null result leaves isInstalled false, so a later install call is not ignored and can
        // try again.
        if (tinker != null) {
            isInstalled = true;
        }
        // Cleanup is queued on a worker thread 1500 ms later whatever the install outcome, using
        // ApplicationHelper.context rather than the ApplicationLike's Application.
        clearInvalidPatch(ApplicationHelper.context);
    }

    public IClearStorageListener getClearStorageListener() {
        return mClearStorageListener;
    }

    public void setClearStorageListener(IClearStorageListener clearStorageListener) {
        this.mClearStorageListener = clearStorageListener;
    }

    public void setLogImp(TinkerLog.TinkerLogImp log) {
        TinkerLog.setTinkerLogImp(log);
    }

    /**
     * Each optional component must be null or of the expected Tinker type. A wrong type logs and
     * returns, but components assigned before that check stay in the static user fields.
     */
    public static void installTinker(Object applicationLikeObject, Object loadReporterObject, Object patchReporterObject,
                                     Object patchListenerObject, Object upgradePatchObject) {
        if (applicationLikeObject == null) {
            TinkerLog.e(TAG, "Tinker ApplicationLike is null");
            return;
        }
        ApplicationLike appLike;
        if (applicationLikeObject != null) {
            if (!(applicationLikeObject instanceof ApplicationLike)) {
                TinkerLog.e(TAG, "NOT applicationLike object");
                return;
            }
            appLike = (ApplicationLike) applicationLikeObject;
        } else {
            appLike = null;
        }

        if (loadReporterObject != null) {
            if (!(loadReporterObject instanceof LoadReporter)) {
                TinkerLog.e(TAG, "NOT LoadReporter object");
                return;
            }
            userLoadReporter = (LoadReporter) loadReporterObject;
        }

        if (patchReporterObject != null) {
            if (!(patchReporterObject instanceof PatchReporter)) {
                TinkerLog.e(TAG, "NOT PatchReporter object");
                return;
            }
            userPatchReporter = (PatchReporter) patchReporterObject;
        }

        if (patchListenerObject != null) {
            if (!(patchListenerObject instanceof PatchListener)) {
                TinkerLog.e(TAG, "NOT PatchListener object");
                return;
            }
            userPatchListener = (PatchListener) patchListenerObject;
        }

        if (upgradePatchObject != null) {
            if (!(upgradePatchObject instanceof AbstractPatch)) {
                TinkerLog.e(TAG, "NOT AbstractPatch object");
                return;
            }
            userUpgradePatchProcessor = (AbstractPatch) upgradePatchObject;
        }
        // Only after every type check passes are the singleton, crash handler, upgrade retry and
        // log implementation set up. This method does not check isInstalled before installing.
        getInstance().setTinkerApplicationLike(appLike);
        intiJavaCrashHandler();
        setUpgradeRetryEnable(true);
        TinkerLog.setTinkerLogImp(new MyLogImp());
        Tinker tinker = TinkerInstaller.install(appLike,
                userLoadReporter,
                userPatchReporter,
                userPatchListener,
                PatchResultService.class,
                userUpgradePatchProcessor);
        if (tinker != null) {
            isInstalled = true;
        }
        clearInvalidPatch(ApplicationHelper.context);
    }

    private static void clearInvalidPatch(final Context context) {
        // The 1500 ms delay moves the cleanup task past the install call instead of running it
        // inline.
        TaskManager.runOnWorkerThread(new CleanInvalidPatchTask(context), 1500);
    }

    /**
     * 请求后台接口,根据返回结果尝试下载补丁包,并下载使其生效
     *
     * @param context      上下文
     * @param reqServerBiz 请求接口参数
     */
    public void updateNewPatchs(Context context, IReqPatchParams reqServerBiz) {

        // A call is accepted only if more than 60000 ms have passed since the last accepted one.
        // Example: accepted at t, rejected at t+30s without moving the timestamp, accepted again
        // at t+61s. The query task runs on a worker thread 3000 ms later and is given the
        // application context, not the caller's context.
        if ((System.currentTimeMillis() - mLasetReqestTime) > 60 * 1000) {
            mLasetReqestTime = System.currentTimeMillis();
            TaskManager.runOnWorkerThread(new QueryPathsTask(context.getApplicationContext(), reqServerBiz), 3000);
        } else {
            TinkerLog.w(TAG, "request to frequently!!");
        }
    }

    /**
     * 请求后台接口,根据返回结果尝试下载补丁包,并下载使其生效
     *
     * @param context
     * @param reqPatchParams 请求接口参数1
     * @param reqConfig      请求接口参数2
     */
    public void updateNewPatchs(Context context, IReqPatchParams reqPatchParams, IReqConfig reqConfig) {
        // Same 60-second window and 3000 ms delay as the other overloads, sharing
        // mLasetReqestTime.
        if ((System.currentTimeMillis() - mLasetReqestTime) > 60 * 1000) {
            mLasetReqestTime = System.currentTimeMillis();
            TaskManager.runOnWorkerThread(new QueryPathsTask(context.getApplicationContext(),
                    reqPatchParams,
                    reqConfig), 3000);
        } else {
            TinkerLog.w(TAG, "request to frequently!!");
        }
    }

    /**
     * 请求后台接口,根据返回结果尝试下载补丁包,并下载使其生效
     *
     * @param context
     * @param reqParams            请求接口参数1
     * @param reqPublicParams      请求接口公共参数
     * @param reqConfig            请求接口参数2
     */
    public void updateNewPatchs(Context context,
                                IReqPatchParams reqParams,
                                IReqPublicParams reqPublicParams,
                                IReqConfig reqConfig) {
        // Same throttle as the other overloads; this variant also passes the public request
        // parameters to QueryPathsTask.
        if ((System.currentTimeMillis() - mLasetReqestTime) > 60 * 1000) {
            mLasetReqestTime = System.currentTimeMillis();
            TaskManager.runOnWorkerThread(new QueryPathsTask(context.getApplicationContext(),
                    reqParams,
                    reqPublicParams,
                    reqConfig), 3000);
        } else {
            TinkerLog.w(TAG, "request to frequently!!");
        }
    }

    /**
     * 初始化热更新SDK
     *
     * @param tinkerApplicationLikeObject ApplicationLike 对象
     */
    public static void installTinker(Object tinkerApplicationLikeObject) {
        // Accepts an untyped object and forwards it to installDefaultTinker only after an
        // instanceof check, so a wrong type just logs an error.
        if (tinkerApplicationLikeObject == null) {
            TinkerLog.e(TAG, "Tinker ApplicationLike is null");
            return;
        }

        if (tinkerApplicationLikeObject instanceof ApplicationLike) {
            installDefaultTinker((ApplicationLike) tinkerApplicationLikeObject);

        } else {
            TinkerLog.e(TAG, "NOT tinker ApplicationLike object");
        }
    }

    /**
     * 使用 Tinker 默认设置安装
     *
     * @param applicationLike hot Fix ApplicationLike
     */
    public static void sampleInstallTinker(ApplicationLike applicationLike) {
        // Uses TinkerInstaller's single-argument install with its own defaults. None of the crash
        // handler, upgrade retry, custom log or cleanup steps from installDefaultTinker run here.
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        getInstance().setTinkerApplicationLike(applicationLike);
        Tinker tinker = TinkerInstaller.install(applicationLike);
        if (tinker != null) {
            isInstalled = true;
        }
    }

    /**
     * Plain pass-through to TinkerLoadLibrary, as are the next two methods.
     */
    public static void loadArmLibrary(final Context context, final String libname) {
        TinkerLoadLibrary.loadArmLibrary(context, libname);
    }

    public static void loadArmV7Library(final Context context, final String libname) {
        TinkerLoadLibrary.loadArmV7Library(context, libname);
    }

    public static void loadLibraryFromTinker(final Context context, final String assetPath, final String libname) {
        TinkerLoadLibrary.loadLibraryFromTinker(context, assetPath, libname);
    }

    /**
     * Id of the most recently started patch, set in applyPatch(String, String, boolean) and read
     * by onApplySuccess to look up update notes. A newer patch overwrites it.
     */
    private String applyPatchId = "";

    private void applyPatch(Context context, String path) {
        // The listener's onPatchStart fires before the path is handed to Tinker.
        // onReceiveUpgradePatch starts the merge, and its outcome comes back later through the
        // result service rather than from this call.
        if (!isInstalled) {
            TinkerLog.w(TAG, "Tinker has not been installed.");
            return;
        }
        if (tinkerListener != null) {
            tinkerListener.onPatchStart();
        }
        TinkerInstaller.onReceiveUpgradePatch(context, path);
    }

    /**
     * @return 最初安装时的唯一版本号
     */
    public static String getTinkerId() {
        // When a patch is loaded, the id comes from the loaded package config's TINKER_ID;
        // otherwise it comes from the manifest. Either way the "tinker_id_" prefix is removed,
        // e.g. "tinker_id_1234" becomes "1234".
        Tinker tinker = Tinker.with(getApplication());
        String tinkerId;
        if (tinker.isTinkerLoaded()) {
            // 优先获取 PatchBuildNum
            HashMap<String, String> map = TinkerApplicationHelper.getPackageConfigs(getTinkerApplicationLike());
            // With no package config map the method returns an empty string.
            if (map != null) {
                tinkerId = String.valueOf(map.get("TINKER_ID"));// tinker_id_adf675c
                tinkerId = tinkerId.replace("tinker_id_", "");
            } else {
                tinkerId = "";
            }
        } else {
            // 获取原始tinker id
            tinkerId = ShareTinkerInternals.getManifestTinkerID(getApplication());
            if (!TextUtils.isEmpty(tinkerId)) {
                tinkerId = tinkerId.replace("tinker_id_", "");
            } else {
                tinkerId = "";
            }
        }
        return tinkerId;
    }

    /**
     * @return 获取当前版本的唯一版本号
     */
    public static String getNewTinkerId() {
        String tinkerId;
        // Reads NEW_TINKER_ID from the package config without first checking isTinkerLoaded, and
        // strips the same "tinker_id_" prefix.
        HashMap<String, String> map = TinkerApplicationHelper.getPackageConfigs(getTinkerApplicationLike());
        if (map != null) {
            tinkerId = String.valueOf(map.get("NEW_TINKER_ID"));// tinker_id_xxxxxx
            tinkerId = tinkerId.replace("tinker_id_", "");
        } else {
            tinkerId = "";
        }
        return tinkerId;
    }

    /**
     * @return 获取当前补丁的版本号, 无补丁返回 {@code -1}
     */
    public static int getCurPatchVersion() {
        // Stays -1 when there is no config map or the value does not parse. For example "3" gives
        // 3, while a missing key becomes "null" through String.valueOf, Integer.valueOf throws,
        // the exception is caught and -1 is returned.
        int iversion = -1;
        HashMap<String, String> map = TinkerApplicationHelper.getPackageConfigs(getTinkerApplicationLike());
        if (map != null) {
            String version = String.valueOf(map.get("patchVersion"));
            try {
                iversion = Integer.valueOf(version);
            } catch (Exception e) {
                TinkerLog.d(TAG, e.getMessage());
            }
        }
        return iversion;
    }

    public static String getCurPatchMessage() {
        // Empty string when there is no package config map.
        String message = "";
        HashMap<String, String> map = TinkerApplicationHelper.getPackageConfigs(getTinkerApplicationLike());
        if (map != null) {
            message = String.valueOf(map.get("patchMessage"));
        }
        return message;
    }

    public static String getCurPatchName() {
        String patchName = "";
        // The patch name comes from the update notes stored under the current new tinker id. It is
        // empty when that id is empty or no notes are found.
        String tinkerId = getNewTinkerId();
        if (!TextUtils.isEmpty(tinkerId)) {
            UpdateNotes notes = PatchVersionUtil.getUpdateNote(getApplication(), tinkerId);
            if (notes != null) {
                patchName = notes.patchName;
            }
        }
        return patchName;
    }

    /**
     * 清除补丁, <b>ifClean</b> 为 true 时立即清除
     */
    public void cleanPatch(boolean ifClean) {
        // A null md5 makes doRollbackPatch take the empty-md5 branch, which removes every patch
        // rather than one version.
        onPatchRollback(null, ifClean);
    }

    public static boolean isTinkerManagerInstalled() {
        return isInstalled;
    }

    /**
     * 在后台线程回滚补丁; patchMd5 为空时清除 app_patchs 下所有的补丁
     *
     * @param patchMd5 根据tinker原有API,不同的补丁包有不同的md5值,该值是补丁包的唯一校验值
     */
    private static void rollbackPatch(final String patchMd5, final Context context) {
        // The rollback is queued on a worker thread with no delay, so the caller returns before
        // any files are deleted.
        TaskManager.runOnWorkerThread(new Task() {
            @Override
            protected void onExecute() throws Exception {
                doRollbackPatch(patchMd5, context);
            }
        });
    }

    private static void doRollbackPatch(String patchMd5, Context context) {
        // The loaded check resolves Tinker through getApplication(), not through the passed
        // context, so rollback needs a prior install.
        Tinker tinker = Tinker.with(context);
        if (!isTinkerLoad()) {
            TinkerLog.w(TAG, "rollbackPatch: tinker is not loaded, just return");
            return;
        }
        String version = null;
        // The pending-rollback flag is cleared and the app's other processes are killed before any
        // patch files are touched.
        HotfixSharePref.setNeedRollBack(context, false);
        ShareTinkerInternals.killAllOtherProcess(context);

        // 如果是回滚到最初版本
        if (TextUtils.isEmpty(patchMd5)) {
            // An empty md5 deletes the whole directory from FileUtil.getPatchsDir and then asks
            // Tinker to clean its own patch state.
            File patchDir = new File(FileUtil.getPatchsDir(context).getAbsolutePath());
            if (patchDir != null && patchDir.isDirectory()) {
                TinkerLog.w(TAG, "clear app_patchs ");
                SharePatchFileUtil.deleteDir(patchDir);
            }
            tinker.cleanPatch();
            return;
        }

        // The md5 is mapped to Tinker's version directory name. The rollback continues only if
        // that directory exists under Tinker's patch directory, then removes just that version.
        version = SharePatchFileUtil.getPatchVersionDirectory(patchMd5);

        if (TextUtils.isEmpty(version)) {
            TinkerLog.w(TAG, "patchVersion == null, just return");
            return;
        }

        File patchs = new File(Tinker.with(getApplication()).getPatchDirectory() + "/" + version);
        if (!patchs.exists()) {
            TinkerLog.w(TAG, "patch path " + patchs + " not exist , just return");
            return;
        }

        tinker.cleanPatchByVersion(version);
    }


    /**
     * Finds the launcher activity of this package, schedules it to start again through
     * AlarmManager about 100 ms later, then kills the current process. If no launcher activity
     * matches, it returns without killing anything.
     */
    private static void restartApp(Context context) {
        String packgeName = context.getPackageName();
        String className = "";

        PackageManager pckMan = context.getPackageManager();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        List<ResolveInfo> resolveInfoList = pckMan.queryIntentActivities(intent, 0);

        for (Iterator<ResolveInfo> iter = resolveInfoList.iterator(); iter.hasNext(); ) {
            ResolveInfo resolveInfo = iter.next();

            if (packgeName.equals(resolveInfo.activityInfo.packageName)) {
                className = resolveInfo.activityInfo.name;
                break;
            }
        }

        if (TextUtils.isEmpty(packgeName) || TextUtils.isEmpty(className)) {
            return;
        }

        ComponentName componentName = new ComponentName(packgeName, className);
        Intent mintent = new Intent(Intent.ACTION_MAIN);
        mintent.addCategory(Intent.CATEGORY_LAUNCHER);
        mintent.setComponent(componentName);
        mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A fixed request code plus FLAG_CANCEL_CURRENT replaces any earlier pending restart
        // intent with the same code.
        int mPendingIntentId = 723456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mintent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm fires by wall-clock time and does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        TinkerLog.e(TAG, "----killProcess------");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Does nothing when isNow is false. When true, it rolls back on the calling thread, unlike
     * rollbackPatch, which uses a worker thread.
     */
    public static void rollBackToBaseVersion(boolean isNow) {
        if (isNow) {
            doRollbackPatch("", getApplication());
        }
    }

    public boolean isNeedRollBackToBase() {
        // Reads the flag kept by HotfixSharePref, which doRollbackPatch resets to false.
        return HotfixSharePref.isNeedRollBack(ApplicationHelper.context);
    }

    public void setPatchRollbackOnScreenOff(boolean flag) {
        sRollBackOnScreenOff = flag;
    }

    public void setPatchRestartOnSrceenOff(boolean flag) {
        sRestatOnScreenOff = flag;
    }

    /**
     * 回滚补丁
     *
     * @param patchMd5 需要回滚的文件的md5值
     * @param ifClean  是否立即清除补丁
     */
    private void onPatchRollback(final String patchMd5, final boolean ifClean) {
        // If no patch is loaded, the method returns before scheduling anything and the listener is
        // not notified.
        final Tinker tinker = Tinker.with(getApplication());
        if (!tinker.isTinkerLoaded()) {
            TinkerLog.w(TAG, "TinkerPatchRequestCallback: " +
                    "onPatchRollback, tinker is not loaded, just return");
            return;
        }

        // ifClean true rolls back at once on a worker thread. Otherwise the rollback waits for
        // screen-off if sRollBackOnScreenOff is set. If neither holds, nothing is removed, though
        // the listener below is still notified.
        if (ifClean) {
            // 立即清除
            TinkerLog.i(TAG, "delete patch now");
            rollbackPatch(patchMd5, getApplication());
        } else if (sRollBackOnScreenOff) {
            // 等待灭屏后清除
            TinkerLog.i(TAG, "tinker wait screen to restart process");
            new Utils.ScreenState(getApplication(), new Utils.ScreenState.IOnScreenOff() {
                @Override
                public void onScreenOff() {
                    rollbackPatch(patchMd5, getApplication());
                }
            });
        }

        // The listener's onPatchRollback is posted to the main thread on every path past the
        // loaded check, and may run before the rollback task has finished.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tinkerListener != null) {
                    tinkerListener.onPatchRollback();
                }
            }
        });
    }

    /**
     * 设置热更新事件监听
     *
     * @param hotfixListener listener
     */
    public void setHotFixListener(HotfixListener hotfixListener) {
        this.tinkerListener = hotfixListener;
    }

    /**
     * @return 获取已注册的热更新监听
     */
    public HotfixListener getHotFixListener() {
        return tinkerListener;
    }

    /**
     * 初始化/设置 统计接口
     *
     * @param reporter 该接口会回调相关动作
     */
    public void setHotfixReporter(IHotFixReporter reporter) {
        // The reporter is stored in the HotFixReportDelegate singleton, which applyPatch,
        // onApplySuccess and onApplyFailure use to report events.
        HotFixReportDelegate.getInstance().setIHotFixReport(reporter);
    }

    /**
     * 补丁下载成功回调
     *
     * @param patchFilePath 补丁文件下载的路径
     * @param applyPatchId  补丁文件的唯一id
     * @param autoPatch     成功下载补丁后是否自动生效
     */
    public void onDownloadSuccess(String patchFilePath, String applyPatchId, boolean autoPatch) {
        // Exceptions from the listener or from starting the patch are caught and logged, so they
        // do not reach the download code that calls this.
        try {
            TinkerLog.d(TAG, "onDownloadSuccess. " + patchFilePath);
            if (tinkerListener != null)
                tinkerListener.onDownloadSuccess(patchFilePath);
            applyPatch(patchFilePath, applyPatchId, autoPatch);
        } catch (Exception e) {
            TinkerLog.e(TAG, "apply patch failed");
        }

    }

    /**
     * @return {@link SharePatchFileUtil#getPatchDirectory}
     */
    public File getPatchDirectory(Context context) {
        return SharePatchFileUtil.getPatchDirectory(context);
    }

    /**
     * 下载失败回调
     *
     * @param msg 失败原因
     */
    public void onDownloadFailure(String msg) {
        if (tinkerListener != null) {
            tinkerListener.onDownloadFailure(msg);
        }
    }

    /**
     * 还原成功回调
     */
    public void onApplySuccess(PatchResult result) {
        // "0" is reported as the success code, matching the "1" used by onApplyFailure. The update
        // notes are looked up with applyPatchId, the id of the last patch started.
        HotFixReportDelegate.getInstance().onPatchLoadResultEvent("0", "");
        if (tinkerListener != null) {
            UpdateNotes notes = PatchVersionUtil.getUpdateNote(getApplication(), applyPatchId);
            tinkerListener.onApplySuccess(notes);
        }
    }

    /**
     * 还原失败回调
     *
     * @param msg 失败原因
     */
    public void onApplyFailure(String msg) {

        HotFixReportDelegate.getInstance().onPatchLoadResultEvent("1", msg);
        if (tinkerListener != null) {
            tinkerListener.onApplyFailure(msg);
        }
    }

    /**
     * @return 热更新SDK是否加载
     */
    public static boolean isTinkerLoad() {
        // Resolves Tinker through getApplication(), so it depends on an install having set the
        // Application.
        return Tinker.with(getApplication()).isTinkerLoaded();
    }

    /**
     * 此方法是真正运行热更新、补丁包生效的入口
     *
     * @param patchFilePath 补丁文件下载的路径
     * @param applyPatchId  补丁文件的唯一id
     * @param autoPatch     是否自动生效;如果false,则不进入补丁包合并操作.
     */
    private void applyPatch(String patchFilePath, String applyPatchId, boolean autoPatch) {
        // The patch starts only if the file exists and autoPatch is true. Otherwise code "1" is
        // reported with the reason. The "0" reported after the hand-off means the patch was
        // started, not that it succeeded.
        File patchFile = new File(patchFilePath);
        if (patchFile.exists() && autoPatch) {
            this.applyPatchId = applyPatchId;
            TinkerLog.d(TAG, "starting patch. applyPatchId = " + this.applyPatchId);
            // Uses the stored ApplicationLike's Application, so an install must have happened
            // before a download completes.
            applyPatch(applicationLike.getApplication(), patchFile.getAbsolutePath());
            HotFixReportDelegate.getInstance().onApplyEvent("0", applyPatchId, "");
        } else {
            TinkerLog.d(TAG, "patchFilePath not exist or AutoPatch = false");
            HotFixReportDelegate.getInstance().onApplyEvent("1", applyPatchId,
                    "patchFilePath not exist or AutoPatch = false");
        }
    }


    /**
     * Step 1. 检查是否有新 .apk 文件<br/>
     * 1) 检查是否出现了patch apk file <br/>
     * 2) 读取apk内的 package_meta.txt<br/>
     * 3) 检查原始版本号 PatchBuildNum 和 newPatchId<br/>
     *
     * @param newApkFilePath 文件路径
     * @return true 为新版本
     */
    public boolean checkNewPatch(String newApkFilePath, String newPatchId) {
        // Returns true only if the file exists, contains assets/package_meta.txt, and has both
        // TINKER_ID and NEW_TINKER_ID. TINKER_ID must also equal the current getTinkerId() and
        // NEW_TINKER_ID must equal newPatchId, both ignoring case. Example: current id "base1",
        // meta ids "base1" and "p2", newPatchId "P2" gives true.
        TinkerLog.d(TAG, "check if has new patch.");
        String origPatchBuildNum;
        origPatchBuildNum = getTinkerId();

        File patchFile = null;
        boolean fileExist = true;
        if (TextUtils.isEmpty(newApkFilePath)) {
            fileExist = false;
        } else {
            patchFile = new File(newApkFilePath);
            if (!patchFile.exists()) {
                fileExist = false;
            }
        }

        //get package_meta.txt
        if (fileExist) {
            // A null result, meaning the entry is absent or could not be read, makes the method
            // return false.
            byte[] packageMetaContentBytes = FileUtil.readJarEntry(patchFile, "assets/package_meta.txt");

            if (packageMetaContentBytes == null) {
                return false;
            }
            TinkerLog.d(TAG, "######### package_meta.txt =" + new String(packageMetaContentBytes));
            ByteArrayInputStream is = new ByteArrayInputStream(packageMetaContentBytes);

            try {
                Properties properties = new Properties();
                // Parse errors, and a null newPatchId reaching equalsIgnoreCase, are caught below
                // and give false.
                properties.load(is);
                String tinkerID = properties.getProperty("TINKER_ID");
                String newTinkerID = properties.getProperty("NEW_TINKER_ID");

                // Both ids pass through getSubTinkerIdStr before the empty check and the
                // comparisons, so the comparison is made on its results.
                tinkerID = PatchVersionUtil.getSubTinkerIdStr(tinkerID);
                newTinkerID = PatchVersionUtil.getSubTinkerIdStr(newTinkerID);
                if (TextUtils.isEmpty(tinkerID) || TextUtils.isEmpty(newTinkerID)) {
                    TinkerLog.e(TAG, "TINKER_ID/NEW_TINKER_ID is null");
                    return false;
                }

                if (origPatchBuildNum == null) {
                    TinkerLog.e(TAG, "patchCurBuildNum is null");
                    return false;
                }

                if (origPatchBuildNum.equalsIgnoreCase(tinkerID)) {
                    if (newPatchId.equalsIgnoreCase(newTinkerID)) {
                        return true;
                    } else {
                        TinkerLog.e(TAG, "newPatchId buildno invalid");
                        return false;
                    }
                } else {
                    TinkerLog.e(TAG, "orign buildno invalid");
                    return false;
                }
            } catch (Exception e) {
                TinkerLog.e(TAG, "get properties failed");
                return false;
            }

        }
        // Reached when the path is empty or the file does not exist.
        return false;
    }

}
