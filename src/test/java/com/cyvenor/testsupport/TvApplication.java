package com.cyvenor.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.cyvenor.mgui.StubApplication;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.stubs.SurveyorStandIn;
import com.cyvenor.tvos.launcher.home.service.NunaiAlarmManagerService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

/**
 * The manifest's application on a TV where the outside report app (com.cyvenor.surveyor) is
 * installed: its stand-in is registered before the start binds it. Robolectric runs no bound
 * service by itself, so the launcher's alarm service is built here and handed to its bind.
 */
public class TvApplication extends StubApplication {
    public ServiceController<NunaiAlarmManagerService> alarm;
    public SurveyorStandIn surveyor;

    @Override
    public void onCreate() {
        // the report manager binds once per process; a test JVM makes a new process per test
        try {
            Field manager = DataReportManager.class.getDeclaredField("sDataReportManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        surveyor = SurveyorStandIn.install(this);
        super.onCreate();
        alarm = Robolectric.buildService(NunaiAlarmManagerService.class).create();
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, NunaiAlarmManagerService.class), alarm.get().onBind(new Intent()));
    }
}
