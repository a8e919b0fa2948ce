package com.cyvenor.mgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cyvenor.deviceheartsurveyor.DeviceHeartService;
import com.cyvenor.mgui.upgrade.UpgradeMyselfService;
import com.cyvenor.nunai.hotfix.app.ApplicationHelper;
import com.cyvenor.testsupport.TvApplication;
import com.cyvenor.tv.lib.jumper.router.ClassRouter;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperConstants;
import com.cyvenor.tv.sdk.reporter.CrashHandler;
import com.cyvenor.tv.search.SearchMainActivity;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;
import com.cyvenor.tvos.share.utils.LogService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The program's start: the manifest's StubApplication loads TVOSApplication, which sets the parts up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class StartTest {
    private static Thread.UncaughtExceptionHandler sJvmHandler;

    @BeforeClass
    public static void startServer() {
        sJvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        StandInServer.start();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(sJvmHandler);
    }

    @Test
    public void theMainProcessStartSetsUpThePartsAndStartsTheServices() {
        TvApplication app = (TvApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ApplicationHelper.application);
        assertEquals("3.3434.2331", SharedPrefUtils.getStringSPFromLauncher(app, "gradle_version_name"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        List<String> started = new ArrayList<>();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent() != null) {
                started.add(service.getComponent().getClassName());
            }
        }
        // in the order of the start: the log, then the upgrade and device-heart services
        int log = started.indexOf(LogService.class.getName());
        int upgrade = started.indexOf(UpgradeMyselfService.class.getName());
        int heart = started.indexOf(DeviceHeartService.class.getName());
        assertTrue(started.toString(), log >= 0 && log < upgrade && upgrade < heart);
        boolean boot = false;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            boot |= "com.cyvenor.mgui.action.BOOT_COMPLETED".equals(broadcast.getAction());
        }
        assertTrue(boot);

        // the route tables are registered: a route opens its page
        ClassRouter.getInstance().open(JumperConstants.PAGE_SEARCH_INPUT_OTT_SEARCH, null, app);
        assertEquals(SearchMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeartServiceReportsTheDeviceToTheSurveyor() {
        TvApplication app = (TvApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        int before = app.surveyor.received.size();
        Robolectric.buildService(DeviceHeartService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the report goes to the report app on a pool thread
        long end = System.currentTimeMillis() + 5000;
        while (app.surveyor.received.size() == before && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        List<Bundle> reports = app.surveyor.received.subList(before, app.surveyor.received.size());
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).toString(), reports.get(0).toString().contains("heartbeat"));
    }
}
