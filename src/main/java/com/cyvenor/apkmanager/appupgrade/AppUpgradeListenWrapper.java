/*
 * Turns upgrade callbacks into IPC events. Each download status becomes a numeric state code
 * published with the package name through IPCEventHelper, progress is forwarded unchanged, and
 * errors publish the same code as a download error. getAppUpgradeListener simply returns this
 * object.
 */
package com.cyvenor.apkmanager.appupgrade;

import android.content.Context;

import com.cyvenor.apkmanager.forceupdate.AppUpdateStatus;
import com.cyvenor.apkmanager.util.IPCEventHelper;

/**
 * Description: App升级事件回调
 * 1.将下载状态通过IPC发送给应用
 */
public class AppUpgradeListenWrapper implements IAppUpgradeListener
{
    private Context mContext;

    public AppUpgradeListenWrapper(Context context)
    {
        mContext = context;
    }

    public IAppUpgradeListener getAppUpgradeListener()
    {
        return this;
    }

    @Override
    public void onDownloadStatusChange(String packageName, AppUpdateStatus appUpdateStatus)
    {
        switch (appUpdateStatus)
        {
            // IDLE, REQUSTING and WAITING all share code 3, so a receiver cannot tell them apart;
            // any status not listed publishes nothing.
            case IDLE:
            case REQUSTING:
            case WAITING:
                IPCEventHelper.pulishAppStateEvent(packageName, 3);
                break;
            case DOWNLOADING:
                IPCEventHelper.pulishAppStateEvent(packageName, 1);
                break;
            case DOWNLOADED:
                IPCEventHelper.pulishAppStateEvent(packageName, 2);
                break;
            case STOP:
                IPCEventHelper.pulishAppStateEvent(packageName, 8);
                break;
            case INSTALLING:
                IPCEventHelper.pulishAppStateEvent(packageName, 4);
                break;
            // The pending upgrade entry is checked, and dropped if the local version code is 0 or
            // has reached the new code, before code 5 goes out.
            case INSTALLED:
                // 安装完成清除信息
                AppUpgradeDataHelper.getInstance().checkAndRemoveByPkg(packageName);
                IPCEventHelper.pulishAppStateEvent(packageName, 5);
                break;
            case DOWNLOADERROR:
                IPCEventHelper.pulishAppStateEvent(packageName, 7);
                break;
            case INSTALLERROR:
                IPCEventHelper.pulishAppStateEvent(packageName, 6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadProgress(String packageName, int progress)
    {
        IPCEventHelper.pulishAppProgressEvent(packageName, progress);
    }

    @Override
    public void onError(String packageName, String errorMsg)
    {
        // Uses code 7, as DOWNLOADERROR does; the message itself is not sent.
        IPCEventHelper.pulishAppStateEvent(packageName, 7);
    }
}
