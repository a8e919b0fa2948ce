package com.cyvenor.tvos.middle;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;


import com.cyvenor.tvos.middle.api.IDeviceInfoManager;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoManagerTest {

    /**
     * Stands in for the OS device providers content://com.cyvenor.os.provider and
     * os.configprovider (tvos.bridge ContentProviderImpl / ConfigInfoProviderImpl, not in the
     * build yet): call("getdevice", key) answers the value under the same key.
     */
    public static class DeviceProvider extends ContentProvider {
        static final Map<String, String> VALUES = new HashMap<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle bundle = new Bundle();
            if ("getdevice".equals(method) && VALUES.containsKey(arg)) {
                bundle.putString(arg, VALUES.get(arg));
            }
            return bundle;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Takes the place of the app's own provider (in the manifest) where a test wants none: it hands
     * back no Bundle, which the helpers treat like a missing provider.
     */
    public static class SilentProvider extends DeviceProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return null;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceProvider.VALUES.clear();
        resetStatics(DeviceInfoManager.class);
        resetStatics(LocalDeviceResource.class);
    }

    /** The manager caches every fact process-wide; each test starts from a fresh process state. */
    private static void resetStatics(Class<?> cls) throws Exception {
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                if (f.getType() == String.class) {
                    f.set(null, "");
                } else if (f.getType() == boolean.class) {
                    f.set(null, false);
                } else if (!Map.class.isAssignableFrom(f.getType())) {
                    f.set(null, null);
                }
            }
        }
    }

    private Intent jump(IDeviceInfoManager.DeviceJumpEnum target) {
        assertTrue(DeviceInfoManager.getInstance(app).jumptoTargetApp(target));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void factsFromProvidersPickTheirAdapter() {
        DeviceProvider.VALUES.put("device_brand", "GENERAL");
        DeviceProvider.VALUES.put("device_model", "UNIVERSAL-1");
        DeviceProvider.VALUES.put("device_mac", "00:11:22:33:44:55");
        DeviceProvider.VALUES.put("device_chip_model", "S905");
        DeviceProvider.VALUES.put("device_jump_type", "GENERAL");
        DeviceProvider.VALUES.put("device_policy", "512");
        Robolectric.setupContentProvider(DeviceProvider.class, "com.cyvenor.os.provider");
        Robolectric.setupContentProvider(DeviceProvider.class, "com.cyvenor.os.configprovider");

        IDeviceInfoManager manager = DeviceInfoManager.getInstance(app);
        assertEquals("GENERAL", manager.getDeviceBrand());
        assertEquals("UNIVERSAL-1", manager.getDeviceModel());
        assertEquals("00:11:22:33:44:55", manager.getDeviceMacAddress());
        assertEquals("S905", manager.getChipModel());
        assertEquals("512", manager.getDevicePolicyNumber());
        assertEquals("GENERAL", manager.getDeviceJumpType(app));
        // GENERAL devices open the launcher's own settings and Wi-Fi list.
        assertEquals("com.cyvenor.mui.setting", jump(IDeviceInfoManager.DeviceJumpEnum.SETTING).getAction());
        assertEquals("com.cyvenor.setting.ui.network.wifi.activity.WifiListActivity",
                jump(IDeviceInfoManager.DeviceJumpEnum.NETWORK).getComponent().getClassName());
        // Feedback is not a device screen: the caller takes its own fallback.
        assertFalse(manager.jumptoTargetApp(IDeviceInfoManager.DeviceJumpEnum.FEEDBACK));
    }

    @Test
    public void assetFillsWhatTheProvidersLack() {
        // Only the device provider answers; the jump type, policy and score come from the
        // asset device_config.json entry of the model.
        DeviceProvider.VALUES.put("device_brand", "MGTV");
        DeviceProvider.VALUES.put("device_model", "NunaiM1");
        DeviceProvider.VALUES.put("device_chip_model", "T960");
        Robolectric.setupContentProvider(DeviceProvider.class, "com.cyvenor.os.provider");
        Robolectric.setupContentProvider(SilentProvider.class, "com.cyvenor.os.configprovider");

        IDeviceInfoManager manager = DeviceInfoManager.getInstance(app);
        assertEquals("NunaiM1", manager.getDeviceModel());
        assertEquals("Nunai", manager.getDeviceJumpType(app));
        assertEquals("395", manager.getDevicePolicyNumber());
        assertTrue(manager.isConfigedDeviceModel());
        assertEquals(IDeviceInfoManager.DeviceTypeEnum.HIGH, manager.getDevicePerformanceLevel());
        // Nunai jump type with a T960 chip: the source list of that chip, Android settings.
        assertEquals("com.droidlogic.tvinput.shortcut.SourceListActivity",
                jump(IDeviceInfoManager.DeviceJumpEnum.SOURCE).getComponent().getClassName());
        assertEquals(Settings.ACTION_SETTINGS, jump(IDeviceInfoManager.DeviceJumpEnum.SETTING).getAction());
    }

    @Test
    public void withoutProvidersTheDefaultsAndAndroidAdapterServe() {
        Robolectric.setupContentProvider(SilentProvider.class, "com.cyvenor.os.provider");
        Robolectric.setupContentProvider(SilentProvider.class, "com.cyvenor.os.configprovider");
        IDeviceInfoManager manager = DeviceInfoManager.getInstance(app);
        assertEquals("default", manager.getDeviceModel());
        assertFalse(manager.isConfigedDeviceModel());
        assertEquals(IDeviceInfoManager.DeviceTypeEnum.LOW, manager.getDevicePerformanceLevel());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, jump(IDeviceInfoManager.DeviceJumpEnum.NETWORK).getAction());
    }
}
