/*
 * Fans each upgrade callback out to every registered listener, posting one Runnable per listener
 * to the main looper, so listeners always run on the main thread whatever thread reports the
 * event. Registration ignores a listener already present, so none is called twice per event.
 */
package com.cyvenor.apkmanager.appupgrade;

import android.os.Handler;
import android.os.Looper;

import com.cyvenor.apkmanager.forceupdate.AppUpdateStatus;

import java.util.LinkedList;

public class AppUpgradeEventCenter implements IAppUpgradeListener
{
    private final LinkedList<IAppUpgradeListener> mAppUpgradeListener = new LinkedList<>();

    /**
     * Because delivery is posted, listeners run after the callback returns, and a listener removed
     * after posting still gets the events already queued.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    public synchronized void addAppUpgradeListener(IAppUpgradeListener listener)
    {
        if (!mAppUpgradeListener.contains(listener))
        {
            mAppUpgradeListener.add(listener);
        }
    }

    public synchronized void removeAppUpgradeListener(IAppUpgradeListener listener)
    {
        mAppUpgradeListener.remove(listener);
    }

    @Override
    public synchronized void onDownloadStatusChange(String packageName, AppUpdateStatus appUpdateStatus)
    {
        // Iteration holds the lock, so an add or remove cannot run at the same moment and break
        // the iteration.
        for (final IAppUpgradeListener listener : mAppUpgradeListener)
        {
            mMainThreadHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onDownloadStatusChange(packageName, appUpdateStatus);
                }
            });
        }
    }

    @Override
    public synchronized void onDownloadProgress(String packageName, int progress)
    {
        // Same posting pattern as onDownloadStatusChange; each progress value becomes its own
        // queued Runnable per listener.
        for (final IAppUpgradeListener listener : mAppUpgradeListener)
        {
            mMainThreadHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onDownloadProgress(packageName, progress);
                }
            });
        }
    }

    @Override
    public synchronized void onError(String packageName, String errorMsg)
    {
        // Errors are delivered the same way, in posting order.
        for (final IAppUpgradeListener listener : mAppUpgradeListener)
        {
            mMainThreadHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onError(packageName, errorMsg);
                }
            });
        }
    }
}
