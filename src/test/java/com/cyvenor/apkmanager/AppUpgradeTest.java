package com.cyvenor.apkmanager;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.cyvenor.apkmanager.appupgrade.AppUpgradeDataHelper;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeManager;
import com.cyvenor.apkmanager.appupgrade.IAppUpgradeListener;
import com.cyvenor.apkmanager.forceupdate.AppUpdateStatus;
import com.cyvenor.apkmanager.forceupdate.CircleProgressBar;
import com.cyvenor.apkmanager.forceupdate.ForceUpdateManager;
import com.cyvenor.apkmanager.forceupdate.ForceUpdateWindow;
import com.cyvenor.apkmanager.service.ApkManagerService;
import com.cyvenor.apkmanager.util.Md5Util;
import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.myapp.MyAppApplicationProxy;
import com.cyvenor.testsupport.AppManagerState;
import com.cyvenor.testsupport.InstalledApps;
import com.cyvenor.testsupport.LoopbackHttp;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DangbeiDownEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {
    private static final Uri PROVIDER = Uri.parse("content://com.cyvenor.myapp.DownLoadStateProvider");
    private Application app;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final IAppUpgradeListener listener = new IAppUpgradeListener() {
        @Override
        public void onDownloadStatusChange(String pkg, AppUpdateStatus status) {
            events.add(pkg + ":" + status);
        }

        @Override
        public void onDownloadProgress(String pkg, int progress) {
        }

        @Override
        public void onError(String pkg, String msg) {
            events.add(pkg + ":error");
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppManagerState.reset(app);
        StandInServer.start();
        // 1 GB free on the data partition, so the downloader has room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        NunaiosContextProvider.init(app);
        ForceUpdateManager.getInstance().init(app);
        AppUpgradeDataHelper.getInstance().initContenx(app);
        AppUpgradeManager.getInstance().initContenxt(app);
        AppUpgradeManager.getInstance().addAppUpgradeListener(listener);
    }

    @After
    public void tearDown() {
        AppUpgradeManager.getInstance().removeAppUpgradeListener(listener);
    }

    /** Waits for the installer session of pkg to be committed, lets it succeed and returns it. */
    private PackageInstaller.SessionInfo completeInstall(String pkg) throws Exception {
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        ShadowPackageInstaller shadow = shadowOf(installer);
        final PackageInstaller.SessionInfo[] session = new PackageInstaller.SessionInfo[1];
        LoopbackHttp.await(() -> {
            for (PackageInstaller.SessionInfo info : installer.getAllSessions()) {
                if (pkg.equals(info.getAppPackageName())) {
                    try {
                        shadow.setSessionSucceeds(info.getSessionId());
                        session[0] = info;
                    } catch (NullPointerException notCommittedYet) {
                        return false;
                    }
                }
            }
            return session[0] != null;
        });
        return session[0];
    }

    @Test
    public void upgradeQueryDownloadsVerifiesMd5AndInstalls() throws Exception {
        InstalledApps.install(app, "com.example.weather", "Weather", 1, 1000L, false);
        // The service's upgrade query, as its alarm starts it.
        Intent query = new Intent(app, ApkManagerService.class).setAction(Constants.ACTION_QUERY_UPGRADE_DATA);
        Robolectric.buildService(ApkManagerService.class, query).create().startCommand(0, 1);

        completeInstall("com.example.weather");
        LoopbackHttp.await(() -> events.contains("com.example.weather:INSTALLED"));
        assertEquals(Arrays.asList("WAITING", "DOWNLOADING", "DOWNLOADED", "INSTALLING", "INSTALLED"), statesOf("com.example.weather"));
        // The provider hands the upgrade list to the launcher.
        Bundle args = new Bundle();
        args.putString("requestAppData_topic", "notify_app_update_data");
        String list = app.getContentResolver().call(PROVIDER, "requestAppData", null, args).getString("requestAppData_result");
        assertTrue(list, list.contains("weather-5.apk"));
    }

    private List<String> statesOf(String pkg) {
        List<String> states = new ArrayList<>();
        synchronized (events) {
            for (String event : events) {
                String state = event.substring(pkg.length() + 1);
                if (event.startsWith(pkg + ":") && (states.isEmpty() || !states.get(states.size() - 1).equals(state))) {
                    states.add(state);
                }
            }
        }
        return states;
    }

    /** Offers and asks for the weather app's upgrade, whose download ends in an error. */
    private void upgradeWeatherToAnError() throws Exception {
        InstalledApps.install(app, "com.example.weather", "Weather", 1, 1000L, false);
        AppUpgradeDataHelper.getInstance().updateList("com.example.weather",
                "{\"packName\":\"com.example.weather\",\"downType\":\"1\",\"newAppCode\":\"5\",\"newAppVer\":\"1.5\","
                        + "\"newDownUrl\":\"http://apps.example/weather-5.apk\",\"newAppMd5\":\"0123456789abcdef0123456789abcdef\"}");
        Bundle args = new Bundle();
        args.putString("bundle_args_packagename", "com.example.weather");
        app.getContentResolver().call(PROVIDER, "requestAppEvent", null, args);

        // The status goes to the listeners first, then the package leaves the upgrading list.
        LoopbackHttp.await(() -> events.contains("com.example.weather:DOWNLOADERROR")
                && !AppUpgradeManager.getInstance().isAppUpgrading("com.example.weather"));
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsDroppedAndTheQueueMovesOn() throws Exception {
        upgradeWeatherToAnError();
        assertTrue(app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
        assertFalse(new File(com.cyvenor.apkmanager.util.FileUtil.getDownLoadedApkPathByUrl(app,
                "http://apps.example/weather-5.apk")).exists());
    }

    @Test
    public void aDownloadCutShortEndsInAnError() throws Exception {
        // the file's size is the whole file's, but the download gets only its first 100 bytes
        StandInServer server = StandInServer.start();
        StandInServer.Route file = server.routeOf("apps.example", "/weather-5.apk");
        server.route("apps.example", "/weather-5.apk", request -> "HEAD".equals(request.method) ? file.answer(request)
                : StandInServer.Answer.bytes("application/vnd.android.package-archive", new byte[100]));
        try {
            upgradeWeatherToAnError();
        } finally {
            server.route("apps.example", "/weather-5.apk", file);
        }
    }

    @Test
    public void aStoppedUpgradeLetsTheNextOneRun() throws Exception {
        InstalledApps.install(app, "com.example.adult", "Hidden App", 1, 1000L, false);
        AppUpgradeDataHelper.getInstance().updateList("com.example.adult", "{\"packName\":\"com.example.adult\","
                + "\"downType\":\"1\",\"newAppCode\":\"2\",\"newDownUrl\":\"http://apps.example/adult-1.apk\"}");
        // the app's file is held until the user has stopped its download
        StandInServer server = StandInServer.start();
        StandInServer.Route file = server.routeOf("apps.example", "/adult-1.apk");
        CountDownLatch stopped = new CountDownLatch(1);
        server.route("apps.example", "/adult-1.apk", request -> {
            if ("GET".equals(request.method)) {
                stopped.await();
            }
            return file.answer(request);
        });
        try {
            Bundle args = new Bundle();
            args.putString("bundle_args_packagename", "com.example.adult");
            app.getContentResolver().call(PROVIDER, "requestAppEvent", null, args);
            LoopbackHttp.await(() -> !server.received("apps.example", "/adult-1.apk").isEmpty());
            AppUpgradeManager.getInstance().stopDownLoad("com.example.adult");
            stopped.countDown();
            LoopbackHttp.await(() -> events.contains("com.example.adult:STOP"));
        } finally {
            server.route("apps.example", "/adult-1.apk", file);
        }
        // the upgrade asked for next is not held behind the stopped one
        upgradeWeatherToAnError();
    }

    @Test
    public void aMarketUpgradeGoesThroughTheDangbeiDownloader() throws Exception {
        // The start wires the dalvino downloader and DangbeiSdkImpl into the upgrade manager.
        MyAppApplicationProxy.onCreate(app);
        InstalledApps.install(app, "com.example.tvgame", "TV Game", 1, 1000L, false);
        // the upgrade query lists the market's upgrade, which waits for the user's request
        Intent query = new Intent(app, ApkManagerService.class).setAction(Constants.ACTION_QUERY_UPGRADE_DATA);
        Robolectric.buildService(ApkManagerService.class, query).create().startCommand(0, 1);
        LoopbackHttp.await(() -> AppUpgradeDataHelper.getInstance().getAppUpgradeInfo("com.example.tvgame") != null);
        Bundle args = new Bundle();
        args.putString("bundle_args_packagename", "com.example.tvgame");
        app.getContentResolver().call(PROVIDER, "requestAppEvent", null, args);

        completeInstall("com.example.tvgame");
        LoopbackHttp.await(() -> events.contains("com.example.tvgame:INSTALLED"));
        assertEquals("1001", StandInServer.start().received("market.dalvino.example", "/apinew/download_info.php")
                .get(0).param("appid"));
        // Weather's upgrade, which the next query runs once
        InstalledApps.install(app, "com.example.weather", "Weather", 1, 1000L, false);
        Robolectric.buildService(ApkManagerService.class, query).create().startCommand(0, 2);
        completeInstall("com.example.weather");
        LoopbackHttp.await(() -> events.contains("com.example.weather:INSTALLED"));

        // asked for again once its file is gone (deleted after the install), with Weather's queued
        // behind it: looked up, downloaded and installed again, then Weather's, each once, no error
        events.clear();
        for (String pkg : new String[]{"com.example.tvgame", "com.example.weather"}) {
            args.putString("bundle_args_packagename", pkg);
            app.getContentResolver().call(PROVIDER, "requestAppEvent", null, args);
        }
        LoopbackHttp.await(() -> events.contains("com.example.weather:INSTALLED"));
        assertEquals(2, StandInServer.start().received("market.dalvino.example", "/apinew/download_info.php").size());
        List<String> ends = new ArrayList<>();
        synchronized (events) {
            for (String event : events) {
                if (event.endsWith(":INSTALLED") || event.endsWith("ERROR") || event.endsWith(":error")
                        || event.equals("com.example.weather:DOWNLOADING") && !ends.contains(event)) {
                    ends.add(event);
                }
            }
        }
        assertEquals(Arrays.asList("com.example.tvgame:INSTALLED", "com.example.weather:DOWNLOADING",
                "com.example.weather:INSTALLED"), ends);
        assertTrue(statesOf("com.example.tvgame").contains("DOWNLOADED"));

        // a market upgrade that fails (the market does not know its id) does not stall the queue:
        // the upgrade asked for after it runs
        events.clear();
        AppUpgradeDataHelper.getInstance().updateList("com.example.lost",
                "{\"packName\":\"com.example.lost\",\"downType\":\"2\",\"importAppId\":\"9999\",\"newAppCode\":\"2\"}");
        for (String pkg : new String[]{"com.example.lost", "com.example.weather"}) {
            args.putString("bundle_args_packagename", pkg);
            app.getContentResolver().call(PROVIDER, "requestAppEvent", null, args);
        }
        LoopbackHttp.await(() -> events.contains("com.example.lost:DOWNLOADERROR"));
        completeInstall("com.example.weather");
        LoopbackHttp.await(() -> events.contains("com.example.weather:INSTALLED"));

        // a lookup that fails once (the market answers 404) leaves no stored download: asked for
        // again once the market lists it, the app is looked up, downloaded and installed once
        StandInServer server = StandInServer.start();
        String lookup = "/apinew/download_info.php";
        StandInServer.Route market = server.routeOf("market.dalvino.example", lookup);
        events.clear();
        server.route("market.dalvino.example", lookup, request -> StandInServer.Answer.status(404, "not listed"));
        try {
            args.putString("bundle_args_packagename", "com.example.tvgame");
            app.getContentResolver().call(PROVIDER, "requestAppEvent", null, args);
            LoopbackHttp.await(() -> events.contains("com.example.tvgame:DOWNLOADERROR")
                    && !AppUpgradeManager.getInstance().isAppUpgrading("com.example.tvgame"));
        } finally {
            server.route("market.dalvino.example", lookup, market);
        }
        int lookups = server.received("market.dalvino.example", lookup).size();
        events.clear();
        app.getContentResolver().call(PROVIDER, "requestAppEvent", null, args);
        LoopbackHttp.await(() -> events.contains("com.example.tvgame:INSTALLED") || events.contains("com.example.tvgame:DOWNLOADERROR"));
        assertEquals(lookups + 1, server.received("market.dalvino.example", lookup).size());
        List<String> states = statesOf("com.example.tvgame");
        assertTrue(states.toString(), states.contains("DOWNLOADED") && !states.contains("DOWNLOADERROR") && !states.contains("error"));
        assertEquals(states.indexOf("INSTALLED"), states.lastIndexOf("INSTALLED"));
    }

    @Test
    public void anotherMarketDownloadLeavesTheLastMarketUpgradeAlone() throws Exception {
        MyAppApplicationProxy.onCreate(app);
        InstalledApps.install(app, "com.example.tvgame", "TV Game", 1, 1000L, false);
        AppUpgradeDataHelper.getInstance().updateList("com.example.tvgame",
                "{\"packName\":\"com.example.tvgame\",\"downType\":\"2\",\"importAppId\":\"1001\",\"newAppCode\":\"2\"}");
        Bundle args = new Bundle();
        args.putString("bundle_args_packagename", "com.example.tvgame");
        app.getContentResolver().call(PROVIDER, "requestAppEvent", null, args);
        completeInstall("com.example.tvgame");
        LoopbackHttp.await(() -> events.contains("com.example.tvgame:INSTALLED"));

        // a market download of another app (one the market does not know) fails
        events.clear();
        final List<String> failed = Collections.synchronizedList(new ArrayList<String>());
        DownloadManager.getInstance(app).addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(DangbeiDownEntry entry) {
                if (entry.getStatus() == DownloadStatus.error) {
                    failed.add(entry.id);
                }
            }
        });
        DownloadManager.getInstance(app).startDownLoad(9999, new File(app.getCacheDir(), "9999.apk"));
        LoopbackHttp.await(() -> failed.contains("9999"));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(), statesOf("com.example.tvgame"));
    }

    @Test
    public void providerAnswersGetStateAndAForcedInstallShowsItsProgressWindow() throws Exception {
        Bundle state = app.getContentResolver().call(PROVIDER, "get_state", null, null);
        assertEquals(-1, state.getInt("return_state"));

        Bundle args = new Bundle();
        args.putString("app_package", "com.example.tvgame");
        app.getContentResolver().call(PROVIDER, "install_or_update_app", null, args);
        assertEquals(1, app.getContentResolver().call(PROVIDER, "get_state", null, null).getInt("return_state"));

        ForceUpdateWindow window = ForceUpdateManager.getInstance().getForceWindow();
        ShadowLooper.idleMainLooper();
        assertTrue(window.isShowing());
        java.lang.reflect.Field root = ForceUpdateWindow.class.getDeclaredField("mRoot");
        root.setAccessible(true);
        android.view.View view = (android.view.View) root.get(window);
        CircleProgressBar progress = view.findViewById(R.id.circle_progress);
        TextView title = view.findViewById(R.id.showTextView);
        PackageInstaller.SessionInfo session = completeInstall("com.example.tvgame");
        ShadowLooper.idleMainLooper();
        // Downloaded and being installed: a full ring.
        assertEquals(100, progress.getProgress());
        assertEquals("正在安装应用", title.getText().toString());
        assertEquals("com.example.tvgame", session.getAppPackageName());
        LoopbackHttp.await(() -> ForceUpdateManager.getInstance().getForceReqRecode().upDateStatus == AppUpdateStatus.INSTALLED);
        ShadowLooper.idleMainLooper();
        assertTrue(window.isShowing());
        // The finished window stays five seconds, then the provider is idle again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(window.isShowing());
        assertEquals(-1, app.getContentResolver().call(PROVIDER, "get_state", null, null).getInt("return_state"));
    }
}
