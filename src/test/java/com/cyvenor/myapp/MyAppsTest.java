package com.cyvenor.myapp;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.cyvenor.apkmanager.ApkManagerFacade;
import com.cyvenor.apkmanager.Constants;
import com.cyvenor.apkmanager.appcontrol.AppControlManager;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeManager;
import com.cyvenor.apkmanager.forceupdate.ForceUpdateManager;
import com.cyvenor.apkmanager.task.UpdateAppControlListTask;
import com.cyvenor.apkmanager.taskflows.TaskManager;
import com.cyvenor.apkmanager.util.AppControlListConstants;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.appstore.utils.DangbeiSdkImpl;
import com.cyvenor.myapp.model.adapter.AppAdapter;
import com.cyvenor.myapp.view.activity.AppManagerActivity;
import com.cyvenor.myapp.view.activity.AppMenuActivity;
import com.cyvenor.myapp.view.activity.InstallActivity;
import com.cyvenor.testsupport.AppManagerState;
import com.cyvenor.testsupport.InstalledApps;
import com.cyvenor.testsupport.LoopbackHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAppsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        AppManagerState.reset(app);
        // My Apps keeps one data manager bound to the first context; start each test fresh.
        Field instance = com.cyvenor.myapp.utils.DataManager4App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ApkManagerFacade.sIsInitOk = false;
        MyAppApplicationProxy.onCreate(app);
    }

    @After
    public void tearDown() throws Exception {
        // The start chain ends (upgrade data query started) before the next test starts.
        LoopbackHttp.await(() -> startedServiceAction() != null);
    }

    @Test
    public void startWiresTheAppManagerAndRetriesAfterRefusedAuth() throws Exception {
        assertNotNull(ForceUpdateManager.getInstance().getForceWindow());
        assertSame(DangbeiSdkImpl.getInstance(), AppUpgradeManager.getInstance().getDangbeiUpgrader());
        // The control list is created with the default gray list at start.
        LoopbackHttp.await(() -> new File(AppControlListConstants.getAppManageListFile(app)).length() > 0);
        String list = FileUtil.readString(AppControlListConstants.getAppManageListFile(app), "UTF-8");
        assertTrue(list, list.contains(AppControlListConstants.DEFAULT_GRAY_LIST_NAME));
        // The device authentication stand-in refuses, so the start chain fails: the daily config
        // query is scheduled again 10 minutes later and the upgrade data query starts at once.
        LoopbackHttp.await(() -> startedServiceAction() != null);
        assertEquals(Constants.ACTION_QUERY_UPGRADE_DATA, startedServiceAction());
        assertTrue(!ApkManagerFacade.sIsInitOk);
        android.app.job.JobScheduler scheduler = (android.app.job.JobScheduler) app.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE);
        android.app.job.JobInfo job = scheduler.getPendingJob(Constants.QUERY_EVERYDAY_UPDATE_CONFIG);
        assertNotNull(job);
        assertTrue("" + job.getMinLatencyMillis(), job.getMinLatencyMillis() > 590000);
    }

    private String startedServiceAction() {
        Intent intent = shadowOf(app).peekNextStartedService();
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void myAppsListsTheAllowedInstalledAppsInTheCodesOrder() throws Exception {
        InstalledApps.install(app, "com.example.alpha", "Alpha", 1, 1000L, false);
        InstalledApps.install(app, "com.example.beta", "Beta", 1, 3000L, false);
        InstalledApps.install(app, "com.cibn.tv", "Cibn", 1, 5000L, false);
        InstalledApps.install(app, "com.gitvvideo.mango", "Mango", 1, 500L, false);
        InstalledApps.install(app, "com.example.adult", "Hidden", 1, 4000L, false);
        // The stand-in's control list hides com.example.adult.
        TaskManager.runOnWorkerThread(new UpdateAppControlListTask(app));
        LoopbackHttp.await(() -> !AppControlManager.getInstance().isAppEnableShowIcon("com.example.adult"));

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://myapp/main"));
        ResolveInfo host = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(AppManagerActivity.class.getName(), host.activityInfo.name);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rc_app_list);
        LoopbackHttp.await(() -> grid.getAdapter().getItemCount() > 0);

        AppAdapter adapter = (AppAdapter) grid.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String pkg = adapter.getItem(i).getPackageName();
            if (!app.getPackageName().equals(pkg)) {
                shown.add(pkg);
            }
        }
        // Other apps newest first, then the base apps in the sort list's order, then feedback.
        assertEquals(Arrays.asList("com.example.beta", "com.example.alpha", "com.gitvvideo.mango", "com.cibn.tv",
                com.cyvenor.myapp.utils.AppUtils.PACKAGE_NAME_FEED_BACK), shown);
    }

    @Test
    public void aControlGroupWithoutPowersLeavesItsAppAllowed() throws Exception {
        String file = AppControlListConstants.getAppManageListFile(app);
        LoopbackHttp.await(() -> new File(file).length() > 0);
        FileUtil.writeBytes(file, "{\"manageList\":[{\"manageName\":\"plain\",\"packNames\":[\"com.example.beta\"]}]}"
                .getBytes("UTF-8"));
        AppControlManager.getInstance().notifyDataChange();
        assertTrue(AppControlManager.getInstance().isAppEnableInstall("com.example.beta"));
    }

    @Test
    public void aControlGroupWithIconShowOffHidesItsIcon() throws Exception {
        String file = AppControlListConstants.getAppManageListFile(app);
        LoopbackHttp.await(() -> new File(file).length() > 0);
        FileUtil.writeBytes(file, ("{\"manageList\":[{\"manageName\":\"noicon\",\"packNames\":[\"com.example.beta\"],"
                + "\"appPower\":{\"isShow\":\"1\",\"isIconShow\":\"0\"}}]}").getBytes("UTF-8"));
        AppControlManager.getInstance().notifyDataChange();
        assertTrue(!AppControlManager.getInstance().isAppEnableShowIcon("com.example.beta"));
    }

    @Test
    public void myAppsListsManyAppsInstalledAtTheSameTimes() throws Exception {
        // 40 apps installed in three batches: many share an install time.
        for (int i = 0; i < 40; i++) {
            InstalledApps.install(app, String.format("com.example.app%02d", i), "App" + i, 1,
                    ((i + 1) % 3 + 1) * 1000L, false);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://myapp/main"));
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rc_app_list);
        LoopbackHttp.await(() -> grid.getAdapter().getItemCount() >= 40);
    }

    @Test
    public void myAppsKeepsOneGridWhenRecreated() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://myapp/main"));
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class, intent).setup()
                .recreate().get();
        // The grid fragment of the first instance does not stay behind the new one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void appMenuUninstallStartsTheDeleteIntentOrTellsASystemAppCannotGo() throws Exception {
        InstalledApps.install(app, "com.example.beta", "Beta", 1, 3000L, false);
        InstalledApps.install(app, "com.example.settings", "Settings", 1, 3000L, true);

        AppMenuActivity menu = openMenu("com.example.beta");
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_title_uninstall).performClick();
        Intent delete = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.beta", delete.getDataString());

        AppMenuActivity systemMenu = openMenu("com.example.settings");
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_title_uninstall).performClick();
        Intent tip = shadowOf(systemMenu).getNextStartedActivity();
        assertEquals(InstallActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(1, tip.getIntExtra("install_app", 0));
    }

    private AppMenuActivity openMenu(String pkg) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mgtv://myapp/app_menu?package_name=" + pkg + "&from=" + app.getPackageName()));
        assertEquals(AppMenuActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        AppMenuActivity activity = Robolectric.buildActivity(AppMenuActivity.class, intent).setup().get();
        LoopbackHttp.await(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        return activity;
    }
}
