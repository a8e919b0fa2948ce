/*
 * Installs a downloaded APK silently and reports the outcome through an optional listener and the
 * statistics reporter. One constructor takes a DownloadRequest, whose package name is read in
 * onExecute and whose file is looked up in the cache directory under the last path segment of its
 * download URL. The other takes an explicit APK path and sets download type "2". onExecute
 * resolves the file, sets mode 755 and hands it to handleInstall, which deletes the file and sends
 * an installed broadcast on success. Each failure handled here goes through
 * notifyAppInstallfailed, which reports event "1".
 */
package com.cyvenor.apkmanager.appupgrade;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.apkmanager.ResultInfo;
import com.cyvenor.apkmanager.download.DownloadRequest;
import com.cyvenor.apkmanager.forceupdate.IInstallListener;
import com.cyvenor.apkmanager.statistics.AppErrorReport;
import com.cyvenor.apkmanager.statistics.AppStatisEvent;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.util.ApkUtil;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.apkmanager.util.NLog;

import java.io.File;

/**
 * Description: App应用静默安装
 */
public class AppInstallTask extends Task
{
    public static final String TAG = AppInstallTask.class.getSimpleName();

    private Context mContext;

    private String mApkPath;

    private String mPkgName;

    private String mAppVer;

    private String mAppName;

    private boolean mIsManual;

    private DownloadRequest mUpdateBean;

    private IInstallListener mInstallListener;

    /**
     * Download type sent with every install report: the request's downloadType as text, or "2" for
     * the path constructor.
     */
    private String mDt = "";

    public AppInstallTask(Context context, DownloadRequest updateBean, IInstallListener installListener)
    {
        mContext = context;
        // Package name and APK path stay unset here; onExecute fills the package name from the
        // request and derives the path from its download URL.
        mUpdateBean = updateBean;
        mInstallListener = installListener;
        mAppVer = updateBean.appVerCode;
        mAppName = updateBean.appName;
        mIsManual = updateBean.isManual;
        mDt = "" + updateBean.downloadType;
    }

    /**
     * 静默安装(带有回调监听)
     */
    public AppInstallTask(Context context
            , String pkgName, String appVerCode
            , boolean isManual, String apkpath, IInstallListener installListener)
    {
        mContext = context;
        mApkPath = apkpath;
        mPkgName = pkgName;
        mAppVer = appVerCode;
        mIsManual = isManual;
        mInstallListener = installListener;
        mDt = "2";
    }

    /**
     * Replaces the listener; with a null listener, callbacks are skipped but statistics reports
     * are still sent.
     */
    public void setInstallListener(IInstallListener listener)
    {
        mInstallListener = listener;
    }

    @Override
    protected void onExecute() throws Exception
    {
        if (mUpdateBean != null)
        {
            mPkgName = mUpdateBean.packageName;
        }

        // Fails early only when there is neither an explicit path nor a request with a download
        // URL.
        if (TextUtils.isEmpty(mApkPath))
        {
            if (mUpdateBean == null || TextUtils.isEmpty(mUpdateBean.downloadUrl))
            {
                notifyAppInstallfailed("Apk File path is Null !!!");
                return;
            }
        }

        File apkFile;
        if (!TextUtils.isEmpty(mApkPath))
        {
            apkFile = new File(mApkPath);
        }
        else
        {
            String cachePath = FileUtil.getFileCachePath(mContext, 0);
            // A download URL ending in a/b/app.apk maps to cachePath/app.apk.
            String destAPkName = urlToName(mUpdateBean.downloadUrl);
            apkFile = new File(cachePath + File.separator + destAPkName);
        }
        if (apkFile == null || !apkFile.exists())
        {
            notifyAppInstallfailed("Apk File path not exist !!!");
            return;
        }

        ApkUtil.makeFileAccess(apkFile, "755");

        handleInstall(apkFile.getAbsolutePath());
    }

    private void handleInstall(String filePath)
    {
        // 8880000L is the only status treated as success; the file delete result is only logged,
        // so a failed delete does not turn a successful install into a failure.
        ResultInfo resultInfo = ApkUtil.install(mContext, filePath, mPkgName, 0);
        if (resultInfo.status == 8880000L || resultInfo.status == 8880000L)
        {
            boolean isFileDeleteSuccess = removeFile(new File(filePath));
            notifyAppInstallSuccess();
            NLog.d(TAG, "InstallSuccess removeFile filePath  =  " + filePath + " removed " + isFileDeleteSuccess);
            ApkUtil.sendMgtvApkInstalledBoradcast(mContext, mPkgName);
            AppStatisEvent.getInstance().reportAppInstallEvent("0", mPkgName, mAppName, mAppVer, mDt, mIsManual);
        }
        else
        {
            notifyAppInstallfailed(resultInfo.message);
            AppErrorReport.getInstance().onErrorReport(resultInfo);
        }
    }

    private void notifyAppInstallSuccess()
    {
        if (mInstallListener != null)
        {
            // 应用安装成功后通知
            mInstallListener.onInstallSuccess(mPkgName);
        }
    }

    private void notifyAppInstallfailed(String message)
    {
        if (mInstallListener != null)
        {
            mInstallListener.onInstallFailed(mPkgName, message);
        }
        AppStatisEvent.getInstance().reportAppInstallEvent("1", mPkgName, mAppName, mAppVer, mDt, mIsManual);
    }

    /**
     * Deletes a file, or a directory after recursively deleting its contents. The result is that
     * of the last delete only, so a failed child delete shows only if it stops the directory
     * itself from going. Returns false for null or missing files.
     */
    private static boolean removeFile(File file)
    {
        boolean isOk = false;
        if (file != null && file.exists())
        {
            if (file.isFile())
            {
                isOk = file.delete();
                return isOk;
            }
            else
            {
                File[] allFiles = file.listFiles();
                for (File currFile : allFiles)
                {
                    removeFile(currFile);
                }
                isOk = file.delete();
            }
        }
        return isOk;
    }

    /**
     * Takes everything after the last File.separator, so a/b/app.apk gives app.apk; with no
     * separator the whole string comes back, since lastIndexOf yields -1 and the substring starts
     * at 0.
     */
    public static String urlToName(String url)
    {
        String name = url.substring(url.lastIndexOf(File.separator) + 1);
        return name;
    }
}
