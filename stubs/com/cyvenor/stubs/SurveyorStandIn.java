package com.cyvenor.stubs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.cyvenor.surveyor.IChannelInterface;

import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the outside report app com.cyvenor.surveyor: its channel service (action
 * mgtv.surveyor.intent.action.CHANNEL), reached over the IChannelInterface AIDL. It keeps every
 * report Bundle it receives, so a test can read what the program reported.
 */
public class SurveyorStandIn extends IChannelInterface.Stub {

    public static final String ACTION = "mgtv.surveyor.intent.action.CHANNEL";
    public static final String PACKAGE = "com.cyvenor.surveyor";

    public final List<Bundle> received = new CopyOnWriteArrayList<Bundle>();

    /**
     * Makes bindService with the surveyor's channel intent connect to this binder.
     */
    public static SurveyorStandIn install(Application application) {
        SurveyorStandIn surveyor = new SurveyorStandIn();
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(PACKAGE, PACKAGE + ".ChannelService"), surveyor);
        return surveyor;
    }

    @Override
    public boolean dataReport(Bundle data) {
        received.add(data);
        return true;
    }
}
