package com.cyvenor.tvos.support;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.cyvenor.biforst.aidl.Event;
import com.cyvenor.biforst.transfer.RemoteTransfer;
import com.cyvenor.tvos.support.api.DataTransfer4AppManagerListener;
import com.cyvenor.tvos.support.databiz.DataManager4App;
import com.cyvenor.tvos.support.databiz.DataTransfer4AppManager;
import com.cyvenor.tvos.support.datadb.AppDbDataBean;
import com.cyvenor.tvos.support.datadb.AppDbManager;
import com.cyvenor.tvos.support.service.AppInfoSyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRecordTest {
    private static final String PKG = "com.example.video";
    private static final String RECORD_CHANGED = "com.cyvenor.mgui.action.app.RECORD_CHANGED";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The managers are process singletons bound to the first context; start each test fresh.
        reset(AppDbManager.class, "singleton");
        reset(DataManager4App.class, "instance");
        reset(DataTransfer4AppManager.class, "dataTransfer4AppManager");
        AppDbManager.getInstance(app).insertOrUpdateApp(new AppDbDataBean(PKG));
    }

    private static void reset(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private int broadcastsOf(String action) {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void clicksAreKeptAndClearedWithABroadcastEachTime() {
        DataManager4App.getInstance(app).appClick(app, new AppDbDataBean(PKG));
        DataManager4App.getInstance(app).appClick(app, new AppDbDataBean(PKG));
        AppDbDataBean row = AppDbManager.getInstance(app).queryApp(PKG);
        assertEquals(2, row.getStart_count());
        assertTrue(row.getStart_time() > 0);
        assertEquals(2, broadcastsOf(RECORD_CHANGED));

        DataManager4App.getInstance(app).clearAppClick(app, PKG);
        row = AppDbManager.getInstance(app).queryApp(PKG);
        assertEquals(0, row.getStart_count());
        assertEquals(AppDbManager.START_TIME_FOR_CLEAR, row.getStart_time());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("clearAppClick", sent.get(sent.size() - 1).getStringExtra("Local_App_Change"));
    }

    @Test
    public void eventsPublishedThroughBiforstReachAppInfoSyncService() throws Exception {
        // The service is reached by its manifest action; Robolectric hands its binder to binds.
        IBinder binder = Robolectric.buildService(AppInfoSyncService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppInfoSyncService.class), binder);
        final int[] state = {-1};
        DataTransfer4AppManager.getInstance(app).setTransfer4AppManagerListener(new DataTransfer4AppManagerListener() {
            @Override
            public void notifyAppState(String pkg, int s) {
                state[0] = s;
            }

            @Override
            public void notifyAppProgress(String pkg, int progress) {
            }
        });

        RemoteTransfer transfer = RemoteTransfer.getInstance();
        transfer.init(app, new Intent("com.cyvenor.tvos.support.action.APP_INFO_SYNC"));
        Bundle click = new Bundle();
        click.putString(AppInfoSyncService.BUNDLE_ARGS_PACKAGENAME, PKG);
        transfer.publish(new Event(AppInfoSyncService.TOPIC_SYNC_APP_START_INFO, click));
        Bundle installed = new Bundle();
        installed.putString(AppInfoSyncService.BUNDLE_ARGS_PACKAGENAME, PKG);
        installed.putInt(AppInfoSyncService.BUNDLE_ARGS_STATE, AppInfoSyncService.STATE_INSTALL_COMPLETED);
        transfer.publish(new Event(AppInfoSyncService.TOPIC_NOTIFY_APP_EVENT_STATE, installed));

        // The bind completes on the main looper, the publishes then run on the binder worker.
        long end = System.currentTimeMillis() + 5000;
        while (state[0] == -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(AppInfoSyncService.STATE_INSTALL_COMPLETED, state[0]);
        AppDbDataBean row = AppDbManager.getInstance(app).queryApp(PKG);
        assertNotNull(row);
        assertEquals(1, row.getStart_count());
    }
}
