package com.cyvenor.testsupport;

import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;

import com.cyvenor.apkmanager.download.DownloadManager;
import com.cyvenor.apkmanager.forceupdate.ForceUpdateManager;
import com.cyvenor.stubs.SurveyorStandIn;
import com.cyvenor.tvos.support.service.AppInfoSyncService;

import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app manager's process singletons keep the first Application they see; a test JVM makes a new
 * one per test, so each test starts them fresh (and gives the report service its stand-in).
 */
public final class AppManagerState {
    private AppManagerState() {
    }

    public static void reset(Application app) throws Exception {
        SurveyorStandIn.install(app);
        // apkmanager's IPC binds tvos.support's AppInfoSyncService (manifest action); Robolectric
        // hands its binder to the bind.
        IBinder binder = Robolectric.buildService(AppInfoSyncService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppInfoSyncService.class), binder);
        Constructor<ForceUpdateManager> constructor = ForceUpdateManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ForceUpdateManager.ForceUpdateManagerHolder._Instatnce = constructor.newInstance();
        Field downloads = DownloadManager.class.getDeclaredField("sInstance");
        downloads.setAccessible(true);
        downloads.set(null, null);
        // and the market's downloader, whose database would hold another test's downloads
        for (String owner : new String[] {"DownloadManager", "DownloadManager2", "DownloadDbManager"}) {
            Field instance = Class.forName("com.dalvino.downloader." + owner).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
