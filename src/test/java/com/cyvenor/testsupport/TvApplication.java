package com.cyvenor.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.cyvenor.mgui.StubApplication;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.stubs.SurveyorStandIn;
import com.cyvenor.tvos.bridge.utils.PreferenceManager;
import com.cyvenor.tvos.launcher.home.service.NunaiAlarmManagerService;
import com.cyvenor.tvos.support.service.AppInfoSyncService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

/**
 * The manifest's application on a TV where the outside report app (com.cyvenor.surveyor) is
 * installed: its stand-in is registered before the start binds it. Robolectric runs no bound
 * service by itself, so the app-info sync and the launcher's alarm services are built here and handed
 * to their binds.
 */
public class TvApplication extends StubApplication {
    public ServiceController<NunaiAlarmManagerService> alarm;
    public SurveyorStandIn surveyor;

    @Override
    public void onCreate() {
        // process singletons keep the first Application they see; a test JVM makes a new one per test
        clear(DataReportManager.class, "sDataReportManager");
        clear(PreferenceManager.class, "sInstance");
        surveyor = SurveyorStandIn.install(this);
        // the app manager's IPC binds tvos.support's AppInfoSyncService (manifest action) at start
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, AppInfoSyncService.class),
                Robolectric.buildService(AppInfoSyncService.class).create().get().onBind(null));
        super.onCreate();
        alarm = Robolectric.buildService(NunaiAlarmManagerService.class).create();
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, NunaiAlarmManagerService.class), alarm.get().onBind(new Intent()));
    }

    private static void clear(Class<?> owner, String field) {
        try {
            Field instance = owner.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
